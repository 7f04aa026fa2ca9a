/*
 * Generic base for one ad type's list of providers: it loads them as a waterfall and shows the
 * first one that is ready. setUp must run before init. It builds the list by reflection with the
 * events handler, and records the lap limit and the waterfall mode. init starts fetch at index 0.
 * loadAdapter then runs on the UI thread and either loads the provider or passes it to
 * fetchProviderFail, which moves to the next index or restarts. The package-private fetchProvider
 * methods re-enter the waterfall from package code. currentProviderShown blocks listed providers
 * from loading while one of them is showing.
 */
package com.garmedex.mediationlayer.mediationadapters.base;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.adlocations.AdLocationManager;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.cc.adapters.NoGarmeDexMediation;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.LMLProviderStatus;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.providers.extras.InterstitialProviderNoOp;
import com.garmedex.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@SuppressWarnings("WeakerAccess")
public abstract class MediationAdapter<MEDIATION extends Provider> implements GeneralInterface {
    /**
     * Static, so setUp on any adapter overwrites the lap limit for all adapters.
     */
    public static int DEFAULT_SHOW_LAPS = 2;
    /**
     * When true, fetch returns at once and no provider is ever loaded.
     */
    public static boolean testing = false;

    public boolean initialized = false;
    protected final List<MEDIATION> mediations = new ArrayList<>();
    private final Random random = new Random(System.nanoTime());
    /**
     * When true, fetchProvider restarts at index 0 instead of the given provider's own index.
     */
    private Boolean waterFalls = false;
    /**
     * Laps used by the current fetch; each init starts the count again.
     */
    private int currentLoop = 0;
    /**
     * Names of the providers that cannot load while they show, as a comma list.
     */
    private String providersNonParallel = "1004,1008,1009,1017,1021,1024,1025";
    /**
     * Name of the provider that is showing, or 0 when none is. It is checked against
     * providersNonParallel so those providers are not loaded during their own show.
     */
    private int currentProviderShown  = 0;
    private MediationEventsHandler mediationEventsHandler;

    public void setUp(@NonNull final String[] ids, @NonNull final List<Config> configs, boolean eventRandom, final int loops, boolean _waterFalls, MediationEventsHandler mediationEventsHandler) {
        initialized = true;
        waterFalls = _waterFalls;
        DEFAULT_SHOW_LAPS = loops;
        this.mediationEventsHandler = mediationEventsHandler;
        // addAll appends, so a second setUp call adds a second set of providers to the list.
        this.mediations.addAll(internalGetMediation(ids, configs));
        // Reads the first provider's type, so it must run after the list is filled.
        setEventRandom(eventRandom);
    }

    private void setEventRandom(final boolean rnd){
        if(this.mediations!= null && this.mediations.size() > 0){
            // Any other type, such as VIDEO, sets no Analytics flag.
            switch (this.mediations.get(0).getType()){
                case BANNER:
                    Analytics.INSTANCE.bannerRnd = rnd;
                    break;
                case INTERSTITIAL:
                    Analytics.INSTANCE.interRnd = rnd;
                    break;
                case REWARDED_VIDEO:
                    Analytics.INSTANCE.rewardedRnd = rnd;
                    break;
            }
        }
    }

    protected abstract List<MEDIATION> internalGetMediation(@NonNull final String[] adIds, @NonNull final List<Config> configs);

    protected List<MEDIATION> internalGetMediation(@NonNull ReflectionMediationAdapter reflectionMediationAdapter, @NonNull String[] adIds, @NonNull List<Config> configs) {
       return reflectionMediationAdapter.getLocalMediations(adIds, configs, mediationEventsHandler);
    }

    public void init(@NonNull final Activity activity) {
        currentLoop = 0;
        fetch(activity, 0);
    }

