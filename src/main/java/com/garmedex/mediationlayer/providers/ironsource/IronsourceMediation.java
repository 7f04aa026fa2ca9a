/*
 * Fans IronSource demand-only callbacks out to the adapters that registered through setup. Each
 * adapter's config carries an instance id, and a callback is matched by that id and by format, so
 * the interstitial and rewarded adapters of one id get only their own events. init must run after
 * config holds the app key, and it takes effect once per process. The reward and close callbacks
 * share the rewarded set, which turns the two into one providerClosed(rewarded) call.
 */
package com.garmedex.mediationlayer.providers.ironsource;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.NotifyingInterface;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.providers.base.ProviderManager;
import com.garmedex.mediationlayer.providers.base.utils.HasDependencies;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide singleton shared by the IronSource adapters. The SDK runs in demand-only mode,
 * initialised once with the config's app key; its callbacks reach the provider of the instance id
 * they name.
 */
public class IronsourceMediation extends ProviderManager implements ISDemandOnlyInterstitialListener, ISDemandOnlyRewardedVideoListener {
    /**
     * The app key is read from this manager's config, the instance id from each provider's own
     * config.
     */
    static final String KEY_APP_KEY = "app_key";
    static final String KEY_INSTANCE_ID = "instance_id";
    /**
     * IronSource's error for an interstitial capped for the session.
     */
    private static final int ERROR_CAPPED = 526;
    /**
     * Created lazily by getInstance and never replaced, so every adapter shares one listener and
     * one providers list.
     */
    private static IronsourceMediation sharedInstance;
    /**
     * Set once IronSource reports the interstitial capped; later interstitial loads fail at once.
     */
    public boolean interstitialExhausted = false;
    /**
     * Guards init so that the listeners are set and the SDK initialised only on the first call;
     * later calls, even with another activity, do nothing.
     */
    private boolean dispatched = false;
    /**
     * Instance ids whose rewarded video has granted a reward that no close has consumed yet.
     */
    private final Set<String> rewarded = new HashSet<>();

    /**
     * Creates the singleton on first use and gives it a fixed id string as its name.
     */
    public static IronsourceMediation getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new IronsourceMediation();
            sharedInstance.name = "1017";
        }
        return sharedInstance;
    }

    /**
     * Registration only; addProvider skips a provider already in the list, so calling setup twice
     * for one adapter keeps a single entry.
     */
    public void setup(@NonNull Provider provider) {
        addProvider(provider);
    }

    public void init(@NonNull Activity activity) {
        if (!dispatched) {
            dispatched = true;
            IronSource.setISDemandOnlyInterstitialListener(this);
            IronSource.setISDemandOnlyRewardedVideoListener(this);
            // Listeners are set before the SDK starts. A missing app key reaches the SDK as the
            // text "null", since String.valueOf turns a null Object into that string.
            IronSource.initISDemandOnly(activity, String.valueOf(config.get(KEY_APP_KEY)), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        }
    }

    /**
     * Forwards the host activity's pause to the SDK; this class keeps no state for it.
     */
    public void Pause(Activity activity) {
        IronSource.onPause(activity);
    }

    public void Resume(Activity activity) {
        IronSource.onResume(activity);
    }

    /**
     * The providers of that instance id and format (the interstitial or the rewarded adapter).
     */
    @NonNull
    private List<NotifyingInterface> providersOf(String instanceId, boolean rewardedVideo) {
        List<NotifyingInterface> found = new ArrayList<>();
        for (Provider provider : providers) {
            // The id goes through String.valueOf, so an Integer 3 in config matches the callback
            // id "3", and a provider without an instance id matches only "null". Each match must
            // implement NotifyingInterface, or the cast below throws ClassCastException.
            if (instanceId.equals(String.valueOf(provider.getConfig().get(KEY_INSTANCE_ID)))
                    && (provider instanceof IronsourceRewardedMediation) == rewardedVideo) {
                found.add((NotifyingInterface) provider);
            }
        }
        return found;
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        for (NotifyingInterface provider : providersOf(instanceId, false)) {
            // Success passes an empty message; the failure callbacks pass the SDK's error text
            // instead.
            provider.providerLoaded(true, "");
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
        // The flag is set before the providers hear of the failure, so any code run from
        // providerLoaded already sees interstitialExhausted as true.
        if (error.getErrorCode() == ERROR_CAPPED) {
            interstitialExhausted = true;
        }
        for (NotifyingInterface provider : providersOf(instanceId, false)) {
            provider.providerLoaded(false, error.getErrorMessage());
        }
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        for (NotifyingInterface provider : providersOf(instanceId, false)) {
            // Opening maps to providerShowed with an empty string, while show failures reuse
            // providerShowed with the error message.
            provider.providerShowed("");
        }
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        for (NotifyingInterface provider : providersOf(instanceId, false)) {
            // Interstitials never reward, so a close always passes false.
            provider.providerClosed(false);
        }
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
        for (NotifyingInterface provider : providersOf(instanceId, false)) {
            provider.providerShowed(error.getErrorMessage());
        }
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        for (NotifyingInterface provider : providersOf(instanceId, false)) {
            provider.providerClicked();
        }
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        for (NotifyingInterface provider : providersOf(instanceId, true)) {
            provider.providerLoaded(true, "");
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
        for (NotifyingInterface provider : providersOf(instanceId, true)) {
            provider.providerLoaded(false, error.getErrorMessage());
        }
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        for (NotifyingInterface provider : providersOf(instanceId, true)) {
            provider.providerShowed("");
        }
    }

    /**
     * Closing tells whether the video rewarded the user before.
     */
    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        // remove both reads and clears the mark: it is true only if onRewardedVideoAdRewarded ran
        // for this id since the last close. Example: a reward then a close gives
        // providerClosed(true); a second close without a new reward gives false.
        boolean rewardedNow = rewarded.remove(instanceId);
        for (NotifyingInterface provider : providersOf(instanceId, true)) {
            provider.providerClosed(rewardedNow);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
        for (NotifyingInterface provider : providersOf(instanceId, true)) {
            provider.providerShowed(error.getErrorMessage());
        }
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        for (NotifyingInterface provider : providersOf(instanceId, true)) {
            provider.providerClicked();
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        // A set, so repeated reward callbacks for one showing still count once.
        rewarded.add(instanceId);
    }

    @Override
    public boolean hasDependencies() {
        // Detects the SDK by its main class name rather than by config.
        return HasDependencies.INSTANCE.check(MediationNames.MEDIATION_IRONSOURCE, "com.ironsource.mediationsdk.IronSource");
    }

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        // The version is a fixed string, returned only when the SDK class loads.
        return hasDependencies() ? "7.0.1" : "Unresolved dependencies";
    }

    @Override
    public void setUserConsent(boolean consent) {
        IronSource.setConsent(consent);
    }
}
