/*
 * Holds the fields a native message ad displays, filled through setters after a load and read by
 * NativeMsgView.renderView to build its layout.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.brilavan.ad.common.ADParam;

import java.util.List;

/**
 * What a native message ad shows. renderType is "video" (mediaView), "SignleImg" (the first
 * image) or "GroupImgs" (every image).
 */
public class NativeAdData extends NativeData {
    private Bitmap adLogo;
    private String tittle;
    private String desc;
    private String iconBitmapUrl;
    private String buttonText;
    /**
     * Iterated for every renderType other than "video", one image per entry, so it must be set for
     * those.
     */
    private List<String> imageList;
    /**
     * Added into the rendered layout only when renderType is "video"; a view can have one parent,
     * so it must not already be attached elsewhere.
     */
    private View mediaView;
    /**
     * Compared case-sensitively with "video"; any other value, null included, takes the image
     * path.
     */
    private String renderType;

    /**
     * Every field starts null; only the setters fill them.
     */
    public NativeAdData(Context context, ADParam param) {
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconBitmapUrl() {
        return iconBitmapUrl;
    }

    public void setIconBitmapUrl(String iconBitmapUrl) {
        this.iconBitmapUrl = iconBitmapUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }
}
