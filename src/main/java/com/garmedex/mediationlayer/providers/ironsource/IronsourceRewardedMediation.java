/*
 * Connects the ironSource demand-only rewarded video API to the mediation layer's rewarded
 * provider. setUp stores the instance id, hands this adapter and the consent to the shared
 * IronsourceMediation manager, and has that manager init the SDK. load registers the adapter and
 * requests a video after a delay. show plays it only if it is available. Callbacks from the
 * manager turn into Loaded, Error, Showed, Clicked, Reward and Closed events. setUp must come
 * first, since load and show rely on instance_id and providerManager.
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
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

public class IronsourceRewardedMediation extends RewardedProvider implements GeneralInterface, NotifyingInterface {
    private String instance_id;
    private Activity activity = null;

    @Override
    public boolean hasDependencies() {
        return IronsourceMediation.getInstance().hasDependencies();
    }

    @Override
    public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler eventsHandler) {
        // A missing key gives the string "null", which is then used as the instance id.
        instance_id = String.valueOf(config.get("instance_id"));
        providerManager = IronsourceMediation.getInstance();
        IronsourceMediation.getInstance().setup(this);
        IronSource.setConsent(userConsent);
        // Consent true stores "false" for do_not_sell; consent false stores "true".
        IronSource.setMetaData("do_not_sell", userConsent ? "false" : "true");
        IronsourceMediation.getInstance().init(GarmeDexMediationObject.INSTANCE.getMediationActivity());
        super.setUp(config, userConsent, eventsHandler);
    }

    @Override
    public boolean isLoaded() {
        return IronSource.isISDemandOnlyRewardedVideoAvailable(instance_id);
    }

    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);
        // Stored so that pause and resume forward this activity; before the first load they
        // forward null.
        this.activity = activity;
            // Every call registers and requests, with no session exhaustion check.
            addProviderToMediation();
            // The Handler uses the calling thread's looper, so load needs a looper thread; the SDK
            // request runs 800 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    IronSource.loadISDemandOnlyRewardedVideo(instance_id);
                }
            }, 800);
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
        // The SDK availability check decides the outcome; the activity argument is unused.
        if (isLoaded()) {
            IronSource.showISDemandOnlyRewardedVideo(instance_id);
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
        // Only the first try of the session counts as Loaded; later tries report Error with
        // placement_name.
        if (isFirstTryForSession) {
            sendAdEvent("Loaded");
        }else {
            sendAdEvent("Error", placement_name);
        }
    }

    @Override
    public void providerShowed(String placement_name) {
        // An empty placement_name means a successful show; any other text is the error message.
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
    public void providerClosed(boolean isSkip) {
        // When the flag is true, Reward is sent before Closed, so listeners see the reward first.
        if (isSkip) {
            sendAdEvent("Reward");
        }

        sendAdEvent("Closed");
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_IRONSOURCE;
    }
}
