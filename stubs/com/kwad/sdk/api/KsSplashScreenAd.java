// Stand-in for the KS ad SDK: a splash ad. Its view is a plain solid-colour block whose tap is a
// click; the listener is kept in a public field so that whoever stands for the viewer can fire
// the end, skip and error events.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class KsSplashScreenAd {
    public SplashScreenAdInteractionListener interactionListener;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onSkippedAd();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        interactionListener = listener;
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(255, 80, 0));
        view.setOnClickListener(v -> listener.onAdClicked());
        return view;
    }
}
