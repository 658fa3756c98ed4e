// Stand-in for the KS ad SDK (not served by any registry here): keeps the config, serves the load manager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    public static SdkConfig config;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
