package com.brilavan.core.common.ui;

import android.view.View;
import android.view.ViewGroup;

public class UIConmentUtil {
    /** Detaches the view from its parent; a null or detached view is left alone. */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
