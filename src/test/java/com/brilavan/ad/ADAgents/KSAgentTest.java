/*
 * Drives KSAgent's reward video and interstitial flows against ads placed in the SDK inventory,
 * invoking the ads' interaction listeners by hand and checking the exact sequence of reports.
 */
package com.brilavan.ad.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.SdkConfig;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

public class KSAgentTest extends AdTestBase {

    @Test
    public void initKsSDKInitsOnceWithTheFirstAppId() {
        // A second init with another app id must leave the first config object in place.
        KSAgent.initKsSDK(app, "first");
        SdkConfig config = KsAdSDK.config;
        KSAgent.initKsSDK(app, "second");
        assertEquals("first", config.appId);
        assertSame(config, KsAdSDK.config);
    }

    @Test
    public void rewardVideoSucceedsOnDismissAfterTheReward() {
        KsRewardVideoAd ad = new KsRewardVideoAd();
        inventory.put(7L, List.of(ad));
        ADParam param = new ADParam(1, "7");
        agent.loadVideo(param);
        Activity activity = startActivity();
        agent.openVideo(param, new ADContainer(activity));
        assertSame(activity, ad.shownIn);
        ad.interactionListener.onVideoPlayStart();
        ad.interactionListener.onAdClicked();
        ad.interactionListener.onRewardVerify();
        ad.interactionListener.onPageDismiss();
        // The expected order puts OPENSUCC after the reward and before CLOSED, while SHOW comes at
        // play start.
        assertEquals(List.of("DATALOADED", "LOADSUCC", "SHOW", "CLICKED", "OPENSUCC", "CLOSED"), events);
    }

    @Test
    public void rewardVideoFailsOnNoFillNoLoadNoRewardAndPlayError() {
        ADParam param = new ADParam(1, "7");
        ADContainer container = new ADContainer(startActivity());
        // With the inventory still empty, the load reports no fill and the open then fails.
        agent.loadVideo(param);
        agent.openVideo(param, container);
        KsRewardVideoAd ad = new KsRewardVideoAd();
        inventory.put(7L, List.of(ad));
        agent.loadVideo(param);
        agent.openVideo(param, container);
        // Dismissing without onRewardVerify is expected to fail the open as not rewarded, then
        // report CLOSED.
        ad.interactionListener.onPageDismiss();
        agent.loadVideo(param);
        agent.openVideo(param, container);
        // The play error is expected to reach the report as code 1 and message "extra:2".
        ad.interactionListener.onVideoPlayError(1, 2);
        // List.remove(Object) drops only the first match, so two calls remove the two DATALOADED
        // reports from the successful loads.
        events.remove("DATALOADED");
        events.remove("DATALOADED");
        assertEquals(List.of("LOADFAIL 40003 no ad fill for 7", "OPENFAIL  Video is null or is not enable",
                "LOADSUCC", "OPENFAIL  Video is not rewarded", "CLOSED",
                "LOADSUCC", "OPENFAIL 1 extra:2"), events);
    }

    @Test
    @Config(qualifiers = "land")
    public void interstitialInLandscapeSucceedsOnDismissAfterTheStart() {
        KsFullScreenVideoAd ad = new KsFullScreenVideoAd();
        inventory.put(8L, List.of(ad));
        Activity activity = startActivity();
        // The code has spaces around it and must still find the ads under 8L.
        ADParam param = new ADParam(2, " 8 ");
        agent.loadInterstitial(param);
        agent.openInterstitial(param, new ADContainer(activity));
        assertSame(activity, ad.shownIn);
        // The landscape qualifier is expected to set showLandscape on the show options.
        assertTrue(ad.shownWith.showLandscape);
        ad.interactionListener.onVideoPlayStart();
        ad.interactionListener.onAdClicked();
        ad.interactionListener.onPageDismiss();
        assertEquals(List.of("DATALOADED", "LOADSUCC", "SHOW", "CLICKED", "OPENSUCC", "CLOSED"), events);
    }

    @Test
    public void interstitialFailsWithoutAStartAndOnPlayError() {
        KsFullScreenVideoAd ad = new KsFullScreenVideoAd();
        inventory.put(8L, List.of(ad));
        ADContainer container = new ADContainer(startActivity());
        ADParam param = new ADParam(2, "8");
        agent.loadInterstitial(param);
        agent.openInterstitial(param, container);
        assertFalse(ad.shownWith.showLandscape);
        // Dismissing before onVideoPlayStart is expected to fail the open, then report CLOSED.
        ad.interactionListener.onPageDismiss();
        agent.loadInterstitial(param);
        agent.openInterstitial(param, container);
        // Unlike the reward video, the interstitial's expected error message is the bare extra
        // value.
        ad.interactionListener.onVideoPlayError(3, 4);
        // Opening again without a new load is expected to fail with the null-ad message.
        agent.openInterstitial(param, container);
        assertEquals(List.of("DATALOADED", "LOADSUCC", "OPENFAIL  ad is not show success", "CLOSED",
                "DATALOADED", "LOADSUCC", "OPENFAIL 3 4",
                "OPENFAIL  Full screen video is null or is not enable"), events);
    }
}
