/*
 * Relays Unity's static calls into the GarmeDexMediationObject singleton and passes its events
 * back to a Unity listener. Either init stores the activity, applies any consent set before init,
 * then calls the singleton's init with the chosen formats. The four-argument init and setListener
 * also install LAB_CAVE_MEDIATION_LISTENER, which converts each MediationType to its ordinal and
 * posts the call to the UI thread through the stored activity. Ints from Unity go the other way,
 * indexing MediationType, BannerSize and BannerPosition by ordinal, so both sides must share the
 * enum order.
 */
package com.garmedex.mediationlayer.plugin.unity;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.models.Info;
import com.garmedex.mediationlayer.providers.base.BannerPosition;
import com.garmedex.mediationlayer.providers.base.BannerSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static bridge between the Unity side and GarmeDexMediationObject. The listener and the activity
 * are process-wide and are replaced by each call that sets them.
 */
public class UnityPlugin {
    /**
     * Null until the four-argument init or setListener runs; while it is null, every event from
     * the mediation object is dropped.
     */
    private static UnityPluginListener unityPluginListenerStatic = null;
    /**
     * Set by either init. Every callback posts through it, so it must be set before any event
     * arrives; setUserConsent(boolean) also uses it.
     */
    private static Activity unityActivity;
    /**
     * Boxed so that null can mean no consent is pending; true or false is a value stored by
     * setUserConsent(boolean) before any init.
     */
    private static Boolean userConsentBeforeInit;

    /**
     * These callbacks take ints in place of MediationType: each type is its ordinal, and onShow
     * carries width and height taken from the ad's info map.
     */
    interface UnityPluginListener {
        void onInit(boolean retVal);

        void onMediationTypeLoad(int type);

        void onError(@NonNull String errorDescription, int type, @NonNull String adLocation);

        void onClose(int type, @NonNull String closeReason, @Nullable String adLocation);

        void onClick(int type, @NonNull String clickProvider, @Nullable String adLocation);

        void onShow(int type, @NonNull String showProvider, @NonNull String provider, int width, int height);

        void onReward(int type, @NonNull String rewardReason, @NonNull String adLocation);
    }

