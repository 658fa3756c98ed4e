/*
 * Loads and shows Kwad splash ads outside the ADParam flow, and provides the show step that
 * KSAgent.openSplash also uses. openSplash initialises the SDK, requests a splash ad for the given
 * code, and shows it as soon as it loads. Load results are recorded through ADParam.splashTrack.
 * showSplash keeps the ad in a static field and starts KSSplashActivity from the current activity.
 */
package com.brilavan.ad.ADAgents;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;

public class KSSpalsh {
    public static String adCode;
    public String tag = "KuaiShouSpalsh";

    public static KsSplashScreenAd ksSplashScreenAd;


    /**
     * Returns silently when id or appId is null. adCode is static, so a later call changes the
     * code that pending callbacks of an earlier call report.
     */
    public void openSplash(String id, String appId, String appKey){
        if (id==null||appId==null){
            return;
        }
        adCode=id;
        KSAgent.initKsSDK(SDKManager.getInstance().getApplication(),appId);
        KsScene scene=new KsScene.Builder(Long.parseLong(id)).build();

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.LOADFAIL,adCode);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                if (ksSplashScreenAd!=null){
                    showSplash(ksSplashScreenAd, null);
                    ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.LOADSUCC,adCode);
                }else{
                    ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.LOADFAIL,adCode);
                }
            }
        });
    }


    public static void showSplash(KsSplashScreenAd ksplash, @Nullable ADParam param){
        // Only param travels in the intent. The ad object is handed over through this static
        // field, which any later call overwrites.
        KSSpalsh.ksSplashScreenAd=ksplash;
        Intent intent=new Intent(SDKManager.getInstance().getApplication(), KSSplashActivity.class);

        if (param!=null){
            intent.putExtra("AD_PARAM",param);
        }
        SDKManager.getInstance().getCurrentActivity().startActivity(intent);
        // For agent-driven shows, onADShow and openSuccess are reported right after the activity
        // is started, not when the ad is displayed.
        if (param!=null) {
            param.onADShow();
            param.openSuccess();
        }

    }


}
