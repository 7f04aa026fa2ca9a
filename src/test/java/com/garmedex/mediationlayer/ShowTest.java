/*
 * Robolectric tests that drive the public DordeLioAds show and hide calls for banners,
 * interstitials and rewarded videos. They check the resulting view tree, the dialogs Robolectric
 * records and the callback strings collected by the inherited Recorder. Each test first calls init
 * with a key chosen from the backend test data. It then waits with await for a callback string, a
 * count of them or a backend request, because loads, shows and hides finish on the main looper.
 * The before method resets the static banner size and position on DordeLioAds, so every test
 * starts from the same banner values.
 */
package com.garmedex.mediationlayer;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dordelio.sdk.DordeLioAds;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.providers.base.BannerPosition;
import com.garmedex.mediationlayer.providers.base.BannerSize;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShowTest extends TestSupport {

    @Before
    public void defaultBannerSettings() {
        DordeLioAds.BANNER_SIZE = BannerSize.SMART_BANNER;
        DordeLioAds.BANNER_POSITION = BannerPosition.BOTTOM;
    }

    /**
     * The backend's record of what arrived on the root path is matched as one string, so event
     * must be an exact JSON fragment with its key order and quoting.
     */
    private void awaitEvent(final String event) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.received("/").toString().contains(event);
            }
        });
    }

    /**
     * Searches the dialog's whole decor view by tag. The result is null when no view carries the
     * tag, and a performClick on it then throws NullPointerException.
     */
    private static View tagged(Dialog dialog, String tag) {
        return dialog.getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void bannerShowsInAViewWithTheGivenPositionAndHides() throws Exception {
        init("test-key");
        GarmeDexMediationBannerView container = new GarmeDexMediationBannerView(activity);
        activity.setContentView(container);
        // The container form of showBanner with an explicit position and size. The banner becomes
        // the container's first child, which the next assertion reads.
        DordeLioAds.showBanner(container, "bottom", BannerPosition.TOP, BannerSize.BANNER);
        await(recorder, "show BANNER bottom");
        // For BannerPosition.TOP the child must get TOP combined with CENTER_HORIZONTAL. The cast
        // assumes the container gives its children FrameLayout parameters.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams()).gravity);
        DordeLioAds.hideBanner(container);
        // The removal done by hideBanner is only visible after the main looper runs its queued
        // work, so the idle comes before the child count check.
        ShadowLooper.idleMainLooper();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerShowsInAnActivityWithTheGivenSizeAndHides() throws Exception {
        init("test-key");
        DordeLioAds.showBanner(activity, "bottom", BannerSize.BANNER);
        await(recorder, "show BANNER bottom");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is taken as the last child of the content frame, the one added most recently.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof GarmeDexMediationBannerView);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, banner.getLayoutParams().width);
        // The BANNER size must report a height of 50 in the info passed to onShow.
        assertEquals(50, recorder.lastInfo.getInfo().get("height"));
        // Waits for the backend to get the event entry tagged with the placement before hiding, so
        // hide runs after the show has been reported.
        awaitEvent("\"event\":\"10\",\"tag\":\"bottom\"");
        DordeLioAds.hideBanner(activity);
        ShadowLooper.idleMainLooper();
        assertFalse(banner.isAttachedToWindow());
    }

    /**
     * Builds a LinearLayout holding one banner view at full width and wrapped height, and makes it
     * the activity's content. A banner shown into the slot then has a fixed parent to fill.
     */
    private GarmeDexMediationBannerView slot() {
        LinearLayout layout = new LinearLayout(activity);
        GarmeDexMediationBannerView slot = new GarmeDexMediationBannerView(activity);
        layout.addView(slot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(layout);
        return slot;
    }

    @Test
    public void aBannerInASlotTakesTheSizeAndReportsItsHeight() throws Exception {
        init("test-key");
        GarmeDexMediationBannerView slot = slot();
        DordeLioAds.showBanner(slot, "bottom", BannerSize.SMART_BANNER);
        await(recorder, "show BANNER bottom");
        // In a slot, SMART_BANNER gets MATCH_PARENT width, whereas the activity form with BANNER
        // size got WRAP_CONTENT.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, slot.getChildAt(0).getLayoutParams().width);
        assertEquals(50, recorder.lastInfo.getInfo().get("height"));
    }

    @Test
    public void afterANoFillTheNextBannerShowsInTheSlotAtThePlacement() throws Exception {
        init("nofill-key");
        GarmeDexMediationBannerView slot = slot();
        DordeLioAds.showBanner(slot, "bottom");
        await(recorder, "show BANNER bottom");
        // With nofill-key, an error callback must come before the show, and hide must still empty
        // the slot afterwards.
        assertTrue(recorder.events.contains("error BANNER"));
        DordeLioAds.hideBanner(slot);
        ShadowLooper.idleMainLooper();
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void aCampaignBannerShowsInTheSlotOnTheFirstCall() throws Exception {
        init("test-key");
        GarmeDexMediationBannerView slot = slot();
        DordeLioAds.showBanner(slot, "menu");
        // No load is awaited before showBanner here, so the menu placement must fill the slot on
        // its first call.
        await(recorder, "show BANNER menu");
        assertEquals(1, slot.getChildCount());
    }

    @Test
    public void aBannerShowsInTheActivityGiven() throws Exception {
        init("test-key");
        // A second activity, not the one passed to init, checks that showBanner attaches to the
        // activity it is given.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        DordeLioAds.showBanner(second, "bottom");
        await(recorder, "show BANNER bottom");
        ViewGroup content = second.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof GarmeDexMediationBannerView);
    }

    /**
     * Waits for an exact count, not a minimum. A callback repeated past the count keeps the wait
     * going until the ten second timeout.
     */
    private void awaitCount(final String event, final int count) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return Collections.frequency(recorder.events, event) == count;
            }
        });
    }

    @Test
    public void hideRemovesARefreshedBanner() throws Exception {
        init("test-key");
        GarmeDexMediationBannerView slot = slot();
        DordeLioAds.showBanner(slot, "bottom");
        awaitCount("show BANNER bottom", 1);
        // A second showBanner on the same slot starts a reload. Waiting for the second load BANNER
        // makes hide act on the refreshed banner.
        DordeLioAds.showBanner(slot, "bottom");
        awaitCount("load BANNER", 2);
        DordeLioAds.hideBanner(slot);
        ShadowLooper.idleMainLooper();
        assertEquals(0, slot.getChildCount());
        // The same sequence runs again in a new activity. The counts carry on from the first half,
        // so the expected values are two shows and four loads.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        DordeLioAds.showBanner(other, "bottom");
        awaitCount("show BANNER bottom", 2);
        DordeLioAds.showBanner(other, "bottom");
        awaitCount("load BANNER", 4);
        ViewGroup content = other.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        DordeLioAds.hideBanner(other);
        ShadowLooper.idleMainLooper();
        assertFalse(banner.isAttachedToWindow());
    }

    @Test
    public void aSecondBannerAfterANoFillReplacesTheFirst() throws Exception {
        init("nofill-key");
        GarmeDexMediationBannerView slot = slot();
        DordeLioAds.showBanner(slot, "bottom");
        awaitCount("show BANNER bottom", 1);
        DordeLioAds.showBanner(slot, "bottom");
        // Two shows in the same slot must leave one child, so the second banner replaces the first
        // rather than stacking on it.
        awaitCount("show BANNER bottom", 2);
        assertEquals(1, slot.getChildCount());
    }

    @Test
    public void interstitialShowsTakesATapAndCloses() throws Exception {
        init("test-key");
        await(recorder, "load INTERSTITIAL");
        // Calls show twice in a row. The single shown dialog asserted below checks that the second
        // call opens no second dialog.
        DordeLioAds.showInterstitial(activity, "level");
        DordeLioAds.showInterstitial(activity, "level");
        await(recorder, "show INTERSTITIAL level");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // A click on the creative view must produce both the click callback and a backend event
        // for the level tag before the close is tried.
        tagged(ad, "garmedex_creative").performClick();
        await(recorder, "click INTERSTITIAL level");
        awaitEvent("\"event\":\"10\",\"tag\":\"level\"");
        tagged(ad, "garmedex_close").performClick();
        await(recorder, "close INTERSTITIAL level");
    }

    @Test
    public void fullScreenAdsShowAgainAfterAClose() throws Exception {
        init("test-key");
        await(recorder, "load INTERSTITIAL");
        await(recorder, "load REWARDED_VIDEO");
        // Two rounds, with placements level_1 and bonus_1 and then level_2 and bonus_2, check that
        // a closed full-screen ad leaves each format able to show again. The latest dialog is
        // always the one just opened.
        for (int i = 1; i <= 2; i++) {
            DordeLioAds.showInterstitial(activity, "level_" + i);
            await(recorder, "show INTERSTITIAL level_" + i);
            tagged(ShadowDialog.getLatestDialog(), "garmedex_close").performClick();
            await(recorder, "close INTERSTITIAL level_" + i);
            DordeLioAds.showRewardedVideo(activity, "bonus_" + i);
            await(recorder, "show REWARDED_VIDEO bonus_" + i);
            tagged(ShadowDialog.getLatestDialog(), "garmedex_close").performClick();
            await(recorder, "close REWARDED_VIDEO bonus_" + i);
        }
    }

    @Test
    public void theCampaignVideoReportsItsClose() throws Exception {
        init("test-key");
        // The second provider of the interstitial adapter, whose callbacks report type VIDEO, is
        // driven directly through load and show rather than through DordeLioAds.
        Provider video = (Provider) ((MediationAdapter) get("interstitialMediationAdapter")).getItems().get(1);
        video.load(activity);
        await(recorder, "load VIDEO");
        video.show(activity, "level");
        await(recorder, "show VIDEO level");
        tagged(ShadowDialog.getLatestDialog(), "garmedex_close").performClick();
        await(recorder, "close VIDEO level");
    }

    @Test
    public void rewardedVideoRewardsWhenClosed() throws Exception {
        init("test-key");
        await(recorder, "load REWARDED_VIDEO");
        DordeLioAds.showRewardedVideo(activity, "bonus");
        await(recorder, "show REWARDED_VIDEO bonus");
        tagged(ShadowDialog.getLatestDialog(), "garmedex_close").performClick();
        await(recorder, "close REWARDED_VIDEO bonus");
        // The reward must come before the close. indexOf returns -1 for a missing entry, which
        // would pass this check, so the contains check below is needed too.
        assertTrue(recorder.events.indexOf("reward REWARDED_VIDEO bonus") < recorder.events.indexOf("close REWARDED_VIDEO bonus"));
        assertTrue(recorder.events.contains("reward REWARDED_VIDEO bonus"));
    }

    @Test
    public void aCampaignPlacementShowsItsCampaignAndAnInactiveOneNothing() throws Exception {
        init("test-key");
        await(recorder, "load INTERSTITIAL");
        // The off placement must open no dialog. Idling the looper first lets any queued show run
        // before the null check.
        DordeLioAds.showInterstitial(activity, "off");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        DordeLioAds.showInterstitial(activity, "shop");
        await(recorder, "show INTERSTITIAL shop");
        // Showing the shop placement must send the backend an event entry that carries its tag and
        // campaign hash.
        assertTrue(backend.received("/").toString().contains("\"event\":\"3\",\"tag\":\"shop\",\"hashcmpg\":\"ab12\""));
    }

    @Test
    public void isAdTypeLoadedStartsAFetchAndCappingFollowsTheBackend() throws Exception {
        // Auto fetch is turned off before init, so the first isAdTypeLoaded returns false. The
        // test expects that call to start the fetch that ends in load INTERSTITIAL.
        DordeLioAds.setAutoFetch(false);
        init("test-key");
        assertFalse(DordeLioAds.isAdTypeLoaded(MediationType.INTERSTITIAL));
        await(recorder, "load INTERSTITIAL");
        assertTrue(DordeLioAds.isAdTypeLoaded(MediationType.INTERSTITIAL));
        assertFalse(GarmeDexMediationObject.INSTANCE.isAdLocationCapped("level", MediationType.INTERSTITIAL));
        DordeLioAds.showInterstitial(activity, "level");
        // Waits until exactly one request has reached the events path. Only after it must the
        // level placement report capped.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.received("/api/mediation/events").size() == 1;
            }
        });
        assertTrue(GarmeDexMediationObject.INSTANCE.isAdLocationCapped("level", MediationType.INTERSTITIAL));
    }

    @Test
    public void noFillMovesOnAndTheEndOfTheWaterfallIsReported() throws Exception {
        init("nofill-key");
        await(recorder, "load INTERSTITIAL");
        // The first error for the format must come before its load callback, so a failing provider
        // is passed over before one fills.
        int firstError = recorder.events.indexOf("error INTERSTITIAL");
        assertTrue(firstError >= 0 && firstError < recorder.events.indexOf("load INTERSTITIAL"));
        awaitEvent("\"type\":\"4\",\"provider\":\"1011\",\"event\":\"5\"");
    }

    @Test
    public void aOneEntryWaterfallFailsOnceALapThenReportsTheEnd() throws Exception {
        init("laps-key");
        awaitEvent("\"type\":\"2\",\"provider\":\"1002\",\"event\":\"5\"");
        ShadowLooper.idleMainLooper();
        // With laps-key the single entry must fail twice in all.
        assertEquals(2, Collections.frequency(recorder.events, "error INTERSTITIAL"));
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of times the fragment occurs. Exactly one is expected.
        assertEquals(1, backend.received("/").toString().split("\"type\":\"2\",\"provider\":\"1002\",\"event\":\"5\"", -1).length - 1);
    }
}
