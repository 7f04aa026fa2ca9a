/*
 * Connects the ironSource demand-only interstitial API to the mediation layer's interstitial
 * provider. setUp reads the instance id, hands this adapter and the user's consent to the shared
 * IronsourceMediation manager, and asks that manager to init the SDK. load registers the adapter
 * with the manager and requests an ad after a delay. show plays the ad only if the SDK reports it
 * ready. The manager reports results through the provider* callbacks, which become string events
 * sent by sendAdEvent; setUp must run before load or show, because it sets instance_id and
 * providerManager.
 */
package com.garmedex.mediationlayer.providers.ironsource;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.NotifyingInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

public class IronsourceInterstitialMediation extends InterstitialProvider implements GeneralInterface, NotifyingInterface {
    private boolean skipFirstCallback = false;
    private String instance_id;
    private Activity activity = null;

    @Override
    public boolean hasDependencies() {
        return IronsourceMediation.getInstance().hasDependencies();
    }

    @Override
    public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler eventsHandler) {
        // String.valueOf turns a missing key into the text "null" rather than a null reference.
        instance_id = String.valueOf(config.get("instance_id"));
        providerManager = IronsourceMediation.getInstance();
        IronsourceMediation.getInstance().setup(this);
        IronSource.setConsent(userConsent);
        // The flag is the inverse of consent: consent true stores "false", consent false stores
        // "true".
        IronSource.setMetaData("do_not_sell", userConsent ? "false" : "true");
        IronsourceMediation.getInstance().init(GarmeDexMediationObject.INSTANCE.getMediationActivity());
        // The base setUp runs last, after providerManager has been assigned here.
        super.setUp(config, userConsent, eventsHandler);
    }

    @Override
    public boolean isLoaded() {
        return IronSource.isISDemandOnlyInterstitialReady(instance_id);
    }

    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);
        // Kept for pause and resume, so before the first load they pass null to the manager.
        this.activity = activity;
        // The exhaustion flag lives on the shared manager, so it applies to every ironSource
        // interstitial adapter.
        if (!IronsourceMediation.getInstance().interstitialExhausted) {

            addProviderToMediation();
            // A Handler built with no Looper binds to the calling thread's looper, so load must
            // run on a looper thread. The request starts 800 ms after this adapter has been added
            // to the manager.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    IronSource.loadISDemandOnlyInterstitial(instance_id);
                }
            }, 800);

        } else {
            //IS has exhausted interstitials for this session, so report the load as expired:
            sendAdEvent("Expired");
        }
    }

    @Override
    public void pause() {
        IronsourceMediation.getInstance().Pause(activity);
    }

    @Override
    public void resume() {
        IronsourceMediation.getInstance().Resume(activity);
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String placement_name) {
        setAdLocation(placement_name);
        // The activity argument is not used; readiness is asked of the SDK with this instance id.
        if (isLoaded()) {
            IronSource.showISDemandOnlyInterstitial(instance_id);
        }else {
            sendAdEvent("Error");
        }
    }
    @Override
    public void addProviderToMediation() {
        providerManager.addProvider(this);
    }

    @Override
    public void providerLoaded(boolean isFirstTryForSession, String placement_name) {
        // A first try for the session reports Loaded; any later try reports Error with the given
        // text.
        if (isFirstTryForSession) {
            sendAdEvent("Loaded");
        }else {
            sendAdEvent("Error", placement_name);
        }
    }

    @Override
    public void providerShowed(String placement_name) {
        // A non-empty string means the show failed and is passed on as the error; an empty string
        // means success.
        if (!placement_name.equals("")) {
            sendAdEvent("Error", placement_name);
        } else {
            sendAdEvent("Showed");
        }
    }

    @Override
    public void providerClicked() {
        sendAdEvent("Clicked");
    }

    @Override
    public void providerClosed(boolean isFirstTryForSession) {
        // The flag is ignored; every close reports Closed.
        sendAdEvent("Closed");
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_IRONSOURCE;
    }
}
