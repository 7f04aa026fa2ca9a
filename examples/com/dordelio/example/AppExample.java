/*
 * Drives one run of the example app from start to finish. It starts a local ad backend from
 * examples/backend.json and creates ExampleActivity, whose onCreate registers the listener and
 * calls init. For eight seconds it then advances the main looper in 20 ms steps, and taps and
 * closes each newly shown ad dialog once. The backend is stopped after the loop ends.
 */
package com.dordelio.example;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import example.adbackend.AdBackend;

/**
 * Hosts ExampleActivity under Robolectric against the stand-in backend, and plays the user: it
 * taps each full-screen ad, then closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() throws Exception {
        AdBackend backend = AdBackend.start(new String(Files.readAllBytes(Paths.get("examples/backend.json")), "UTF-8"));
        Robolectric.buildActivity(ExampleActivity.class).setup();
        Dialog handled = null;
        // This is a wall-clock loop. Each pass lets Robolectric run the main-looper work due in
        // the next 20 ms, then sleeps 20 ms so background fetch threads can post their answers.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Dialog ad = ShadowDialog.getLatestDialog();
            // handled keeps the last dialog acted on. getLatestDialog keeps returning a dialog
            // after it is dismissed, so without this check the same ad would be tapped again on
            // later passes.
            if (ad != null && ad != handled && ad.isShowing()) {
                handled = ad;
                ExampleActivity.print("(the user taps the ad, then closes it)");
                // The tags are the ones Creative and AdsFullScreen set. The tap layer is clicked
                // first, which opens the click URL and reports the click. The close button is
                // clicked next, which dismisses the dialog and fires the close callbacks.
                ad.getWindow().getDecorView().findViewWithTag("garmedex_creative").performClick();
                ((View) ad.getWindow().getDecorView().findViewWithTag("garmedex_close")).performClick();
            }
        }
        backend.stop();
    }
}
