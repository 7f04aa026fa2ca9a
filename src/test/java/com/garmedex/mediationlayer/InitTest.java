/*
 * Robolectric tests of initialisation against a local ad backend that records each request by
 * path. They cover the waterfall fetch and placement upload, format selection, fallback to the
 * stored waterfall, repeated and overlapping init calls, listener removal, consent, auto-fetch and
 * purchase analytics. Each test waits on the recorder or on backend requests, and sleeps only
 * where it checks that something did not happen.
 */
package com.garmedex.mediationlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dordelio.sdk.DordeLioAds;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.network.NetworkUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import example.adbackend.AdBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class InitTest extends TestSupport {

    /**
     * Polls until the bodies received at the path contain the text; matching the list's toString
     * lets one check span all requests.
     */
    private void awaitReceived(final String path, final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.received(path).toString().contains(text);
            }
        });
    }

    @Test
    public void initFetchesTheWaterfallAndReportsSuccess() throws Exception {
        DordeLioAds.setBannerAdPlacements(new ArrayList<>(Arrays.asList("menu")));
        DordeLioAds.setRewardedAdPlacements(new ArrayList<>(Arrays.asList("bonus")));
        DordeLioAds.init(activity, "test-key");
        await(recorder, "init true");
        assertTrue(DordeLioAds.isInitialized());
        assertTrue(((MediationAdapter) get("bannerMediationAdapter")).initialized);
        String placements = backend.received("/api/app-ad-placements").get(0);
        // The placement upload lists every format, so interstitial appears as an empty array even
        // though none was set.
        assertTrue(placements, placements.contains("{\"banner\":[\"menu\"],\"interstitial\":[],\"rewarded\":[\"bonus\"]}"));
        // Init also posts an analytics event with code "1" to the root path.
        awaitReceived("/", "\"event\":\"1\"");
    }

    @Test
    public void initWithChosenFormatsSetsUpOnlyThose() throws Exception {
        DordeLioAds.init(activity, "test-key", DordeLioAds.AD_FORMAT.INTERSTITIAL);
        await(recorder, "init true");
        // Two interstitial providers come from the test backend's waterfall for this key; the
        // other adapters stay uninitialised.
        assertEquals(2, ((MediationAdapter) get("interstitialMediationAdapter")).getItems().size());
        assertFalse(((MediationAdapter) get("bannerMediationAdapter")).initialized);
        assertFalse(((MediationAdapter) get("rewardedMediationAdapter")).initialized);
    }

    @Test
    public void aFailedRequestFallsBackToTheStoredWaterfall() throws Exception {
        DordeLioAds.init(activity, "test-key");
        await(recorder, "init true");
        backend.stop();
        // The new backend knows no apps, so the waterfall request fails and init must fall back to
        // the waterfall stored by the first run.
        backend = AdBackend.start("{\"apps\": {}, \"campaigns\": {}}");
        Activity next = freshActivity();
        // A fresh activity and listener mimic a new app start, and clearing the events makes the
        // await see only the second init.
        DordeLioAds.setListener(recorder);
        recorder.events.clear();
        DordeLioAds.init(next, "test-key");
        await(recorder, "init true");
        assertEquals(1, ((MediationAdapter) get("bannerMediationAdapter")).getItems().size());
        // The failure is also reported to the backend, tagged with the app key.
        assertTrue(backend.received("/api/waterfall-error-event").get(0).contains("apphash=test-key"));
    }

    @Test
    public void initAgainKeepsOneCallbackPerEvent() throws Exception {
        DordeLioAds.init(activity, "unknown-key");
        await(recorder, "init false");
        // The first init failed, so this one must succeed; the next init must not add a second
        // listener, which counting the events checks.
        DordeLioAds.init(activity, "test-key", DordeLioAds.AD_FORMAT.INTERSTITIAL);
        await(recorder, "init true");
        DordeLioAds.init(activity, "test-key", DordeLioAds.AD_FORMAT.BANNER);
        DordeLioAds.showBanner(activity, "bottom");
        await(recorder, "show BANNER bottom");
        assertEquals(1, Collections.frequency(recorder.events, "init true"));
        assertEquals(1, Collections.frequency(recorder.events, "show BANNER bottom"));
    }

    @Test
    public void anInitWhileTheFirstRequestRunsJoinsIt() throws Exception {
        DordeLioAds.init(activity, "test-key", DordeLioAds.AD_FORMAT.BANNER);
        // Called before the first request finishes; it must join that request rather than start
        // another, so each endpoint is asked once.
        DordeLioAds.init(activity, "test-key", DordeLioAds.AD_FORMAT.INTERSTITIAL);
        await(recorder, "load INTERSTITIAL");
        assertTrue(((MediationAdapter) get("bannerMediationAdapter")).initialized);
        assertEquals(1, backend.received("/api/cmediation").size());
        assertEquals(1, backend.received("/api/app-ad-placements").size());
    }

    @Test
    public void anUnknownKeyWithNothingStoredFails() throws Exception {
        DordeLioAds.init(activity, "unknown-key");
        await(recorder, "init false");
        assertFalse(DordeLioAds.isInitialized());
    }

    @Test
    public void aResponseThatIsNotJsonIsRejected() {
        try {
            // An HTML page in place of JSON must raise IOException rather than parse.
            NetworkUtils.parseResponse("<html>maintenance</html>", activity);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void removedAndClearedListenersHearNothing() throws Exception {
        final List<String> kept = new ArrayList<>();
        final List<String> removed = new ArrayList<>();
        GarmeDexMediationListener keptListener = new GarmeDexMediationListener() {
            @Override
            public void onInit(boolean state) {
                kept.add("init " + state);
            }
        };
        GarmeDexMediationListener removedListener = new GarmeDexMediationListener() {
            @Override
            public void onInit(boolean state) {
                removed.add("init " + state);
            }
        };
        GarmeDexMediationObject.INSTANCE.addListener(keptListener);
        GarmeDexMediationObject.INSTANCE.addListener(removedListener);
        // Removed before init, so it must never hear anything.
        GarmeDexMediationObject.INSTANCE.removeListener(removedListener);
        GarmeDexMediationObject.INSTANCE.init(activity, "test-key", GarmeDexMediation.AD_FORMAT.BANNER);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return kept.contains("init true");
            }
        });
        assertTrue(removed.isEmpty());
        // After clearing, even the kept listener must stay silent through a whole second waterfall
        // request.
        GarmeDexMediationObject.INSTANCE.clearListener();
        GarmeDexMediationObject.INSTANCE.requestWf(GarmeDexMediation.AD_FORMAT.BANNER);
        awaitReceived("/", "\"event\":\"1\"");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.received("/api/cmediation").size() == 2;
            }
        });
        // Sleeping, then idling the main looper, lets any callback still queued run before the
        // count is checked.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, kept.size());
    }

    @Test
    public void requestWfAsksForConsentWhenTheBackendSaysSo() throws Exception {
        DordeLioAds.init(activity, "consent-key");
        await(recorder, "init true");
        GarmeDexMediationObject.INSTANCE.requestWf(GarmeDexMediation.AD_FORMAT.BANNER);
        // The consent-key backend asks for consent, so requestWf shows a dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        recorder.events.clear();
        // Accepting stores consent, repeats init and makes a second waterfall request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(recorder, "init true");
        assertTrue(DordeLioAds.getUserConsent());
        assertEquals(2, backend.received("/api/cmediation").size());
    }

    @Test
    public void setUserConsentIsKeptAndReachesTheNetworks() throws Exception {
        // AppLovin keeps consent in a private static field; reading it through reflection shows
        // that the call reached that SDK.
        Field appLovinConsent = Class.forName("com.applovin.sdk.AppLovinPrivacySettings").getDeclaredField("hasUserConsent");
        appLovinConsent.setAccessible(true);
        DordeLioAds.setUserConsent(activity, true);
        assertTrue(DordeLioAds.getUserConsent());
        assertTrue((Boolean) appLovinConsent.get(null));
        DordeLioAds.setUserConsent(activity, false);
        assertFalse(DordeLioAds.getUserConsent());
        assertFalse((Boolean) appLovinConsent.get(null));
    }

    @Test
    public void withAutoFetchOffInitLoadsNothing() throws Exception {
        DordeLioAds.setAutoFetch(false);
        DordeLioAds.init(activity, "test-key");
        await(recorder, "init true");
        // Waits, then idles the main looper, so any load that init would queue has had time to run
        // before checking that no campaign was requested.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(backend.received("/api/campaign").isEmpty());
    }

    @Test
    public void purchaseEventReachesTheAnalyticsStream() throws Exception {
        DordeLioAds.init(activity, "test-key");
        await(recorder, "init true");
        GarmeDexMediationObject.INSTANCE.purchaseEvent(1.99f, "EUR", "gems", 2, "order-7");
        // A purchase posts event "11" with the product id in its body.
        awaitReceived("/", "\"event\":\"11\"");
        assertTrue(backend.received("/").toString().contains("\"product_id\":\"gems\""));
    }
}
