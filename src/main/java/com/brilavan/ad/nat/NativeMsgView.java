/*
 * Builds a native message ad as one white FrameLayout pinned to the bottom of its parent: a
 * vertical content column of header, description, media and button, with a close label layered
 * above it. Images load on short-lived background threads and are set on the main thread through a
 * shared handler. A tap on the close label goes to the registered CloseClickListener, which
 * decides what closing does.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavan.ad.common.ADParam;

import java.io.InputStream;
import java.net.URL;

/**
 * Draws a native message ad at the bottom of the screen: logo, icon and title, description, the
 * media (video view or images), the action button, and a close control at the top right.
 */
public class NativeMsgView extends FrameLayout {
    public static final String TAG = "NativeMsgView";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface CloseClickListener {
        void closeClicked();
    }

    private CloseClickListener closeClickListener;
    /**
     * Screen density rounded to a whole factor, so density 2.75 gives 3 and 8 * dp becomes 24
     * pixels.
     */
    private final int dp;

    public NativeMsgView(Context context) {
        super(context);
        dp = Math.round(context.getResources().getDisplayMetrics().density);
        // A view added without params keeps these, so it stays full width at the bottom of a
        // FrameLayout parent such as the activity content.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // The cast holds while the params are the FrameLayout ones set in the constructor.
        return (FrameLayout.LayoutParams) super.getLayoutParams();
    }

    public void setClickCloseListener(CloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    /**
     * Each call appends a new content column and close label, so it is meant to run once per view.
     */
    public void renderView(NativeAdData data, ADParam param) {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(8 * dp, 8 * dp, 8 * dp, 8 * dp);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView logo = new ImageView(context);
        logo.setImageBitmap(data.getAdLogo());
        header.addView(logo, new LinearLayout.LayoutParams(24 * dp, 24 * dp));
        ImageView icon = new ImageView(context);
        // The icon fills in later; a null URL leaves it empty.
        loadImage(icon, data.getIconBitmapUrl());
        header.addView(icon, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        header.addView(text(data.getTittle(), 16, Color.rgb(34, 34, 34)));
        content.addView(header);
        content.addView(text(data.getDesc(), 14, Color.rgb(85, 85, 85)));

        if ("video".equals(data.getRenderType())) {
            // The media view gets full width and 180dp height; addView throws if it already has a
            // parent.
            content.addView(data.getMediaView(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 180 * dp));
        } else {
            // "SignleImg" holds one URL, "GroupImgs" several: each gets an equal share of the row.
            LinearLayout images = new LinearLayout(context);
            for (String url : data.getImageList()) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadImage(image, url);
                // Zero width with weight 1 splits the row evenly, so three URLs each get a third
                // of it, 120dp tall.
                images.addView(image, new LinearLayout.LayoutParams(0, 120 * dp, 1));
            }
            content.addView(images);
        }

        TextView button = text(data.getButtonText(), 16, Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.rgb(255, 80, 0));
        content.addView(button, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 40 * dp));
        // Content is added before the close label so the label draws above it in the top end
        // corner.
        addView(content);

        TextView close = text("关闭", 12, Color.WHITE);
        close.setBackgroundColor(Color.rgb(120, 120, 120));
        close.setOnClickListener(v -> {
            // With no listener set the tap does nothing.
            if (closeClickListener != null) {
                closeClickListener.closeClicked();
            }
        });
        addView(close, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private TextView text(String text, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // setTextSize with one argument reads the size as scaled pixels.
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setPadding(4 * dp, 2 * dp, 4 * dp, 2 * dp);
        return view;
    }

    /** Reads the image off the main thread and sets it on the main thread. */
    private static void loadImage(ImageView view, String url) {
        if (url == null) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream yields null for data it cannot decode, which clears the image; read
                // and network errors are only logged.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // View changes must happen on the main thread, so the bitmap is posted there.
                mainHandler.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                Log.w(TAG, "image not loaded: " + url, e);
            }
        }).start();
    }
}
