/*
 * Exercises the mediation test screen against a local backend. It calls initTest once before init
 * and once after, and each time opens the activity that initTest asked to start and prints its
 * labels. After init, with auto-fetch off, it taps Load interstitial, waits, taps Show
 * interstitial and reports whether an ad dialog is showing. Between steps, idle advances the main
 * looper while background threads work.
 */
package com.dordelio.example;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordelio.sdk.DordeLioAds;
import com.dordelio.sdk.DordeLioAdsListener;
import com.garmedex.mediationlayer.test.views.GarmeDexMediationTestActivityView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

import example.adbackend.AdBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * A tester opens the test screen (initTest) before and after init, then loads and shows the
 * interstitial from it; each time it prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreenExample {

    @Test
    public void run() throws Exception {
        AdBackend backend = AdBackend.start(new String(Files.readAllBytes(Paths.get("examples/backend.json")), "UTF-8"));
        // A plain Activity hosts the SDK; open reads the intent this activity was asked to start.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        DordeLioAds.initTest(app, "level_end");
        print(open(app));
        // The anonymous listener overrides nothing, so every callback keeps its default.
        DordeLioAds.setListener(new DordeLioAdsListener() {
        });
        DordeLioAds.setAutoFetch(false);
        DordeLioAds.init(app, "example-key");
        // Two seconds of idling let init's background requests finish and post their results to
        // the main looper.
        idle(2000);
        DordeLioAds.initTest(app, "level_end");
        Activity screen = open(app);
        print(screen);
        click(screen, "Load interstitial");
        idle(2000);
        print(screen);
        click(screen, "Show interstitial");
        idle(500);
        print(screen);
        ExampleActivity.print("the ad on screen: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        backend.stop();
    }

    private static Activity open(Activity app) {
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so each open uses the intent the preceding initTest call queued.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(GarmeDexMediationTestActivityView.class, intent).setup().get();
    }

    private static void click(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects views whose text contains the given string. found.get(0) throws when no view
        // matches, which fails the run.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        ExampleActivity.print("(the tester taps \"" + text + "\")");
        found.get(0).performClick();
    }

    private static void print(Activity screen) {
        ArrayList<View> texts = new ArrayList<>();
        // Lists every view whose text contains a colon, which are taken as the screen's "label:
        // value" lines. The cast expects each match to be a TextView.
        screen.getWindow().getDecorView().findViewsWithText(texts, ":", View.FIND_VIEWS_WITH_TEXT);
        for (View text : texts) {
            ExampleActivity.print(((TextView) text).getText().toString());
        }
    }

    private static void idle(long millis) throws Exception {
        // Each pass runs 20 ms of main-looper work and then sleeps 20 ms of real time, until
        // millis of wall time have passed.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }
}
