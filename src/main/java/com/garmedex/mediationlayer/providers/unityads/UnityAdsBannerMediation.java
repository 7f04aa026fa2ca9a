/*
 * Connects one Unity Ads banner placement to the mediation layer. setUp reads the placement id
 * from the config and takes the shared UnityAdsMediation manager. load initialises the SDK through
 * that manager, builds a fresh BannerView sized from the global banner setting, attaches the
 * listener and starts the request. The listener turns SDK callbacks into ad events and keeps the
 * loaded flag, and getViewAd hands out the view from the latest load, or null after a failure.
 */
package com.garmedex.mediationlayer.providers.unityads;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.List;

public class UnityAdsBannerMediation extends BannerProvider implements BannerInterface {

    private String key_appId;
    private String key_placement_id;
    private BannerView bannerView;
    private boolean loaded = false;

    /**
     * One listener instance is attached to every BannerView this adapter creates, so callbacks
     * from any of them update the same loaded flag and view field.
     */
    private BannerView.Listener unityBannerListener = new BannerView.Listener() {
        @Override
        public void onBannerLoaded(BannerView bannerView) {
            loaded = true;
            sendAdEvent("Loaded");
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
            // Dropping the view makes getViewAd return null after a failed load.
            UnityAdsBannerMediation.this.bannerView = null;
            loaded = false;
            // An error message containing "failed to fill" is reported as NoAd and any other as
            // Error; both carry the SDK message.
            if (bannerErrorInfo.errorMessage.contains("failed to fill")) {
                sendAdEvent("NoAd", bannerErrorInfo.errorMessage);
            } else {
                sendAdEvent("Error", bannerErrorInfo.errorMessage);
            }
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }

        @Override
        public void onBannerClick(BannerView bannerView) {
            sendAdEvent("Clicked");
        }
    };

    @Override
    public void setUp(@NonNull Config config, boolean consent, MediationEventsHandler mediationEventsListener) {
        key_appId = String.valueOf(config.get("id"));
        key_placement_id = String.valueOf(config.get("placement_id"));
        // addProviderToMediation registers with this manager, so it has to be set during setUp
        // before any add.
        providerManager = UnityAdsMediation.getInstance();
        super.setUp(config, consent, mediationEventsListener);
    }

    @Nullable
    @Override
    protected ViewGroup getViewAd() {
        return bannerView;
    }

    @NonNull
    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        return new ArrayList<Pair<String, String>>();
    }

    /**
     * The loaded flag is set by the banner listener: true once onBannerLoaded fires, false after a
     * failed load.
     */
    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void load(@NonNull Activity activity) {
        // The loaded flag is not cleared here, so it keeps its last value until the new banner's
        // listener reports.
        super.load(activity);
        UnityAdsMediation.getInstance().init(activity);
        this.bannerView = getBannerType(activity);
        // The listener is attached before load() so no callback of this request is missed.
        this.bannerView.setListener(unityBannerListener);
        this.bannerView.load();
    }

    private BannerView getBannerType(Activity activity) {
        BannerView bannerView;
        // BANNER gets a fixed size, 728x90 when isTablet says so and 320x50 otherwise; every other
        // size setting uses the SDK's dynamic size for the activity.
        switch (GarmeDexMediationObject.BANNER_SIZE) {
            case BANNER:
                if (isTablet(activity)) {
                    bannerView = new BannerView(activity, key_placement_id, new UnityBannerSize(728, 90));
                } else {
                    bannerView = new BannerView(activity, key_placement_id, new UnityBannerSize(320, 50));
                }
                break;
            default:
                bannerView = new BannerView(activity, key_placement_id, UnityBannerSize.getDynamicSize(activity));
                break;
        }
        return bannerView;
    }

    @Override
    public void addProviderToMediation() {
        providerManager.addProvider(this);
    }

    @Override
    public boolean hasDependencies() {
        return UnityAdsMediation.getInstance().hasDependencies();
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_UNITYADS;
    }
}
