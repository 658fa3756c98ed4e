// Stand-in for the KS ad SDK: plays the ad network. For a scene's posId it serves the ads that were
// put into the inventory, at most adNum of them; with no entry for the posId it answers no fill.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsLoadManager {
    public static final int NO_FILL = 40003;
    public final Map<Long, List<?>> inventory = new HashMap<>();

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int count);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onRequestResult(int count);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRequestResult(int count);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        List<KsNativeAd> ads = serve(scene, listener);
        if (ads != null) {
            listener.onNativeAdLoad(ads);
        }
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        List<KsSplashScreenAd> ads = serve(scene, listener);
        if (ads != null) {
            listener.onRequestResult(ads.size());
            listener.onSplashScreenAdLoad(ads.isEmpty() ? null : ads.get(0));
        }
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        List<KsFullScreenVideoAd> ads = serve(scene, listener);
        if (ads != null) {
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoAdLoad(ads);
        }
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        List<KsRewardVideoAd> ads = serve(scene, listener);
        if (ads != null) {
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> serve(KsScene scene, ErrorListener listener) {
        // Unlike the real SDK, which requests ads from its ad server, this stub answers before the
        // load method returns, with a copy of the first adNum ads put into inventory for the
        // posId, or with NO_FILL when that posId has no entry.
        List<T> ads = (List<T>) inventory.get(scene.posId);
        if (ads == null) {
            listener.onError(NO_FILL, "no ad fill for " + scene.posId);
            return null;
        }
        return new ArrayList<>(ads.subList(0, Math.min(scene.adNum, ads.size())));
    }
}
