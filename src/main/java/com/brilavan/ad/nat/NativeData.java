package com.brilavan.ad.nat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A loaded native ad as the app and the renderer see it. registerView hands the rendered views on
 * to the agent that loaded the ad; the download and media listeners are set by the app or renderer.
 */
public class NativeData {
    public interface RegisterListener {
        void registerAd(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    public interface DownloadListener {
        void downloadActive(int progress);

        void downloadFinished();

        void downloadFailed(int code, String msg);

        void appInstalled();
    }

    public interface MediaListener {
        void onVideoAdStartPlay();

        void onVideoAdComplete();

        void onVideoError(int code, String msg);
    }

    private RegisterListener registerListener;
    private DownloadListener downloadListener;
    private MediaListener mediaListener;

    public void setRegisterListener(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    public void registerView(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (registerListener != null) {
            registerListener.registerAd(container, clickViews, params);
        }
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public MediaListener getMediaListener() {
        return mediaListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
