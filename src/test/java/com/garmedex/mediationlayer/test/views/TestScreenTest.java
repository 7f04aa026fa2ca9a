/*
 * Robolectric tests of the mediation test screen. Each test turns auto-fetch off, initializes
 * under a key and calls initTest, then builds the activity that call started and reads its
 * interstitial status text. One test checks that the status lists the custom campaign entries as
 * NotReady. The other clicks Load interstitial and waits for Ready.
 */
package com.garmedex.mediationlayer.test.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dordelio.sdk.DordeLioAds;
import com.garmedex.mediationlayer.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TestScreenTest extends TestSupport {

    @Before
    public void initWithoutAutoFetch() throws Exception {
        // Auto-fetch is switched off before init, so no load begins on its own and the first test
        // can expect NotReady.
        DordeLioAds.setAutoFetch(false);
        init("test-key");
    }

    private Activity openScreen() {
        DordeLioAds.initTest(activity, "level");
        // Robolectric only records the started activity's intent on the shadow, so the screen is
        // built from that intent and setup takes it through create and resume.
        return Robolectric.buildActivity(GarmeDexMediationTestActivityView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen) {
        ArrayList<View> views = new ArrayList<>();
        // The search matches views whose text contains this string; get(0) throws if no status
        // view is found.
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
        // The stubbed ad services answer on the main looper after the click returns, so the status
        // is polled through await instead of being read at once.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen).contains("Custom Campaign (INTERSTITIAL): Ready");
            }
        });
    }
}
