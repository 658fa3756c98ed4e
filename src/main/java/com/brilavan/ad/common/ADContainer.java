package com.brilavan.ad.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** The activity an ad is shown in. */
public class ADContainer {
    private final Activity activity;

    public ADContainer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Puts the view over the activity's content; type names the kind of ad ("msg"). */
    public void addADView(View view, String type) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }
}
