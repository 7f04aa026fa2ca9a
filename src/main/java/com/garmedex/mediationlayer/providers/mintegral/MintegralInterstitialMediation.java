/*
 * Serves Mintegral interstitial videos through the mediation layer's interstitial provider. setUp
 * stores the config keys and an optional placement id. Each load initializes the shared
 * MintegralMediation manager if needed, creates a new MTGInterstitialVideoHandler, and starts
 * loading. The listener maps SDK callbacks to mediation events. On show, it tries to read the
 * shown campaign's package name from the handler's internals and attach it to the Showed event.
 */
package com.garmedex.mediationlayer.providers.mintegral;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

import java.util.ArrayList;

public class MintegralInterstitialMediation extends InterstitialProvider implements GeneralInterface {
    private String placementId, key_appId, key_appKey, key_unitId;
    private MTGInterstitialVideoHandler mMtgInterstitialVideoHandler;

    @Override
    public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler eventsHandler) {

        key_appId = String.valueOf(config.get("app_id"));
        key_appKey = String.valueOf(config.get("app_key"));
        key_unitId = String.valueOf(config.get("ad_unit_id"));
        providerManager = MintegralMediation.getInstance();
        // The placement id is optional, and an empty string is used without it.
        if (config.getConfig().containsKey(MintegralMediation.PLACEMENT_ID))
            placementId = (String) config.get(MintegralMediation.PLACEMENT_ID);
        else placementId = "";
        super.setUp(config, userConsent, eventsHandler);
    }

    @Override
    public boolean isLoaded() {
        // Without a handler, either before any load or after a failed one, this is false;
        // otherwise the SDK's isReady decides.
        return mMtgInterstitialVideoHandler != null ? mMtgInterstitialVideoHandler.isReady() : false;
    }

    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);
        MintegralMediation.getInstance().init(activity);
        // A new handler replaces any previous one on each load.
        mMtgInterstitialVideoHandler = new MTGInterstitialVideoHandler(activity, placementId, key_unitId);
        mMtgInterstitialVideoHandler.setInterstitialVideoListener(interstitialVideoListener);
        mMtgInterstitialVideoHandler.load();
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String entryPoint) {
        // Needs a load that has not failed, because the handler is called directly. The entryPoint
        // argument is unused.
        mMtgInterstitialVideoHandler.show();
    }

    @Override
    public boolean hasDependencies() {
        return MintegralMediation.getInstance().hasDependencies();
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_MINTEGRAL;
    }


    private InterstitialVideoListener interstitialVideoListener = new InterstitialVideoListener() {
        @Override
        public void onLoadSuccess(String s, String s1) {

        }

        // Loaded is reported on video load success; onLoadSuccess sends nothing.
        @Override
        public void onVideoLoadSuccess(String s, String s1) {
            sendAdEvent("Loaded");
        }

        @Override
        public void onVideoLoadFail(String errorMsg) {
            // Dropping the handler makes isLoaded false until the next load. It is dropped first,
            // so the handler of the load that the error event may start is kept.
            mMtgInterstitialVideoHandler = null;
            sendAdEvent("Error", errorMsg);
        }

        @Override
        public void onAdShow() {
            // Any failure on the reflection path falls through to the catch and still sends
            // Showed, only without a package name. This covers a missing field, a null value, a
            // wrong type or an empty campaign list.
            try {
                // Reads the shown campaign's package name from the SDK's internal fields
                Object objA = getFieldValue(mMtgInterstitialVideoHandler, mMtgInterstitialVideoHandler.getClass(), "a");
                Object objg = getFieldValue(objA, objA.getClass(), "g");
                ArrayList<CampaignEx> campaigns = (ArrayList<CampaignEx>) getFieldValue(objg, objg.getClass(), "a");
                // Only the first campaign in the list is reported.
                CampaignEx mCampaignEX = campaigns.get(0);
                String packageName = mCampaignEX.getPackageName();
                sendAdEvent("Showed", packageName);
            } catch (Exception e) {
                sendAdEvent("Showed");
            }
        }

        @Override
        public void onShowFail(String errorMsg) {
            // A failed show reports Error but keeps the handler, so isLoaded still follows the
            // SDK's isReady.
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
        public void onAdClose(boolean isCompleteView) {
            // The completion flag is ignored; Closed is sent either way, and onAdCloseWithIVReward
            // sends nothing.
            sendAdEvent("Closed");
        }

        @Override
        public void onAdCloseWithIVReward(boolean isComplete, int rewardAlertStatus) {

        }
    };
}
