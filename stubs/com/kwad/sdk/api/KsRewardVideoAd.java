// Stand-in for the KS ad SDK: a reward video ad. It keeps the listener, the activity and the
// config it was shown with in public fields so that whoever stands for the viewer can fire events.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    public boolean adEnable = true;
    public RewardAdInteractionListener interactionListener;
    public Activity shownIn;
    public KsVideoPlayConfig shownWith;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    public boolean isAdEnable() {
        return adEnable;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shownIn = activity;
        shownWith = config;
    }
}
