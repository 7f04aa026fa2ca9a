package com.garmedex.mediationlayer;

import android.app.Activity;

import com.dordelio.sdk.DordeLioAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import example.adbackend.AdBackend;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private AdBackend backend;
    private Activity activity;
    private final TestSupport.Recorder recorder = new TestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        activity = TestSupport.freshActivity();
        DordeLioAds.setListener(recorder);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void initFetchesTheWaterfallAndReportsSuccess() throws Exception {
        DordeLioAds.setBannerAdPlacements(new ArrayList<>(Arrays.asList("menu")));
        DordeLioAds.setUserConsent(activity, true);
        DordeLioAds.init(activity, "test-key");
        TestSupport.await(recorder, "init true");
        assertTrue(DordeLioAds.isInitialized());
        assertTrue(backend.received("/api/app-ad-placements").get(0).contains("menu"));
    }
}
