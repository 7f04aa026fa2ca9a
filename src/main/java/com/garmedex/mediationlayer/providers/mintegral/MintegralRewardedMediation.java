/*
 * Serves Mintegral rewarded videos through the mediation layer's rewarded provider. setUp keeps
 * the unit id and an optional placement id. Each load initializes the shared MintegralMediation
 * manager if needed, then creates and loads a new MTGRewardVideoHandler. The listener turns SDK
 * callbacks into Loaded, Error, Showed, Clicked, Reward and Closed events.
 */
package com.garmedex.mediationlayer.providers.mintegral;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

public class MintegralRewardedMediation extends RewardedProvider implements GeneralInterface {
    private String placementId, key_unitId;
    private MTGRewardVideoHandler mtgRewardVideoHandler;


    @Override
    public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler eventsHandler) {
        key_unitId = String.valueOf(config.get("ad_unit_id"));
        providerManager = MintegralMediation.getInstance();
        // Without the placement key, an empty string is passed to the handler.
        if (config.getConfig().containsKey(MintegralMediation.PLACEMENT_ID))
            placementId = (String) config.get(MintegralMediation.PLACEMENT_ID);
        else placementId = "";
        super.setUp(config, userConsent, eventsHandler);
    }

    @Override
    public boolean isLoaded() {
        // False when there is no handler; otherwise it defers to the SDK's isReady.
        return mtgRewardVideoHandler != null ? mtgRewardVideoHandler.isReady() : false;
    }

    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);
        MintegralMediation.getInstance().init(activity);
        // Each load builds a new handler, replacing the previous one.
        mtgRewardVideoHandler = new MTGRewardVideoHandler(activity, placementId, key_unitId);
        mtgRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
        mtgRewardVideoHandler.load();
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String entryPoint) {
        // Passes the fixed argument "1" and ignores entryPoint. A load that has not failed must
        // come first, since the handler is called directly.
        mtgRewardVideoHandler.show("1");
    }

    @Override
    public boolean hasDependencies() {
        return MintegralMediation.getInstance().hasDependencies();
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_MINTEGRAL;
    }


    private RewardVideoListener rewardVideoListener = new RewardVideoListener() {
        @Override
        public void onLoadSuccess(String s, String s1) {

        }

        @Override
        public void onVideoLoadSuccess(String s, String s1) {
            // Only the video load callback reports Loaded; onLoadSuccess sends nothing.
            sendAdEvent("Loaded");
        }

        @Override
        public void onVideoLoadFail(String errorMsg) {
            // Clearing the handler makes isLoaded false after a failure. It is cleared first, so
            // the handler of the load that the error event may start is kept.
            mtgRewardVideoHandler = null;
            sendAdEvent("Error", errorMsg);
        }

        @Override
        public void onAdShow() {
            sendAdEvent("Showed");
        }

        @Override
        public void onShowFail(String errorMsg) {
            // The handler is kept after a show failure, unlike after a load failure.
            sendAdEvent("Error", errorMsg);
        }

        @Override
        public void onVideoAdClicked(String s, String s1) {
            sendAdEvent("Clicked");
        }

        @Override
        public void onVideoComplete(String s, String s1) {

        }

        @Override
        public void onEndcardShow(String s, String s1) {

        }

        @Override
        public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
            // Reward is sent, before Closed, only when the view completed. The reward name and
            // amount are not passed on.
            if (isCompleteView) {
                sendAdEvent("Reward");
            }

            sendAdEvent("Closed");
        }
    };
}
