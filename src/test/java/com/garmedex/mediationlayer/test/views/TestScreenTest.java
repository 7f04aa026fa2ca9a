package com.garmedex.mediationlayer.test.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dordelio.sdk.DordeLioAds;
import com.garmedex.mediationlayer.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import example.adbackend.AdBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {
    private AdBackend backend;
    private Activity activity;
    private final TestSupport.Recorder recorder = new TestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        activity = TestSupport.freshActivity();
        DordeLioAds.setListener(recorder);
        DordeLioAds.setAutoFetch(false);
        DordeLioAds.init(activity, "test-key");
        TestSupport.await(recorder, "init true");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Activity openScreen() {
        DordeLioAds.initTest(activity, "level");
        return Robolectric.buildActivity(GarmeDexMediationTestActivityView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen) {
        ArrayList<View> views = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(views, "interstitial:", View.FIND_VIEWS_WITH_TEXT);
        return ((TextView) views.get(0)).getText().toString();
    }

    @Test
    public void initTestListsTheWaterfallsProviders() {
        Activity screen = openScreen();
        assertTrue(text(screen), text(screen).contains("Custom Campaign (INTERSTITIAL): NotReady, SDK present\n  Custom Campaign (VIDEO): NotReady"));
    }

    @Test
    public void aLoadFromTheScreenUpdatesTheStatus() throws Exception {
        final Activity screen = openScreen();
        ArrayList<View> buttons = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(buttons, "Load interstitial", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen).contains("Custom Campaign (INTERSTITIAL): Ready");
            }
        });
    }
}
