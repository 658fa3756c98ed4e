/*
 * Wraps the Kwad ad SDK (KsAdSDK) for native, splash, full-screen (interstitial) and rewarded
 * video ads, and reports load and show outcomes back through ADParam. Each ad kind follows a
 * load-then-open order. A load method requests an ad with the numeric code from param and, on
 * success, keeps it in a SparseArray keyed by param.getId(). The matching open method looks that
 * entry up and shows it, failing through param when nothing is stored. Native ads become
 * NativeAdData rendered in a NativeMsgView inside an ADContainer, and splash display is handed to
 * KSSpalsh. The SDK must first be initialised through initKsSDK.
 */
package com.brilavan.ad.ADAgents;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativeMsgView;
import com.brilavan.core.common.ui.UIConmentUtil;

import java.util.ArrayList;
import java.util.List;

public class KSAgent {
    public String tag = "KuaiShouAgent";
    /**
     * Ad objects are kept per placement, keyed by param.getId(). Load callbacks write them and
     * open or dismiss callbacks read and remove them, so a second load for the same id replaces
     * the earlier ad.
     */
    public SparseArray<KsRewardVideoAd> rewardVideoAds = new SparseArray<>();
    public SparseArray<KsSplashScreenAd> splashAds = new SparseArray<>();
    public SparseArray<KsFullScreenVideoAd> fullScreenVideoAds = new SparseArray<>();
    /**
     * Per-id flag that openInterstitial sets to false and the play-start callback sets to true.
     * The dismiss callback reads it to choose between openSuccess and openFail.
     */
    public SparseArray<Boolean> interstitialShown = new SparseArray<>();
    public SparseArray<NativeAdData> nativeAds = new SparseArray<>();
    /**
     * Views that openMsg has added to a container, kept here so closeMsg can remove them later.
     */
    public SparseArray<NativeMsgView> msgViews = new SparseArray<>();
    /**
     * One flag shared by every rewarded ad of this agent. openVideo clears it before showing and
     * onRewardVerify sets it, so it only reflects the most recently shown video.
     */
    public boolean rewarded = false;


    /**
     * Static, so KsAdSDK.init runs at most once per process, whichever agent or splash loader
     * calls first. Later calls, even with another appId, do nothing.
     */
    public static boolean initPending = true;
    public static void initKsSDK(Application application, String appId){
        if (initPending){
            KsAdSDK.init(application,new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .debug(true)
                    .build());
            initPending = false;
        }

    }

