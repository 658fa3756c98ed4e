// Stand-in for the KS ad SDK: how a native ad's video view plays.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public boolean videoSoundEnable;
    public boolean dataFlowAutoStart;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            config.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean dataFlowAutoStart) {
            config.dataFlowAutoStart = dataFlowAutoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