    /**
     * A refreshing banner is hidden from its container, or else from the mediation activity, and
     * the waterfall restarts at 0. Any other case tries the next index. For example, a failure at
     * index 2 of 4 fetches index 3. A failure at the last index passes the list size, which ends
     * the lap. A provider missing from the list gives indexOf -1, so fetch restarts at 0.
     */
    void fetchProviderFail(@NonNull final Activity activity, MEDIATION mediation) {
        if (activity != null) {
            if(mediation.getType() == MediationType.BANNER){
                BannerProvider mBanner = (BannerProvider) mediation;
                if (mBanner.isAdRefresh()){
                    if (mBanner.currentBannerView != null){
                        mBanner.hide(mBanner.currentBannerView);
                    }else{
                        mBanner.hide(GarmeDexMediationObject.INSTANCE.getMediationActivity());
                    }
                    fetch(activity, 0);
                }else{
                    fetch(activity, mediations.indexOf(mediation) + 1);
                }
            }else{
                fetch(activity, mediations.indexOf(mediation) + 1);
            }
        }
    }

    void fetchProvider(@NonNull final Activity activity, MEDIATION mediation) {
        if (activity != null) {
            // In non-waterfall mode the same index is fetched again, and loadAdapter skips that
            // provider while it is Ready.
            fetch(activity, waterFalls ? 0 : mediations.indexOf(mediation));
        }
    }

    void fetchProviderFromShow(@NonNull final Activity activity, MEDIATION mediation) {
        // Recording the provider that is showing lets loadAdapter and fetch hold back loads that
        // providersNonParallel forbids during the show.
        currentProviderShown = mediation.getName();
        fetchProvider(activity, mediation);
    }

    void fetchProviderFromClose(@NonNull final Activity activity, MEDIATION mediation) {
        // Clearing the marker lets the blocked providers load again. No fetch is started here.
        currentProviderShown = 0;
        GarmeDexMediationObject.INSTANCE.isAdTypeLoaded(mediation.getType());
    }

    private void fetch(@NonNull final Activity activity, int index) {
        if(activity == null || testing) {
            return;
        }
        if(mediations.isEmpty()){
            return;
        }

        if(index < mediations.size()) {
            Logger.INSTANCE.debug(mediations.get(index).getType() + " fetching from " + MediationNames.convertMediationIntToStringName(mediations.get(index).getName()));
            loadAdapter(mediations.get(index), activity);
        } else if (!Arrays.asList(providersNonParallel.split(",")).contains(String.valueOf(currentProviderShown))) {
            currentLoop++;
            // With DEFAULT_SHOW_LAPS 2, the first end of the list raises currentLoop to 1 and
            // restarts at 0. The second end raises it to 2, stops, and sends one REQUEST_AN_FAIL.
            if (currentLoop < DEFAULT_SHOW_LAPS) {
                Logger.INSTANCE.debug("End of waterfall reached current loop " + currentLoop);
                fetch(activity, 0);
            }else {
                Logger.INSTANCE.debug("End of waterfall reached no more loop available");
                // VIDEO lists report the failure through an InterstitialProviderNoOp instead of
                // their first provider.
                if (mediations.get(0).getType() == MediationType.VIDEO){
                    Analytics.INSTANCE.send(new InterstitialProviderNoOp(), AnalyticsEvent.REQUEST_AN_FAIL);
                }else{
                    Analytics.INSTANCE.send(mediations.get(0), AnalyticsEvent.REQUEST_AN_FAIL);
                }
            }
        }
    }

    /**
     * The placement checks are made here, so subclasses only pass the ad type. An inactive
     * placement is logged and nothing is shown.
     */
    protected void internalShow(@NonNull Activity activity, @NonNull String adLocation, @NonNull MediationType type) {
        if(activity == null) {
            return;
        }
        if(AdLocationManager.INSTANCE.isPlacementActive(type, adLocation)) {
            if (AdLocationManager.INSTANCE.placementHasCampaign(type, adLocation)) {
                showCustomCampaign(activity, adLocation);
            } else {
                showMediation(activity, adLocation);
            }
        } else {
            Logger.INSTANCE.debug("AdLocation "+adLocation+" is not active for "+type);
        }
    }

    /**
     * A campaign provider that is not Ready is asked to load, and the loop moves on. The first
     * Ready match is shown and ends the loop, so nothing shows when no match is Ready.
     */
    private void showCustomCampaign(@NonNull Activity activity, @NonNull String adLocation) {
        for(MEDIATION mediation: mediations) {
            if (mediation.getName() == MediationNames.MEDIATION_CUSTOMCAMPAIGN && mediation.hasCampaign(AdLocationManager.INSTANCE.getPlacementCampaign(mediation.getType(), adLocation))) {
                if (mediation.getProviderStatus() == LMLProviderStatus.Ready) {
                    sendFakeLoadEvent(mediation, activity, adLocation);
                    mediation.show(activity, adLocation);
                    break;
                } else {
                    mediation.load(activity);
                }
            }
        }
    }

