/*
 * Banner adapter that shows banners either in a GarmeDexMediationBannerView container or on an
 * Activity, and hides them again. Both public show methods return silently for an inactive
 * placement. Otherwise they lead into one private show, which stores the placement and target on
 * every provider. It then chooses between the placement's custom campaign and the normal provider
 * list. A campaign provider that has not loaded is only asked to load, and a loaded one gets a
 * synthetic load analytics event before it shows. Hiding affects only providers that are Playing,
 * and moves them to NotReady.
 */
package com.garmedex.mediationlayer.mediationadapters;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.adlocations.AdLocationManager;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.ReflectionMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.LMLProviderStatus;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.List;

@SuppressWarnings("ConstantConditions")
public final class BannerMediationAdapter extends MediationAdapter<BannerProvider> implements BannerInterface {
    private int currentLoop = 0;

    @NonNull
    @Override
    public List<BannerProvider> internalGetMediation(@NonNull final String[] bannerIds, @NonNull final List<Config> configs) {
        // setUp assigns the events handler before it calls this, so the providers built through
        // reflection receive that handler.
        return internalGetMediation(new ReflectionMediationAdapter(), bannerIds,  configs);
    }

    @Override
    public void show(@NonNull GarmeDexMediationBannerView container, @NonNull String adLocation) {
        if(AdLocationManager.INSTANCE.isPlacementActive(MediationType.BANNER, adLocation)) {
            // A null activity selects the container path in the private show.
            show(null, adLocation, container);
        }
    }

    @Override
    public void show(@NonNull final Activity activity, @NonNull String adLocation) {
        if(AdLocationManager.INSTANCE.isPlacementActive(MediationType.BANNER, adLocation)) {
            show(activity, adLocation, null);
        }
    }

    /**
     * One of activity and container is expected to be non-null. A non-null activity wins, and the
     * branches below pass the other one as null.
     */
    private void show(Activity activity, @NonNull String adLocation, GarmeDexMediationBannerView container) {
        // Every provider gets the place and the placement, so whichever one loads (the campaign's,
        // or the next after a no-fill) shows there.
        for (BannerProvider mediation : mediations) {
            mediation.setAdLocation(adLocation);
            // The unused target is overwritten with null, so a container call clears any activity
            // stored by an earlier activity call, and the reverse.
            mediation.currentBannerActivity = activity;
            mediation.currentBannerView = container;
        }
        // A campaign placement never falls back to the normal provider list, even when no campaign
        // provider matches.
        if(AdLocationManager.INSTANCE.placementHasCampaign(MediationType.BANNER, adLocation)){
            if(activity != null){
                showCustomCampaign(activity, adLocation, null);
            } else {
                showCustomCampaign(null, adLocation, container);
            }
        } else {
            if(activity != null){
                showMediation(activity, adLocation, null);
            } else {
                showMediation(null, adLocation, container);
            }
        }
    }

    private void showMediation(Activity activity, @NonNull String adLocation, GarmeDexMediationBannerView container) {
        // Only the first provider in the list is used for banners
        for (final BannerProvider mediation : mediations) {
            if (activity != null) {
                mediation.show(activity, adLocation);
            } else {
                mediation.show(container, adLocation);
            }
            // With an empty list nothing is shown.
            break;
        }
    }

    private void showCustomCampaign(Activity activity, @NonNull String adLocation, GarmeDexMediationBannerView container) {
        for (final BannerProvider mediation : mediations) {
            // The loop has no break, so every campaign provider that holds this placement's
            // campaign is either loaded or shown.
            if(mediation.getName() == MediationNames.MEDIATION_CUSTOMCAMPAIGN && mediation.hasCampaign(AdLocationManager.INSTANCE.getPlacementCampaign(mediation.getType(), adLocation))) {
                // A campaign provider that has not loaded yet is only loaded; it shows at the
                // place and placement given above once it loads.
                if (!mediation.isLoaded()) {
                    if (activity != null) {
                        mediation.load(activity);
                    } else {
                        // The container path has no Activity, so the load uses the one held by
                        // GarmeDexMediationObject.
                        mediation.load(GarmeDexMediationObject.INSTANCE.getMediationActivity());
                    }
                } else {
                    if (activity != null) {
                        // The ad was loaded earlier, so a request result is reported now, just
                        // before the show.
                        sendFakeLoadEvent(mediation, activity, adLocation);
                        mediation.show(activity, adLocation);
                    } else {
                        sendFakeLoadEvent(mediation, GarmeDexMediationObject.INSTANCE.getMediationActivity(), adLocation);
                        // View.post runs the show on the UI thread once the container's message
                        // queue reaches it.
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                mediation.show(container, adLocation);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void hide(@NonNull GarmeDexMediationBannerView container) {
        for (BannerProvider mediation : mediations) {
            // Providers in other states are left alone, so a loaded banner that is not shown stays
            // Ready.
            if (mediation.getProviderStatus() == LMLProviderStatus.Playing) {
                mediation.setProviderStatus(LMLProviderStatus.NotReady);
                mediation.hide(container);
            }
        }
    }

    @Override
    public void hide(@NonNull Activity activity) {
        for (BannerProvider mediation : mediations) {
            if (mediation.getProviderStatus() == LMLProviderStatus.Playing) {
                mediation.setProviderStatus(LMLProviderStatus.NotReady);
                mediation.hide(activity);
            }
        }
    }
}