    /**
     * Each callback checks the listener when the event comes in, but the Runnable reads the static
     * field again when it runs on the UI thread, so a listener swapped in between receives the
     * event.
     */
    private static final GarmeDexMediationListener LAB_CAVE_MEDIATION_LISTENER = new GarmeDexMediationListener() {
        @Override
        public void onInit(final boolean retVal) {
            if (unityPluginListenerStatic != null) {
                unityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unityPluginListenerStatic.onInit(retVal);
                    }
                });
            }
        }

        @Override
        public void onMediationTypeLoad(final @NonNull MediationType type) {
            if (unityPluginListenerStatic != null) {
                unityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ordinal() follows declaration order, so reordering MediationType changes
                        // the ints Unity receives.
                        unityPluginListenerStatic.onMediationTypeLoad(type.ordinal());
                    }
                });
            }
        }

        @Override
        public void onError(final @NonNull String errorDescription, final @NonNull MediationType type, final @NonNull String adLocation) {
            if (unityPluginListenerStatic != null) {
                unityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unityPluginListenerStatic.onError(errorDescription, type.ordinal(), adLocation);
                    }
                });
            }
        }

        @Override
        public void onClose(final @NonNull MediationType type, final @NonNull String closeReason, final @Nullable String adLocation) {
            if (unityPluginListenerStatic != null) {
                unityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unityPluginListenerStatic.onClose(type.ordinal(), closeReason, adLocation);
                    }
                });
            }
        }

        @Override
        public void onClick(final @NonNull MediationType type, final @NonNull String clickProvider, final @Nullable String adLocation) {
            if (unityPluginListenerStatic != null) {
                unityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unityPluginListenerStatic.onClick(type.ordinal(), clickProvider, adLocation);
                    }
                });
            }
        }

        @Override
        public void onShow(final @NonNull MediationType type, final @NonNull String showProvider, final @NonNull String provider, @NonNull Info info) {
            if (unityPluginListenerStatic != null) {
                try {
                    // width and height default to 0 when absent. The cast unboxes an Integer, so
                    // any other value type, or a null value, throws; the catch then drops the
                    // event and nothing reaches Unity.
                    HashMap<String, Object> data = info.getInfo();
                    int width = 0;
                    int height = 0;
                    if (data.containsKey("width")) {
                        width = (int) data.get("width");
                    }
                    if (data.containsKey("height")) {
                        height = (int) data.get("height");
                    }
                    final int finalWidth = width;
                    final int finalHeight = height;
                    unityActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The final copies exist because the anonymous Runnable can only
                            // capture effectively final locals.
                            unityPluginListenerStatic.onShow(type.ordinal(), showProvider, provider, finalWidth, finalHeight);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onReward(final @NonNull MediationType type, final @NonNull String rewardReason, final @NonNull String adLocation) {
            if (unityPluginListenerStatic != null) {
                unityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unityPluginListenerStatic.onReward(type.ordinal(), rewardReason, adLocation);
                    }
                });
            }
        }
    };

    public static void init(@NonNull Activity activity, @NonNull String appHash) {
        // This overload sets no listener, so no UnityPluginListener callbacks fire until
        // setListener is called; it sets up all three formats. The activity is stored before init,
        // so callbacks raised during init find it set.
        unityActivity = activity;
        setUserConsentBeforeInit(activity);
        GarmeDexMediationObject.INSTANCE.init(activity, appHash, GarmeDexMediation.AD_FORMAT.BANNER,
                GarmeDexMediation.AD_FORMAT.INTERSTITIAL, GarmeDexMediation.AD_FORMAT.REWARDED_VIDEO);
    }

    /**
     * A consent given before init, when there was no activity yet, is set now as the
     * two-argument form sets it.
     */
    private static void setUserConsentBeforeInit(@NonNull Activity activity) {
        // Runs at most once per stored value: the value is cleared after use, so a second init
        // does not apply it again.
        if (userConsentBeforeInit != null) {
            setUserConsent(activity, userConsentBeforeInit);
            userConsentBeforeInit = null;
        }
    }

    public static void init(@NonNull Activity activity,
                            @NonNull String appHash,
                            @NonNull UnityPluginListener listener,
                            String[] types) {
        // Each type string is compared, ignoring case, with the formats' toString values.
        // Unmatched strings are skipped and repeats are added again, so an empty or all-unknown
        // array passes no formats to init.
        List<GarmeDexMediation.AD_FORMAT> formats = new ArrayList<>();
        for (String type : types) {
            if (GarmeDexMediation.AD_FORMAT.REWARDED_VIDEO.toString().equalsIgnoreCase(type)) {
                formats.add(GarmeDexMediation.AD_FORMAT.REWARDED_VIDEO);
            } else if (GarmeDexMediation.AD_FORMAT.INTERSTITIAL.toString().equalsIgnoreCase(type)) {
                formats.add(GarmeDexMediation.AD_FORMAT.INTERSTITIAL);
            } else if (GarmeDexMediation.AD_FORMAT.BANNER.toString().equalsIgnoreCase(type)) {
                formats.add(GarmeDexMediation.AD_FORMAT.BANNER);
            }
        }
        // The listener and activity are set, and pending consent applied, before the singleton's
        // init, so both are in place for callbacks raised during init.
        unityPluginListenerStatic = listener;
        unityActivity = activity;
        setUserConsentBeforeInit(activity);
        // Clearing before adding keeps the bridge listener registered once even when init or
        // setListener is called again.
        GarmeDexMediationObject.INSTANCE.clearListener();
        GarmeDexMediationObject.INSTANCE.addListener(LAB_CAVE_MEDIATION_LISTENER);
        GarmeDexMediationObject.INSTANCE.init(activity, appHash, formats.toArray(new GarmeDexMediation.AD_FORMAT[formats.size()]));
    }

    public static void initTest(@NonNull Activity activity, @NonNull String appHash) {
        // Passes straight to initTest without storing the activity, installing the bridge listener
        // or applying pending consent.
        GarmeDexMediationObject.INSTANCE.initTest(activity, appHash);
    }

    public static void showVideo(@NonNull Activity activity, @Nullable final String adLocation) {
        // Delegates to showInterstitial, the same call that showInterstitial below makes.
        GarmeDexMediationObject.INSTANCE.showInterstitial(activity, adLocation);
    }

    public static void showBanner(@NonNull Activity activity, @NonNull final String adLocation) {
        GarmeDexMediationObject.INSTANCE.showBanner(activity, adLocation);
    }

    public static void showBanner(@NonNull Activity activity,
                                  @NonNull final String adLocation,
                                  int position,
                                  int size) {
        // Size and position are global statics, set by ordinal before the show so that this banner
        // uses them. An ordinal outside either enum throws ArrayIndexOutOfBoundsException before
        // anything is shown.
        GarmeDexMediationObject.BANNER_SIZE = BannerSize.values()[size];
        GarmeDexMediationObject.BANNER_POSITION = BannerPosition.values()[position];
        GarmeDexMediationObject.INSTANCE.showBanner(activity, adLocation);
    }

    public static void hideBanner(@NonNull Activity activity) {
        GarmeDexMediationObject.INSTANCE.hideBanner(activity);
    }

    public static void showInterstitial(@NonNull Activity activity, @Nullable final String adLocation) {
        GarmeDexMediationObject.INSTANCE.showInterstitial(activity, adLocation);
    }

    public static void showRewardedVideo(@NonNull Activity activity, @Nullable final String adLocation) {
        GarmeDexMediationObject.INSTANCE.showRewardedVideo(activity, adLocation);
    }

    /**
     * Unity specific, for pausing operations
     */
    public static void pause() {
        GarmeDexMediationObject.INSTANCE.pause();
    }

    /**
     * Unity specific, for resuming operations
     */
    public static void resume() {
        GarmeDexMediationObject.INSTANCE.resume();
    }

    public static boolean isAdTypeLoaded(int type) {
        // An index at or past the end returns false; a negative index still throws
        // ArrayIndexOutOfBoundsException.
        if(type < MediationType.values().length) {
            return GarmeDexMediationObject.INSTANCE.isAdTypeLoaded(MediationType.values()[type]);
        }
        return false;
    }

    public static boolean isAdLocationCapped(String adLocation, int type) {
        // type is a MediationType ordinal, matching the ints passed to onMediationTypeLoad.
        return GarmeDexMediationObject.INSTANCE.isAdLocationCapped(adLocation, MediationType.values()[type]);
    }

    public static void setLogging(boolean canLog) {
        GarmeDexMediationObject.INSTANCE.setLogging(canLog);
    }

    public static void setUserConsent(boolean userConsent) {
        // Uses the activity stored by init; before init the value is kept for init to set.
        if (unityActivity == null) {
            userConsentBeforeInit = userConsent;
        } else {
            UnityPlugin.setUserConsent(unityActivity, userConsent);
        }
    }

    public static void setUserConsent(Activity activity, boolean userConsent) {
        // Goes to the singleton directly, without the pending-value path of the one-argument form.
        GarmeDexMediationObject.INSTANCE.setUserConsent(activity, userConsent);
    }

    public static void setAutoFetch(boolean autoFetch) {
        GarmeDexMediationObject.INSTANCE.setAutoFetch(autoFetch);
    }

    public static void setListener(@NonNull UnityPluginListener listener) {
        // Replaces the Unity listener without changing the stored activity, so events still post
        // through the activity given to init.
        unityPluginListenerStatic = listener;
        GarmeDexMediationObject.INSTANCE.clearListener();
        GarmeDexMediationObject.INSTANCE.addListener(LAB_CAVE_MEDIATION_LISTENER);
    }

    /**
     * Set banner ad placements
     *
     * @param placements list of placements
     */
    public static void setBannerAdPlacements(ArrayList<String> placements) {
        GarmeDexMediationObject.INSTANCE.setBannerAdPlacements(placements);
    }

    /**
     * Set interstitial ad placements
     *
     * @param placements list of placements
     */
    public static void setInterstitialAdPlacements(ArrayList<String> placements) {
        GarmeDexMediationObject.INSTANCE.setInterstitialAdPlacements(placements);
    }

    /**
     * Set rewarded ad placements
     *
     * @param placements list of placements
     */
    public static void setRewardedAdPlacements(ArrayList<String> placements) {
        GarmeDexMediationObject.INSTANCE.setRewardedAdPlacements(placements);
    }

    public static void onApplicationPause(Activity activity, boolean pause) {
        // true maps to pause and false to resume, the same calls that pause() and resume() make.
        if (pause) {
            GarmeDexMediationObject.INSTANCE.pause();
        } else {
            GarmeDexMediationObject.INSTANCE.resume();
        }
    }

    /**
     * Set banner position and size by their enum ordinals
     */
    public static void setBannerSettings(int position,
                                         int size) {
        // Only updates the shared statics. An out-of-range ordinal throws
        // ArrayIndexOutOfBoundsException, and because size is set first, a bad position leaves the
        // new size already in place.
        GarmeDexMediationObject.BANNER_SIZE = BannerSize.values()[size];
        GarmeDexMediationObject.BANNER_POSITION = BannerPosition.values()[position];

    }

    /**
     * Purchase event
     */
    public static void purchaseEvent(String price,
                                     String currency,
                                     String sku,
                                     int quantity,
                                     String purchaseID) {
        // price arrives as text and is parsed with Float.valueOf, so "0.99" becomes 0.99f, while a
        // null or non-numeric price throws before the event is passed on.
        GarmeDexMediationObject.INSTANCE.purchaseEvent(Float.valueOf(price),
                currency,
                sku,
                quantity,
                purchaseID);
    }

    public static String getUserId() {
        // Same id that getCapping sends as user_id.
        return Analytics.INSTANCE.getUserId();
    }

}
