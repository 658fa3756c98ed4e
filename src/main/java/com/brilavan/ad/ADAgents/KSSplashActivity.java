package com.brilavan.ad.ADAgents;

import android.app.Activity;
import android.os.Bundle;

import com.brilavan.ad.common.ADParam;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Shows KSSpalsh.ksSplashScreenAd full screen. A click and the close (end or skip) are reported
 * to the "AD_PARAM" extra when there is one; the activity finishes on end, skip or show error.
 */
public class KSSplashActivity extends Activity {
    private ADParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = (ADParam) getIntent().getSerializableExtra("AD_PARAM");
        setContentView(KSSpalsh.ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (param != null) {
                    param.onClicked();
                }
            }

            @Override
            public void onAdShowEnd() {
                close();
            }

            @Override
            public void onAdShowError(int code, String msg) {
                finish();
            }

            @Override
            public void onSkippedAd() {
                close();
            }
        }));
    }

    private void close() {
        if (param != null) {
            param.setStatusClosed();
        }
        finish();
    }
}
