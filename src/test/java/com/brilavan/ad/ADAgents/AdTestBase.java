/*
 * Base for Robolectric ad tests: before each test it resets the shared static state of the agent
 * and SDK, reinitialises SDKManager and records every ADParam report as a string in events.
 */
package com.brilavan.ad.ADAgents;

import android.app.Activity;
import android.app.Application;

import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.kwad.sdk.api.KsAdSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Runs each test as an app would: SDKManager initialised, reports heard through ADParam's listener. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected final List<String> events = new ArrayList<>();
    /**
     * Ads the load manager returns, keyed by numeric ad code, so code "7" finds the list under 7L.
     */
    protected final Map<Long, List<?>> inventory = KsAdSDK.getLoadManager().inventory;
    protected final KSAgent agent = new KSAgent();
    protected Application app;

    @Before
    public void reset() {
        KSAgent.initPending = true;
        KsAdSDK.config = null;
        inventory.clear();
        app = RuntimeEnvironment.getApplication();
        SDKManager.getInstance().init(app);
        // Reports with neither code nor message are stored by status name alone, others as status,
        // code and message joined by spaces.
        ADParam.setStatusListener((param, status, code, msg) ->
                events.add(code == null && msg == null ? status.name() : status + " " + code + " " + msg));
    }

    protected Activity startActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
