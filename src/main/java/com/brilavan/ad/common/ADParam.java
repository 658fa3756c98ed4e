package com.brilavan.ad.common;

import android.util.Log;

import com.brilavan.ad.nat.NativeAdData;

import java.io.Serializable;

/**
 * One ad request: its id (the key agents store loaded ads under) and its ad position code. Every
 * report is logged and handed to the one static listener, so a copy of the param made by an
 * Intent still reaches the app.
 */
public class ADParam implements Serializable {
    public static final String TAG = "ADParam";

    public enum EVENTStatus {
        DATALOADED, LOADSUCC, LOADFAIL, OPENSUCC, OPENFAIL, SHOW, CLICKED, CLOSED
    }

    public interface StatusListener {
        /** param is null for a splashTrack report; then code is the ad code and msg the platform. */
        void onStatus(ADParam param, EVENTStatus status, String code, String msg);
    }

    private static StatusListener statusListener;

    private final int id;
    private final String code;
    private transient NativeAdData nativeData;

    public ADParam(int id, String code) {
        this.id = id;
        this.code = code;
    }

    public static void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public NativeAdData getNativeData() {
        return nativeData;
    }

    public void onDataLoaded() {
        report(this, EVENTStatus.DATALOADED, null, null);
    }

    public void setStatusLoadSuccess() {
        report(this, EVENTStatus.LOADSUCC, null, null);
    }

    public void setStatusLoadFail(String code, String msg) {
        report(this, EVENTStatus.LOADFAIL, code, msg);
    }

    public void setNativeDataLoadSuccess(NativeAdData data) {
        nativeData = data;
        setStatusLoadSuccess();
    }

    public void openSuccess() {
        report(this, EVENTStatus.OPENSUCC, null, null);
    }

    public void openFail(String code, String msg) {
        report(this, EVENTStatus.OPENFAIL, code, msg);
    }

    public void onADShow() {
        report(this, EVENTStatus.SHOW, null, null);
    }

    public void onClicked() {
        report(this, EVENTStatus.CLICKED, null, null);
    }

    public void setStatusClosed() {
        report(this, EVENTStatus.CLOSED, null, null);
    }

    public static void splashTrack(String platform, EVENTStatus status, String code) {
        report(null, status, code, platform);
    }

    private static void report(ADParam param, EVENTStatus status, String code, String msg) {
        Log.i(TAG, status + (param == null ? "" : " id=" + param.id + " adCode=" + param.code)
                + " code=" + code + " msg=" + msg);
        if (statusListener != null) {
            statusListener.onStatus(param, status, code, msg);
        }
    }
}
