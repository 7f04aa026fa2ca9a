/*
 * Lazily created singleton shared by the Mintegral adapters. It holds the inherited config,
 * fetches the app id and key from it, and starts the SDK at most once. getInstance sets the
 * manager name when the instance is first created. setUserConsent passes consent to the SDK as a
 * private-info flag and a do-not-track flag.
 */
package com.garmedex.mediationlayer.providers.mintegral;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.providers.base.ProviderManager;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

public class MintegralMediation extends ProviderManager {


    private static MintegralMediation sharedInstance;
    static final String KEY_APP_ID = "app_id";
    static final String KEY_APP_KEY = "app_key";
    static final String KEY_UNIT_ID = "ad_unit_id";
    static final String PLACEMENT_ID = "placement_name";


    /**
     * Set to true before the SDK init runs, so a throwing init is not attempted again on later
     * loads.
     */
    private Boolean dispatched = false;

    public static MintegralMediation getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new MintegralMediation();
            sharedInstance.name = "1020";
        }

        return sharedInstance;
    }

    @Override
    public boolean hasDependencies() {
        return true;
    }

    @NonNull
    @Override
    public String getVersion(@NonNull Context appContext) {
        // A fixed string is returned whatever the context.
        return "13.1.0";
    }

    @Override
    public void setUserConsent(boolean hasConsent) {
        MIntegralSDK mMTGSDK = MIntegralSDKFactory.getMIntegralSDK();
        // Consent true maps to 1 and do-not-track false; consent false maps to 0 and do-not-track
        // true.
        mMTGSDK.setUserPrivateInfoType(GarmeDexMediationObject.INSTANCE.getMediationActivity(), "authority_all_info", hasConsent ? 1 : 0);
        mMTGSDK.setDoNotTrackStatus(!hasConsent);
    }

    public void init(@NonNull Activity ctx) {
        if (!dispatched) {
            dispatched = true;
            MIntegralSDK mMTGSDK = MIntegralSDKFactory.getMIntegralSDK();
            // The app id and key come from the manager's inherited config and must be Strings, or
            // the casts throw.
            Map<String, String> map = mMTGSDK.getMTGConfigurationMap((String) config.get(KEY_APP_ID), (String) config.get(KEY_APP_KEY));
            mMTGSDK.setUserPrivateInfoType(GarmeDexMediationObject.INSTANCE.getMediationActivity(), "authority_all_info", GarmeDexMediationObject.INSTANCE.getUserConsent() ? 1 : 0);
            mMTGSDK.init(map, ctx);
        }
    }
}
