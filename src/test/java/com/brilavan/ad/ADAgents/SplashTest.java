/*
 * Checks both ways a splash reaches KSSplashActivity: through KSAgent with an ADParam, and as a
 * cold start through KSSpalsh.openSplash, which reports only through ADParam.splashTrack. Also
 * checks how getScreenOrientation chooses between the given activity and the one SDKManager holds.
 */
package com.brilavan.ad.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.brilavan.ad.common.ADParam;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsSplashScreenAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class SplashTest extends AdTestBase {

    private KSSplashActivity startSplash(Activity host) {
        // The host activity records the intent it started; building the activity from that intent
        // carries any AD_PARAM extra across.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(KSSplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(KSSplashActivity.class, intent).setup().get();
    }

    @Test
    public void splashThroughTheAgentShowsInKSSplashActivity() {
        KsSplashScreenAd ad = new KsSplashScreenAd();
        inventory.put(10L, List.of(ad));
        Activity host = startActivity();
        ADParam param = new ADParam(6, "10");
        agent.loadSplash(param);
        agent.openSplash(param);
        KSSplashActivity splash = startSplash(host);
        ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ad.interactionListener.onSkippedAd();
        assertTrue(splash.isFinishing());
        assertEquals(List.of("DATALOADED", "LOADSUCC", "SHOW", "OPENSUCC", "CLICKED", "CLOSED"), events);
    }

    @Test
    public void splashActivityClosesOnEndFinishesOnErrorAndOpenNeedsALoad() {
        KsSplashScreenAd ad = new KsSplashScreenAd();
        inventory.put(10L, List.of(ad));
        Activity host = startActivity();
        ADParam param = new ADParam(6, "10");
        // Opening before any load is expected to fail.
        agent.openSplash(param);
        agent.loadSplash(param);
        agent.openSplash(param);
        KSSplashActivity splash = startSplash(host);
        ad.interactionListener.onAdShowEnd();
        assertTrue(splash.isFinishing());
        // The same loaded ad opens a second time without a reload.
        agent.openSplash(param);
        splash = startSplash(host);
        // A show error finishes the activity with no CLOSED report.
        ad.interactionListener.onAdShowError(1, "error");
        assertTrue(splash.isFinishing());
        assertEquals(List.of("OPENFAIL  ksSplashScreenAd is null", "DATALOADED", "LOADSUCC", "SHOW", "OPENSUCC",
                "CLOSED", "SHOW", "OPENSUCC"), events);
    }

    @Test
    public void coldStartSplashInitsLoadsShowsAndTracks() {
        KsSplashScreenAd ad = new KsSplashScreenAd();
        inventory.put(11L, List.of(ad));
        Activity host = startActivity();
        new KSSpalsh().openSplash("11", "app", "key");
        assertEquals("app", KsAdSDK.config.appId);
        KSSplashActivity splash = startSplash(host);
        ad.interactionListener.onAdClicked();
        ad.interactionListener.onSkippedAd();
        assertTrue(splash.isFinishing());
        // Click and skip add no reports, so the activity has no param; splashTrack puts the ad
        // code and the platform into code and msg.
        assertEquals(List.of("LOADSUCC 11 kuaishou"), events);
    }

    @Test
    public void coldStartSplashTracksNoFillAndIgnoresMissingIds() {
        startActivity();
        // A missing ad id or app id is expected to return without init or reports, leaving config
        // null.
        new KSSpalsh().openSplash(null, "app", "key");
        new KSSpalsh().openSplash("12", null, "key");
        assertNull(KsAdSDK.config);
        new KSSpalsh().openSplash("12", "app", "key");
        assertEquals(List.of("LOADFAIL 12 kuaishou"), events);
    }

    @Test
    public void screenOrientationFollowsTheGivenThenTheCurrentActivity() {
        // Values match Configuration.ORIENTATION_PORTRAIT (1) and ORIENTATION_LANDSCAPE (2).
        assertEquals(1, agent.getScreenOrientation(startActivity()));
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<Activity> landscape = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(2, agent.getScreenOrientation(landscape.get()));
        // With null, the landscape activity SDKManager holds as current decides.
        assertEquals(2, agent.getScreenOrientation(null));
        landscape.destroy();
        // Destroying it clears SDKManager's current activity, and portrait is expected then.
        assertEquals(1, agent.getScreenOrientation(null));
    }
}