    /**
     * List order sets the priority: the earliest Ready provider is shown. When none is Ready, the
     * call does nothing.
     */
    private void showMediation(@NonNull Activity activity, @NonNull String adLocation) {
        for(final MEDIATION mediation : mediations) {
            if(mediation.getProviderStatus() == LMLProviderStatus.Ready) {
                mediation.setAdLocation(adLocation);
                mediation.show(activity, adLocation);
                break;
            }
        }
    }

    private void loadAdapter(@NonNull final MEDIATION adapter, @NonNull final Activity activity) {
        // runOnUiThread runs the code at once when already on the UI thread, so fetch and
        // fetchProviderFail can recurse synchronously there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loads only if the provider is not Ready, still has attempts, and is not the
                // listed provider that is showing. Any other case counts as a failure, so the
                // waterfall moves past it.
                if(!(adapter.getProviderStatus() == LMLProviderStatus.Ready) && adapter.checkAttempts() && !(adapter.getName() == currentProviderShown && providersNonParallel.contains(String.valueOf(currentProviderShown)))){
                    adapter.load(activity);
                }else{
                    fetchProviderFail(activity, adapter);
                }
            }
        });

    }

    /**
     * pause and resume reach only Ready providers, so a Playing provider is skipped.
     */
    public void pause() {
        for (MEDIATION provider: mediations) {
            if(provider.getProviderStatus() == LMLProviderStatus.Ready) {
                provider.pause();
            }
        }
    }

    public void resume() {
        for (MEDIATION provider: mediations) {
            if(provider.getProviderStatus() == LMLProviderStatus.Ready) {
                provider.resume();
            }
        }
    }

    /**
     * Returns true as soon as one provider is Ready. An empty list gives false, and isFetching and
     * isPlaying below work the same way.
     */
    public boolean isLoaded() {
        for (MEDIATION provider: mediations) {
            if(provider.getProviderStatus() == LMLProviderStatus.Ready) {
                return true;
            }
        }
        return false;
    }

    public boolean isFetching() {
        for (MEDIATION provider: mediations) {
            if(provider.getProviderStatus() == LMLProviderStatus.Fetching) {
                return true;
            }
        }
        return false;
    }

    public boolean isPlaying() {
        for (MEDIATION provider: mediations) {
            if(provider.getProviderStatus() == LMLProviderStatus.Playing) {
                return true;
            }
        }
        return false;
    }

    /**
     * Capping is looked up by the first provider's type, and an empty list counts as not capped.
     */
    public boolean isAdLocationCapped(@NonNull String adLocation) {
        if(mediations.size() > 0) {
            return AdLocationManager.INSTANCE.isPlacementCapped(mediations.get(0).getType(), adLocation);
        }
        return false;
    }

    protected boolean contains(@NonNull MediationType mediationType) {
        for (MEDIATION provider: mediations) {
            if(provider.getType() == mediationType)
                return true;
        }
        return false;
    }

    public List<MEDIATION> getItems() {
        // Returns the live list, not a copy, so any change a caller makes affects this adapter.
        return mediations;
    }

    /**
     * Sends REQUEST_SUCCESSFUL or REQUEST_FAILED according to the provider's current isLoaded,
     * with parameters built from its config. It is used just before a loaded campaign ad is shown.
     */
    public void sendFakeLoadEvent(@NonNull Provider provider, @NonNull Activity activity, @NonNull String adLocation){
        Logger.INSTANCE.d("Load:", provider.getType(), MediationNames.convertMediationIntToStringName(provider.getName()), (provider.isPremium() ? " premium" : ""), provider.isLoaded());
        Analytics.INSTANCE.send(provider, (provider.isLoaded() ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED), adLocation, NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(NoGarmeDexMediation.INSTANCE.getAdConfig(activity, provider.getConfig(), 1011, MediationType.INTERSTITIAL, 0.f), provider.getConfig()));
    }

}
