// Stand-in for the KS ad SDK: how a full-screen or reward video is shown.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public boolean showLandscape;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean showLandscape) {
            config.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