    /**
     * Requests exactly one native ad. The code is parsed untrimmed, so a code with spaces or
     * non-digits throws NumberFormatException before any request is made.
     */
    public void loadMsg(ADParam param){
        KsScene scene=new KsScene.Builder(Long.parseLong(param.getCode())).adNum(1).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {



            @Override
            public void onError(int i, String s) {
                param.setStatusLoadFail(i+"",s);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {

                // onDataLoaded fires before the list is checked, so empty responses report it too.
                // Only the first ad of the list is used.
                param.onDataLoaded();
                if (list!=null&&list.size()>0&&list.get(0)!=null){
                    KsNativeAd ksnatadata = list.get(0);
                    NativeAdData data=new NativeAdData(SDKManager.getInstance().getApplication(),param);
                    data.setAdLogo(ksnatadata.getSdkLogo());
                    data.setTittle(ksnatadata.getAppName());
                    data.setDesc(ksnatadata.getAdDescription());
                    data.setIconBitmapUrl(ksnatadata.getAppIconUrl());
                    // The text chosen from the action description is replaced by the branch below,
                    // so the final button text depends only on whether getInteractionType()
                    // returns 2.
                    String btCon=ksnatadata.getActionDescription()!=null?ksnatadata.getActionDescription():"立即下载";
                    data.setButtonText(btCon);
                    if (ksnatadata.getInteractionType()==2){
                        data.setButtonText("立即查看");
                    }else{
                        data.setButtonText("立即下载");
                    }

                    // Each SDK download event is forwarded to whatever listener data holds at that
                    // moment, so a listener attached after loading still gets later events. Idle
                    // and started events are dropped.
                    ksnatadata.setDownloadListener(new KsAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadStarted() {

                        }

                        @Override
                        public void onProgressUpdate(int i) {
                            if (data.getDownloadListener()!=null){
                                data.getDownloadListener().downloadActive(i);
                            }
                        }

                        @Override
                        public void onDownloadFinished() {
                            if (data.getDownloadListener()!=null){
                                data.getDownloadListener().downloadFinished();
                            }
                        }

                        @Override
                        public void onDownloadFailed() {
                            if (data.getDownloadListener()!=null){
                                // The SDK callback carries no error detail, so -1 and an empty
                                // message are passed on.
                                data.getDownloadListener().downloadFailed(-1,"");
                            }
                        }

                        @Override
                        public void onInstalled() {
                            if (data.getDownloadListener()!=null){
                                data.getDownloadListener().appInstalled();
                            }
                        }
                    });
                    // The material type decides rendering: 1 as a video view, 2 as one image, 3 as
                    // an image group, and any other value fails the load. Every failing branch
                    // returns before the ad is stored in nativeAds, so a later openMsg finds
                    // nothing for this id.
                    final int materialType=ksnatadata.getMaterialType();
                    switch (materialType){
                        case 1:
                            ksnatadata.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                                @Override
                                public void onVideoPlayStart() {
                                    if (data.getMediaListener()!=null){
                                        data.getMediaListener().onVideoAdStartPlay();
                                    }

                                }

                                @Override
                                public void onVideoPlayComplete() {
                                    if (data.getMediaListener()!=null){
                                        data.getMediaListener().onVideoAdComplete();
                                    }

                                }
                                @Override
                                public void onVideoPlayError(int i, int i1) {

                                    if (data.getMediaListener()!=null){
                                        data.getMediaListener().onVideoError(i,"extra:"+i1);
                                    }
                                }
                            });
                            // The video starts muted and may auto-start on mobile data. Its cover
                            // image URL becomes the single-entry image list.
                            KsAdVideoPlayConfig playConfig=new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(true).build();
                            List<String> imgurl=new ArrayList<>();
                            imgurl.add(ksnatadata.getVideoCoverImage().getImageUrl());
                            data.setImageList(imgurl);
                            View videoView=ksnatadata.getVideoView(SDKManager.getInstance().getApplication(), playConfig);
                            // A view that already has a parent cannot be added to another
                            // container, so such a view, or a null one, counts as a failed load.
                            if (videoView!=null&&videoView.getParent()==null){
                                data.setMediaView(videoView);
                                data.setRenderType("video");

                            }else{
                                param.setStatusLoadFail("","Ad type is video,but video is null");
                                return;
                            }
                            break;
                        case 2:
                            // Only the first image is used, and it must be non-null and pass
                            // isValid().
                            if (ksnatadata.getImageList()==null||ksnatadata.getImageList().isEmpty()){
                                param.setStatusLoadFail("","Img list is null");
                                return;
                            }
                            KsImage firstImage=ksnatadata.getImageList().get(0);

                            if (firstImage!=null&&firstImage.isValid()){

                                List<String> imgurl2=new ArrayList<>();
                                imgurl2.add(firstImage.getImageUrl());
                                data.setImageList(imgurl2);
                                data.setRenderType("SignleImg");
                            }else{
                                param.setStatusLoadFail("","Img url is null");
                                return;
                            }
                            break;
                        case 3:
                            List<KsImage> imageList = ksnatadata.getImageList();
                            List<String> imgurl3=new ArrayList<>();
                            if (imageList==null||imageList.isEmpty()){
                                param.setStatusLoadFail("","Msg is group image list is null");
                                return;
                            }
                            // Null or invalid entries are skipped instead of failing the load. For
                            // example, with three images of which one is invalid, two URLs are
                            // kept. The load fails only when none remain.
                            for (int i=0;i<imageList.size();i++){
                                KsImage image=ksnatadata.getImageList().get(i);
                                if (image!=null&&image.isValid()){
                                    imgurl3.add(image.getImageUrl());
                                }
                            }
                            if (imgurl3.isEmpty()){
                                param.setStatusLoadFail("","Image urls is null");
                                return;
                            }
                            data.setImageList(imgurl3);
                            data.setRenderType("GroupImgs");

                            break;
                        default:
                            param.setStatusLoadFail("","Msg is unknown type");
                            return;
                    }

                    // Reached only after the type branch succeeded; openMsg takes the entry from
                    // here.
                    nativeAds.put(param.getId(),data);
                    // Registration is deferred. NativeAdData calls this listener when openMsg
                    // calls registerView, and only then does the SDK start tracking impressions
                    // and clicks on the container.
                    data.setRegisterListener(new NativeData.RegisterListener() {
                        @Override
                        public void registerAd(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
                            ksnatadata.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                                    Toast.makeText(SDKManager.getInstance().getApplication(),"正在下载...",Toast.LENGTH_SHORT).show();
                                    if (ksNativeAd!=null){
                                        param.onClicked();
                                    }

                                }

                                @Override
                                public void onAdShow(KsNativeAd ksNativeAd) {
                                    // The SDK's impression callback reports openSuccess and
                                    // onADShow, in addition to the openSuccess that openMsg
                                    // reports after adding the view.
                                    if (ksNativeAd!=null){
                                        param.openSuccess();
                                        param.onADShow();
                                    }

                                }

                                @Override
                                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                                    return false;
                                }
                            });
                        }
                    });
                    // Load success is reported last, after the ad is stored and the register
                    // listener set, so an open started from this callback finds the data.
                    param.setNativeDataLoadSuccess(data);



                }else{
                    param.setStatusLoadFail("","Msg load fail,data return empty");

                }
            }
        });

    }




    /**
     * The entry is removed as soon as it is read, so each loaded native ad can be opened once.
     * Showing again needs a new load; without one the open fails.
     */
    public void openMsg(ADParam param, ADContainer adcontainer){
        // Checked before the stored ad is taken out, so a missing container leaves the loaded ad
        // in place for another attempt.
        if (adcontainer==null||adcontainer.getActivity()==null){
            param.openFail("","adContainer is null");
            return;
        }

        NativeAdData natdata= nativeAds.get(param.getId());
        nativeAds.remove(param.getId());
        if (natdata==null){
            param.openFail("","Msg data is null");
            return;
        }

        // renderView fills the view from natdata before registerView. registerView fires the
        // listener set in loadMsg, so clicks anywhere on msgView reach the SDK.
        NativeMsgView msgView=new NativeMsgView(SDKManager.getInstance().getApplication());
        msgView.renderView(natdata,param);
        msgView.setClickCloseListener(new NativeMsgView.CloseClickListener() {
            @Override
            public void closeClicked() {
                // The view's close button goes through closeMsg, which also reports the closed
                // status.
                closeMsg(param);
            }
        });
        List<View> clickViews=new ArrayList<>();
        clickViews.add(msgView);

        natdata.registerView(msgView,clickViews,msgView.getLayoutParams());
        adcontainer.addADView(msgView,"msg");
        param.openSuccess();
        msgViews.put(param.getId(),msgView);
    }
    /**
     * Removes the view stored for this id and reports closed. It reports closed even when openMsg
     * stored nothing for the id.
     */
    public void closeMsg(ADParam param){
        UIConmentUtil.removeView(msgViews.get(param.getId()));
        msgViews.remove(param.getId());
        param.setStatusClosed();
    }



    /**
     * Trims the code before parsing, unlike loadMsg and loadVideo. The ad is only stored here;
     * nothing is shown until openSplash.
     */
    public void loadSplash(ADParam param){

        long id=Long.parseLong(param.getCode().trim());
        KsScene scene=new KsScene.Builder(id).build();

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                param.setStatusLoadFail(i+"",s);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {

                param.onDataLoaded();
                if (ksSplashScreenAd!=null){
                    param.setStatusLoadSuccess();
                    splashAds.put(param.getId(),ksSplashScreenAd);

                }else{
                    param.setStatusLoadFail("","ksSplashScreenAd is null");
                }
            }
        });

    }
    /**
     * Shows through KSSpalsh.showSplash, which reports onADShow and openSuccess. The entry stays
     * in splashAds after opening.
     */
    public void openSplash(ADParam param){
        KsSplashScreenAd splashAd = splashAds.get(param.getId());
        if (splashAd!=null){
            KSSpalsh.showSplash(splashAd, param);
        }else{
            param.openFail("","ksSplashScreenAd is null");
        }
    }



    /**
     * Passing null makes getScreenOrientation read the SDK manager's current activity, and that
     * orientation is fixed into the scene at load time. openInterstitial reads the orientation
     * again, from the container, at show time.
     */
    public void loadInterstitial(ADParam param){
        long id=Long.parseLong(param.getCode().trim());
        //先判断横竖版
        int screenOrientation=getScreenOrientation(null);
        KsScene scene=new KsScene.Builder(id).screenOrientation(screenOrientation).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                param.setStatusLoadFail(i+"",s);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                param.onDataLoaded();
                if (list!=null&&list.size()>0){
                    param.setStatusLoadSuccess();
                    // Only the first ad of the list is kept.
                    fullScreenVideoAds.put(param.getId(),list.get(0));
                }else{
                    param.setStatusLoadFail("","Ad data is null");
                }
            }
        });
    }
    /**
     * The shown flag is reset before the ad is checked, so even a failed open leaves a false entry
     * for this id.
     */
    public void openInterstitial(ADParam param, ADContainer adcontainer){
        KsFullScreenVideoAd ksFull = fullScreenVideoAds.get(param.getId());
        interstitialShown.put(param.getId(),false);
        if (ksFull==null||!ksFull.isAdEnable()){
            param.openFail("","Full screen video is null or is not enable");
            return;
        }
        ksFull.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Toast.makeText(SDKManager.getInstance().getCurrentActivity(),"正在下载...",Toast.LENGTH_SHORT).show();
                param.onClicked();

            }

            @Override
            public void onPageDismiss() {
                // Success is judged at dismissal: if the video never started, the dismissal is
                // reported as openFail. The ad is then dropped, so each loaded full-screen ad is
                // shown once.
                if (interstitialShown.get(param.getId())){
                    param.openSuccess();
                }else{
                    param.openFail("","ad is not show success");
                }
                interstitialShown.remove(param.getId());
                param.setStatusClosed();
                fullScreenVideoAds.remove(param.getId());

            }

            // A play error reports failure and drops the ad, without the closed status or removal
            // of the shown flag.
            @Override
            public void onVideoPlayError(int i, int i1) {
                param.openFail(i+"",i1+"");
                fullScreenVideoAds.remove(param.getId());
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {
                param.onADShow();
                interstitialShown.put(param.getId(),true);
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // Landscape playback follows the container activity's orientation at show time.
        KsVideoPlayConfig config=new KsVideoPlayConfig.Builder().showLandscape(getScreenOrientation(adcontainer.getActivity())==Configuration.ORIENTATION_LANDSCAPE).build();
        ksFull.showFullScreenVideoAd(adcontainer.getActivity(),config);
    }


    public void closeIntersitial(ADParam param){

    }



    /**
     * Follows the same store-on-load pattern as the full-screen ad, but parses the untrimmed code.
     */
    public void loadVideo(ADParam param){
        long id=Long.parseLong(param.getCode());
        KsScene scene=new KsScene.Builder(id).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                param.setStatusLoadFail(i+"",s);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {

                param.onDataLoaded();

                if (list==null||list.size()<=0){
                    param.setStatusLoadFail("","Ad data is null");
                }else{
                    param.setStatusLoadSuccess();
                    rewardVideoAds.put(param.getId(),list.get(0));
                }
            }
        });

    }
    public void openVideo(ADParam param, ADContainer adcontainer){
        KsRewardVideoAd ksRwAd= rewardVideoAds.get(param.getId());
        if (ksRwAd==null||!ksRwAd.isAdEnable()){
            param.openFail("","Video is null or is not enable");
            return;
        }
        // Cleared here so that a reward earned by an earlier video does not count for this one.
        rewarded=false;
        // Orientation comes from the container's activity when there is one, otherwise from the
        // application resources. In portrait, config stays null and is passed to the SDK as null.
        Configuration configuration = SDKManager.getInstance().getApplication().getResources().getConfiguration();
        if (adcontainer!=null&&adcontainer.getActivity()!=null){
            configuration = adcontainer.getActivity().getResources().getConfiguration();
        }
        KsVideoPlayConfig config=null;
        if (configuration.orientation== Configuration.ORIENTATION_LANDSCAPE){
            config=new KsVideoPlayConfig.Builder().showLandscape(true).build();
        }
        ksRwAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (adcontainer!=null&&adcontainer.getActivity()!=null){
                    Toast.makeText(adcontainer.getActivity(),"正在下载...",Toast.LENGTH_SHORT).show();
                }
                param.onClicked();
            }
            @Override
            public void onPageDismiss() {
                // The result depends on whether onRewardVerify fired before dismissal. A video
                // closed before the reward is reported as openFail with "Video is not rewarded".
                if (rewarded){
                    param.openSuccess();

                }else{
                    param.openFail("","Video is not rewarded");
                }
                rewardVideoAds.remove(param.getId());
                param.setStatusClosed();

            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                param.openFail(i+"","extra:"+i1);
                rewardVideoAds.remove(param.getId());
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoPlayStart() {
                param.onADShow();
            }

            @Override
            public void onRewardVerify() {

                rewarded=true;
            }
        });
        // The show needs the container's activity. Without one the listener is set but nothing is
        // shown and no open result is reported.
        if (adcontainer!=null&&adcontainer.getActivity()!=null){
            ksRwAd.showRewardVideoAd(adcontainer.getActivity(),config);
        }

    }

    public void closeVideo(ADParam param){

    }




    // Returns 2 for landscape, 1 otherwise
    public int getScreenOrientation(Activity activity){
        // The given activity takes precedence, then the SDK manager's current activity. With
        // neither, portrait is returned.
        if (activity!=null){
            Configuration configuration = activity.getResources().getConfiguration();

            if (configuration.orientation== Configuration.ORIENTATION_LANDSCAPE){
                return Configuration.ORIENTATION_LANDSCAPE;
            }else{
                return Configuration.ORIENTATION_PORTRAIT;
            }
        }else{
            // This is the path loadInterstitial takes, since it passes null.
            Activity currentActivity = SDKManager.getInstance().getCurrentActivity();
            if (currentActivity!=null){
                Configuration configuration = currentActivity.getResources().getConfiguration();

                if (configuration.orientation== Configuration.ORIENTATION_LANDSCAPE){
                    return Configuration.ORIENTATION_LANDSCAPE;
                }else{
                    return Configuration.ORIENTATION_PORTRAIT;
                }
            }
        }
        // Reached only when neither the given activity nor a current activity exists.
        return Configuration.ORIENTATION_PORTRAIT;
    }

}
