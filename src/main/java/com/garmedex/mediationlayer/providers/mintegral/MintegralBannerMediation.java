/*
 * Shows Mintegral banners through the mediation layer's banner provider. setUp reads the unit id
 * and an optional placement id. Each load makes sure the shared MintegralMediation manager is
 * initialized, builds a new MTGBannerView with a size picked from the configured banner type and
 * device class, and starts loading. The view is handed to the base class through getViewAd. An
 * anonymous listener turns SDK callbacks into Loaded, Clicked and Error events and ignores the
 * rest.
 */
package com.garmedex.mediationlayer.providers.mintegral;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

import java.util.ArrayList;
import java.util.List;

public class MintegralBannerMediation extends BannerProvider implements BannerInterface {
    private String key_unitId, placementId;
    private MTGBannerView mtgBannerView;

    @Override
    public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler eventsHandler) {
        key_unitId = String.valueOf(config.get("ad_unit_id"));
        providerManager = MintegralMediation.getInstance();
        // The placement key is optional and falls back to an empty string. A present value that is
        // not a String fails the cast with ClassCastException.
        if (config.getConfig().containsKey(MintegralMediation.PLACEMENT_ID))
            placementId = (String) config.get(MintegralMediation.PLACEMENT_ID);
        else placementId = "";
        super.setUp(config, userConsent, eventsHandler);
    }

    @Override
    public boolean isLoaded() {
        // True as soon as load creates the view, not only after onLoadSuccessed, until a failure
        // clears the field.
        return mtgBannerView != null;
    }

    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);
        // SDK init goes through the shared manager before any banner view is built.
        MintegralMediation.getInstance().init(activity);
        // Each load replaces the previous view, so an earlier view no longer receives this
        // adapter's listener setup.
        mtgBannerView = new MTGBannerView(activity);
        BannerSize bannerSize = getBannerType(activity);
        mtgBannerView.init(bannerSize, placementId, key_unitId);
        mtgBannerView.setAllowShowCloseBtn(true);
        mtgBannerView.setBannerAdListener(bannerAdListener);
        // The layout height comes from getBannerHeight in pixels, while the width wraps the
        // content.
        mtgBannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getBannerHeight()));
        mtgBannerView.load();
    }

    /**
     * Screen metrics come from the mediation activity; the activity argument is used only for the
     * tablet check. BANNER gives a fixed 728x90 on tablets or 320x50 elsewhere; any other type
     * uses the full screen width in pixels with a height of 90 or 50.
     */
    private BannerSize getBannerType(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        GarmeDexMediationObject.INSTANCE.getMediationActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        switch (GarmeDexMediationObject.BANNER_SIZE) {
            case BANNER: {
                if (isTablet(activity))
                    return new BannerSize(5, 728, 90);

                else
                    return new BannerSize(5, 320, 50);
            }
            default: {
                // Full screen width, height by device type
                if (isTablet(activity))
                    return new BannerSize(5, displayMetrics.widthPixels, 90);
                else
                    return new BannerSize(5, displayMetrics.widthPixels, 50);
            }
        }
    }

    /**
     * Converts the height from dp to pixels: at density 2.0 a phone gets 50 * 2.0 = 100 px and a
     * tablet gets 90 * 2.0 = 180 px. The cast truncates fractional results.
     */
    private int getBannerHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        GarmeDexMediationObject.INSTANCE.getMediationActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int) ((isTablet(GarmeDexMediationObject.INSTANCE.getMediationActivity()) ? 90 : 50) * displayMetrics.density);
    }

    @Override
    public boolean hasDependencies() {
        return MintegralMediation.getInstance().hasDependencies();
    }

    @Nullable
    @Override
    protected ViewGroup getViewAd() {
        // Null before the first load and after a failed load.
        return mtgBannerView;
    }

    @NonNull
    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        // No extra analytics; a new empty list is returned on each call.
        return new ArrayList<Pair<String, String>>();
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_MINTEGRAL;
    }

    private BannerAdListener bannerAdListener = new BannerAdListener() {
        @Override
        public void onLoadFailed(String msg) {
            // The listener is detached and the view dropped, so isLoaded turns false after a
            // failure. This comes first, as handing the error on may start a load with a new view.
            if (mtgBannerView != null) {
                mtgBannerView.setBannerAdListener(null);
                mtgBannerView = null;
            }
            sendAdEvent("Error", msg);
        }

        @Override
        public void onLogImpression() {

        }

        @Override
        public void onLoadSuccessed() {
            // Only this callback reports a load; onLogImpression and the full-screen callbacks
            // send nothing.
            sendAdEvent("Loaded");
        }

        @Override
        public void onClick() {
            sendAdEvent("Clicked");
        }

        @Override
        public void showFullScreen() {

        }

        @Override
        public void closeFullScreen() {

        }

        @Override
        public void onCloseBanner() {

        }

        @Override
        public void onLeaveApp() {

        }
    };
}
