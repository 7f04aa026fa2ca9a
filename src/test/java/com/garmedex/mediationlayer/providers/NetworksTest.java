/*
 * Robolectric tests that run each ad network's providers through DordeLioAds, using a separate
 * backend key per network. Each test calls init with its key, waits for the load callbacks, then
 * shows a format and waits for its close, so the load, show and close path runs end to end. Static
 * state of the network classes is read by reflection. The provider helper returns one item from a
 * singleton adapter, so a test can ask that provider whether it is loaded.
 */
package com.garmedex.mediationlayer.providers;

import androidx.annotation.NonNull;

import com.dordelio.sdk.DordeLioAds;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.TestSupport;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.spotxchange.internal.SPXContext;
import com.spotxchange.internal.utility.SPXMoatTracker;
import com.spotxchange.v4.SpotXAdPlayer;
import com.spotxchange.v4.datamodel.SPXConfig;
import com.spotxchange.v4.datamodel.SpotXAd;
import com.vungle.warren.Vungle;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NetworksTest extends TestSupport {

    private Provider provider(String adapter, int index) throws Exception {
        // Gets the adapter by its field name through get and casts the item at index to Provider.
        // The index must be within the adapter's items.
        return (Provider) ((MediationAdapter) get(adapter)).getItems().get(index);
    }

    @Test
    public void admobInterstitialAfterANoFill() throws Exception {
        init("admob-key");
        await(recorder, "load INTERSTITIAL");
        // Index 0 holds init true, so the error at index 1 means the first provider failed before
        // any load.
        assertEquals("error INTERSTITIAL", recorder.events.get(1));
        DordeLioAds.showInterstitial(activity, "level");
        await(recorder, "close INTERSTITIAL level");
        assertTrue(recorder.events.contains("show INTERSTITIAL level"));
    }

    @Test
    public void facebookBannerShows() throws Exception {
        init("facebook-key");
        DordeLioAds.showBanner(activity, "bottom");
        await(recorder, "show BANNER bottom");
        assertEquals(50, recorder.lastInfo.getInfo().get("height"));
        DordeLioAds.showBanner(activity, "bottom");
        // After the second showBanner call, the first banner provider must report not loaded.
        assertFalse(provider("bannerMediationAdapter", 0).isLoaded());
    }

    @Test
    public void adColonyRewardedAfterANoFillConfiguresOnce() throws Exception {
        init("adcolony-key");
        await(recorder, "load REWARDED_VIDEO");
        assertTrue(recorder.events.contains("error REWARDED_VIDEO"));
        DordeLioAds.showRewardedVideo(activity, "bonus");
        await(recorder, "close REWARDED_VIDEO bonus");
        assertTrue(recorder.events.contains("reward REWARDED_VIDEO bonus"));
        Field configurations = Class.forName("com.adcolony.sdk.AdColony").getDeclaredField("configurations");
        configurations.setAccessible(true);
        // The static configurations counter on the AdColony class must read 1 after a failed load
        // and a later show.
        assertEquals(1, configurations.get(null));
    }

    @Test
    public void appLovinLoadsTheProvidersWaitingForItsSdk() throws Exception {
        // With auto fetch off nothing loads at init. The isAdTypeLoaded call below is expected to
        // lead to both the interstitial and rewarded loads.
        DordeLioAds.setAutoFetch(false);
        init("applovin-key");
        assertFalse(DordeLioAds.isAdTypeLoaded(MediationType.INTERSTITIAL));
        await(recorder, "load INTERSTITIAL");
        await(recorder, "load REWARDED_VIDEO");
        DordeLioAds.showInterstitial(activity, "level");
        await(recorder, "close INTERSTITIAL level");
    }

    @Test
    public void unityAdsRoutesEachEventToThePlacementsProvider() throws Exception {
        init("unityads-key");
        await(recorder, "load INTERSTITIAL");
        await(recorder, "load REWARDED_VIDEO");
        DordeLioAds.showRewardedVideo(activity, "bonus");
        await(recorder, "close REWARDED_VIDEO bonus");
        assertTrue(recorder.events.contains("reward REWARDED_VIDEO bonus"));
        // No interstitial show may be reported, which checks that the rewarded events reached only
        // the rewarded provider.
        assertFalse(recorder.events.toString().contains("show INTERSTITIAL"));
        DordeLioAds.showBanner(activity, "bottom");
        await(recorder, "show BANNER bottom");
        assertTrue(provider("bannerMediationAdapter", 0).isLoaded());
    }

    @Test
    public void vungleRewardedAfterANoFill() throws Exception {
        final List<Boolean> cachedAtLoad = new ArrayList<>();
        // Added before init so it sees every load. On each load it asks Vungle whether the
        // matching placement can play, V1 for interstitial and R1 otherwise, and records the
        // answer.
        GarmeDexMediationObject.INSTANCE.addListener(new GarmeDexMediationListener() {
            @Override
            public void onMediationTypeLoad(@NonNull MediationType type) {
                cachedAtLoad.add(Vungle.canPlayAd(type == MediationType.INTERSTITIAL ? "V1" : "R1"));
            }
        });
        init("vungle-key");
        await(recorder, "load REWARDED_VIDEO");
        assertTrue(recorder.events.contains("error REWARDED_VIDEO"));
        DordeLioAds.showRewardedVideo(activity, "bonus");
        await(recorder, "close REWARDED_VIDEO bonus");
        assertTrue(recorder.events.contains("reward REWARDED_VIDEO bonus"));
        DordeLioAds.showInterstitial(activity, "level");
        await(recorder, "close INTERSTITIAL level");
        // The sleep and idle let loads started by the closes report to the listener before the
        // list is checked. The list itself is the assertion message.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(cachedAtLoad.toString(), cachedAtLoad.contains(false));
    }

    @Test
    public void ironSourceRoutesByInstanceIdAndPauses() throws Exception {
        init("ironsource-key");
        await(recorder, "load INTERSTITIAL");
        await(recorder, "load REWARDED_VIDEO");
        Field paused = Class.forName("com.ironsource.mediationsdk.IronSource").getDeclaredField("paused");
        paused.setAccessible(true);
        DordeLioAds.pause();
        // pause and resume must flip the static paused flag of the IronSource class.
        assertTrue((Boolean) paused.get(null));
        DordeLioAds.resume();
        assertFalse((Boolean) paused.get(null));
        DordeLioAds.showRewardedVideo(activity, "bonus");
        await(recorder, "close REWARDED_VIDEO bonus");
        assertTrue(recorder.events.contains("reward REWARDED_VIDEO bonus"));
        assertFalse(recorder.events.toString().contains("show INTERSTITIAL"));
    }

    @Test
    public void mintegralInterstitialAfterANoFill() throws Exception {
        init("mintegral-key");
        await(recorder, "load INTERSTITIAL");
        assertEquals("error INTERSTITIAL", recorder.events.get(1));
        DordeLioAds.showInterstitial(activity, "level");
        await(recorder, "close INTERSTITIAL level");
    }

    @Test
    public void smartBannerShows() throws Exception {
        init("smart-key");
        DordeLioAds.showBanner(activity, "bottom");
        await(recorder, "show BANNER bottom");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void spotXPlaysWithMoatTracking() throws Exception {
        init("spotx-key");
        await(recorder, "load INTERSTITIAL");
        DordeLioAds.showInterstitial(activity, "level");
        await(recorder, "close INTERSTITIAL level");
        assertTrue(recorder.events.contains("show INTERSTITIAL level"));
        Field received = Class.forName("com.moat.analytics.mobile.spotx.ReactiveVideoTracker").getDeclaredField("RECEIVED");
        received.setAccessible(true);
        // RECEIVED lists each tracked event with its time. The quartiles at 3750, 7500 and 11250
        // ms are a quarter, half and three quarters of the 15000 ms duration.
        assertEquals("[track spotxchangenativeappvideo {level1=85394, level2=interstitial} lasting 15000 ms, AD_EVT_START at 0 ms, "
                + "AD_EVT_PLAYING at 0 ms, AD_EVT_FIRST_QUARTILE at 3750 ms, AD_EVT_MID_POINT at 7500 ms, "
                + "AD_EVT_THIRD_QUARTILE at 11250 ms, AD_EVT_COMPLETE at 15000 ms, stop]", received.get(null).toString());
        // A tracker built directly with a partner code and empty ad data must record that partner
        // code, with a duration of 1000 ms.
        SPXMoatTracker tracker = new SPXMoatTracker(new SPXContext(activity), new SPXConfig());
        tracker.setMoatPartnerCode("partner-7");
        tracker.trackEvent(SpotXAdPlayer.AdEvent.ADSTARTED, new JSONObject(), new SpotXAd(new JSONObject(), 1), activity.getWindow().getDecorView());
        assertTrue(received.get(null).toString().contains("track partner-7 {} lasting 1000 ms"));
    }
}
