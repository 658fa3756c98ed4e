// Stand-in for the KS ad SDK: a full-screen video ad. It keeps the listener, the activity and the
// config it was shown with in public fields so that whoever stands for the viewer can fire events.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    public boolean adEnable = true;
    public FullScreenVideoAdInteractionListener interactionListener;
    public Activity shownIn;
    public KsVideoPlayConfig shownWith;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public boolean isAdEnable() {
        return adEnable;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shownIn = activity;
        shownWith = config;
    }
}
