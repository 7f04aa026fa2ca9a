/*
 * Shared Robolectric base for the mediation tests. Before each test, startBackend starts an
 * AdBackend from backend.json and builds the activity with freshActivity, which first resets the
 * GarmeDexMediationObject singleton's private fields by reflection. It then sets the Recorder as
 * the DordeLioAds listener, and stopBackend stops the backend after each test. Subclasses call
 * init with a backend key and then block on the await methods, which pump the main looper until a
 * condition holds.
 */
package com.garmedex.mediationlayer;

import android.app.Activity;

import com.dordelio.sdk.DordeLioAds;
import com.dordelio.sdk.DordeLioAdsListener;
import com.garmedex.mediationlayer.mediationadapters.models.Info;

import com.garmedex.mediationlayer.adlocations.AdLocationDataCreator;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.utils.UserConsent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import example.adbackend.AdBackend;

/**
 * The base of the tests: each starts the stand-in backend with the test data and gets a fresh
 * mediation singleton, since Robolectric keeps static state between the tests of one run, and a
 * listener on DordeLioAds that records the callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    protected AdBackend backend;
    protected Activity activity;
    /**
     * JUnit creates a new test instance per test, so each test starts with an empty event list.
     */
    protected final Recorder recorder = new Recorder();

    @Before
    public void startBackend() throws Exception {
        // The stream is closed by try with resources. If backend.json is missing,
        // getResourceAsStream gives null and this line throws NullPointerException.
        try (InputStream in = TestSupport.class.getResourceAsStream("/backend.json")) {
            backend = AdBackend.start(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The reset inside freshActivity clears the DelegateManager listener, so the recorder is
        // set after it and not before.
        activity = freshActivity();
        DordeLioAds.setListener(recorder);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected void init(String key) throws Exception {
        DordeLioAds.init(activity, key);
        // init counts as done only when onInit reports true. An init that reports false leaves the
        // wait to time out.
        await(recorder, "init true");
    }

    /**
     * Gives the singleton new adapters, using the same three instances in the single fields and in
     * the array. It returns the remaining state to initial values and then builds a set up
     * activity. It is public and static so tests in other packages can use it too.
     */
    public static Activity freshActivity() throws Exception {
        BannerMediationAdapter banner = new BannerMediationAdapter();
        InterstitialMediationAdapter interstitial = new InterstitialMediationAdapter();
        RewardedMediationAdapter rewarded = new RewardedMediationAdapter();
        set("bannerMediationAdapter", banner);
        set("interstitialMediationAdapter", interstitial);
        set("rewardedMediationAdapter", rewarded);
        set("mediationAdapters", new MediationAdapter[]{banner, interstitial, rewarded});
        set("placementsData", new AdLocationDataCreator());
        set("remoteMediations", new Mediations());
        set("mediationEventsHandler", null);
        set("initialized", false);
        set("pendingFormats", null);
        set("autoFetch", true);
        set("activity", null);
        set("userConsentObj", new UserConsent());
        // The testing flag lives on MediationAdapter and not on the singleton, so it is reset
        // separately.
        MediationAdapter.testing = false;
        DelegateManager.INSTANCE.clearListener();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A private field of the mediation singleton, such as one of its adapters. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String name) throws Exception {
        // getDeclaredField finds only fields declared on GarmeDexMediationObject itself, and a
        // wrong name throws NoSuchFieldException. Because the cast is unchecked, a wrong type only
        // fails where the caller uses the value.
        Field field = GarmeDexMediationObject.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(GarmeDexMediationObject.INSTANCE);
    }

    private static void set(String name, Object value) throws Exception {
        Field field = GarmeDexMediationObject.class.getDeclaredField(name);
        field.setAccessible(true);
        // Writes the field on the shared INSTANCE, so the value stays for every later caller until
        // the next reset.
        field.set(GarmeDexMediationObject.INSTANCE, value);
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The limit is wall clock time. Each pass advances the looper clock by 10 ms and sleeps 10
        // ms, giving background threads time to post their results before the check runs again.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // A final idle runs the work queued by the event that met the condition, so callers see
        // its follow-up effects.
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the listener has received the event. */
    public static void await(final Recorder recorder, final String event) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return recorder.events.contains(event);
            }
        });
    }

    /** A DordeLioAds listener that writes each callback down as "name type placement". */
    public static class Recorder extends DordeLioAdsListener {
        public final List<String> events = new ArrayList<>();
        /**
         * Info from the most recent onShow. Tests read its height entry.
         */
        public Info lastInfo;

        @Override
        public void onInit(boolean finished) {
            events.add("init " + finished);
        }

        @Override
        public void onAdLoaded(MediationType type) {
            events.add("load " + type);
        }

        @Override
        public void onError(String message, MediationType type, String network) {
            // Message and network are dropped, so errors are recorded and counted by type alone.
            events.add("error " + type);
        }

        @Override
        public void onShow(MediationType type, String network, Info info) {
            // In the tests the network argument carries the placement name, which gives strings
            // such as show BANNER bottom.
            events.add("show " + type + " " + network);
            lastInfo = info;
        }

        @Override
        public void onClick(MediationType type, String network) {
            events.add("click " + type + " " + network);
        }

        @Override
        public void onClose(MediationType type, String network) {
            events.add("close " + type + " " + network);
        }

        @Override
        public void onReward(MediationType type, String network) {
            events.add("reward " + type + " " + network);
        }
    }
}
