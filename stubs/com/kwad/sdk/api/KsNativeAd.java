// Stand-in for the KS ad SDK: a native ad as the ad network filled it in. The listeners the app
// sets are kept in public fields so that whoever stands for the viewer can fire their events.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class KsNativeAd {
    public Bitmap sdkLogo;
    public String appName;
    public String adDescription;
    public String appIconUrl;
    public String actionDescription;
    public int interactionType;
    public int materialType;
    public KsImage videoCoverImage;
    public View videoView;
    public List<KsImage> imageList;

    public KsAppDownloadListener downloadListener;
    public VideoPlayListener videoPlayListener;

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    public Bitmap getSdkLogo() {
        return sdkLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public KsImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public List<KsImage> getImageList() {
        return imageList;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return videoView;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
    }

    /** A tap on a click view is a click; the container's first attach to a window is the show. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(KsNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
