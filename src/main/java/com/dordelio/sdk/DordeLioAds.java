package com.dordelio.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.models.Info;
import com.garmedex.mediationlayer.providers.base.BannerPosition;
import com.garmedex.mediationlayer.providers.base.BannerSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Static facade over GarmeDexMediationObject.INSTANCE; it holds no per-instance state, so every
 * call here changes process-wide mediation settings.
 */
public class DordeLioAds {

    /**
     * Only one listener is held; a second setListener call replaces the first. Until setListener
     * runs, an empty listener takes the callbacks.
     */
    private static DordeLioAdsListener listener = new DordeLioAdsListener() {
    };

    /**
     * Forwards mediation callbacks to the single listener. The adUnitId argument is dropped, and
     * the placement is passed on in the listener's "network" slot.
     */
    static GarmeDexMediationListener mediationListener = new GarmeDexMediationListener() {
        @Override
        public void onInit(boolean finished) {
            listener.onInit(finished);
        }


        @Override
        public void onMediationTypeLoad(@NonNull MediationType mediationType) {
            listener.onAdLoaded(mediationType);
        }

        @Override
        public void onError(@NonNull String errorMessage, @NonNull MediationType mediationType, @NonNull String network) {
            listener.onError(errorMessage, mediationType, network);
        }

        @Override
        public void onClose(@NonNull MediationType type, @NonNull String adUnitId, @Nullable String placement) {
            // placement may be null here and is passed on as is.
            listener.onClose(type, placement);
        }

        @Override
        public void onClick(@NonNull MediationType type, @NonNull String adUnitId, @Nullable String placement) {
            listener.onClick(type, placement);
        }

        @Override
        public void onShow(@NonNull MediationType type, @NonNull String adUnitId, @NonNull String placement, @NonNull Info info) {
            listener.onShow(type, placement, info);
        }

        @Override
        public void onReward(@NonNull MediationType type, @NonNull String adUnitId, @NonNull String placement) {
            listener.onReward(type, placement);
        }

    };



    /**
     * Defaults copied into GarmeDexMediationObject on every BannerView showBanner call, so changes
     * apply from the next call.
     */
    public static BannerSize BANNER_SIZE = BannerSize.SMART_BANNER;

    public static BannerPosition BANNER_POSITION = BannerPosition.BOTTOM;

    /**
     * Initialize the mediation layer with all Ad types.
     *
     * @param mediationKey your mediation key
     */
    public static void init(@NonNull Activity mActivity, @NonNull String mediationKey) {
        // The listener is registered before init so that the onInit callback fired by init is not
        // missed. Removing it first keeps it registered once, whatever the number of init calls.
        GarmeDexMediationObject.INSTANCE.removeListener(mediationListener);
        GarmeDexMediationObject.INSTANCE.addListener(mediationListener);

        GarmeDexMediationObject.INSTANCE.init(mActivity, mediationKey, GarmeDexMediation.AD_FORMAT.BANNER,
                GarmeDexMediation.AD_FORMAT.INTERSTITIAL, GarmeDexMediation.AD_FORMAT.REWARDED_VIDEO);
    }

    /**
     * Initialize the mediation layer with chosen Ad types.
     *
     * @param mediationKey your mediation key
     */
    public static void init(@NonNull Activity mActivity, @NonNull String mediationKey, AD_FORMAT... formats) {
        // Maps each public AD_FORMAT to the library's enum, keeping order and duplicates. With no
        // formats the array is empty and init gets no ad types.
        List<GarmeDexMediation.AD_FORMAT> adFormatList = new ArrayList<>();

        // A null element makes the switch in getAdFormat throw a NullPointerException.
        for (AD_FORMAT format : formats) {
            adFormatList.add(getAdFormat(format));
        }

        GarmeDexMediationObject.INSTANCE.removeListener(mediationListener);
        GarmeDexMediationObject.INSTANCE.addListener(mediationListener);

        GarmeDexMediationObject.INSTANCE.init(mActivity, mediationKey, adFormatList.toArray(new GarmeDexMediation.AD_FORMAT[0]));
    }

    /*
        Convert AD_FORMAT to GarmeDexMediation.AD_FORMAT
     */
    private static GarmeDexMediation.AD_FORMAT getAdFormat(AD_FORMAT adFormat) {
        GarmeDexMediation.AD_FORMAT mAdFormat = null;
        // Every AD_FORMAT constant has a case, so the result is non-null for non-null input; a new
        // constant added without a case would map to null.
        switch (adFormat) {
            case BANNER:
                mAdFormat = GarmeDexMediation.AD_FORMAT.BANNER;
                break;
            case INTERSTITIAL:
                mAdFormat = GarmeDexMediation.AD_FORMAT.INTERSTITIAL;
                break;
            case REWARDED_VIDEO:
                mAdFormat = GarmeDexMediation.AD_FORMAT.REWARDED_VIDEO;
                break;
        }
        return mAdFormat;
    }

    /**
     * Show the Banner ad on top of your new BannerView
     *
     * @param bannerView     - your Banner view to show ad on
     * @param bannerPosition - placement name
     */
    public static void showBanner(@NonNull GarmeDexMediationBannerView bannerView, @Nullable String bannerPosition, @NonNull BannerSize bannerSize) {
        // Writes the shared size and calls the library directly, so this value reaches the banner.
        GarmeDexMediationObject.BANNER_SIZE = bannerSize;
        GarmeDexMediationObject.INSTANCE.showBanner(bannerView, bannerPosition);
    }

    /**
     * Show the Banner ad on top of your new BannerView
     *
     * @param bannerPosition - placement name
     */
    public static void showBanner(@NonNull GarmeDexMediationBannerView bannerView, @Nullable String bannerPosition, @NonNull BannerPosition position) {
        // Reaches the banner, as with the size overload above.
        GarmeDexMediationObject.BANNER_POSITION = position;
        GarmeDexMediationObject.INSTANCE.showBanner(bannerView, bannerPosition);
    }

    /**
     * Show the Banner ad on top of your new BannerView
     *
     * @param bannerPosition - placement name
     */
    public static void showBanner(@NonNull GarmeDexMediationBannerView bannerView, @Nullable String bannerPosition, @NonNull BannerPosition position, @NonNull BannerSize bannerSize) {
        // Both values reach the banner; the defaults DordeLioAds.BANNER_SIZE and BANNER_POSITION
        // are left as they are.
        GarmeDexMediationObject.BANNER_SIZE = bannerSize;
        GarmeDexMediationObject.BANNER_POSITION = position;
        GarmeDexMediationObject.INSTANCE.showBanner(bannerView, bannerPosition);
    }

    /**
     * This is the Integer of the version build
     *
     * @return String value of the version
     */
    @NonNull
    public static String getVersionCode() {
        // Fixed build number of this wrapper, returned as text, for example "212002"; it is
        // separate from getVersion, which asks the library.
        return String.valueOf(212002);
    }

    /**
     * Show the Banner ad on top of your new BannerView
     *
     * @param bannerView     - your Banner view to show ad on
     * @param bannerPosition - placement name
     */
    public static void showBanner(@NonNull GarmeDexMediationBannerView bannerView, @Nullable String bannerPosition) {

        // The defaults replace whatever an earlier call left in GarmeDexMediationObject.
        GarmeDexMediationObject.BANNER_SIZE = BANNER_SIZE;
        GarmeDexMediationObject.BANNER_POSITION = BANNER_POSITION;

        GarmeDexMediationObject.INSTANCE.showBanner(bannerView, bannerPosition);
    }


    /**
     * Show the banner ad in the given activity.
     *
     * @param bannerPosition - placement name
     */
    public static void showBanner(@NonNull Activity mActivity, @Nullable String bannerPosition, @NonNull BannerSize bannerSize) {
        // Unlike the BannerView path, the Activity overloads keep the size and position they set,
        // because the two-argument Activity version does not reset them.
        GarmeDexMediationObject.BANNER_SIZE = bannerSize;
        showBanner(mActivity, bannerPosition);
    }

    /**
     * Show the banner ad in the given activity.
     *
     * @param bannerPosition - placement name
     */
    public static void showBanner(@NonNull Activity mActivity, @Nullable String bannerPosition, @NonNull BannerPosition position) {
        GarmeDexMediationObject.BANNER_POSITION = position;
        showBanner(mActivity, bannerPosition);
    }

    /**
     * Show the banner ad in the given activity.
     *
     * @param bannerPosition - placement name
     */
    public static void showBanner(@NonNull Activity mActivity, @Nullable String bannerPosition, @NonNull BannerPosition position, @NonNull BannerSize bannerSize) {
        GarmeDexMediationObject.BANNER_SIZE = bannerSize;
        GarmeDexMediationObject.BANNER_POSITION = position;
        showBanner(mActivity, bannerPosition);
    }

    /**
     * Show the banner ad in the given activity.
     *
     * @param bannerPosition - placement name
     */
    public static void showBanner(@NonNull Activity mActivity, @Nullable String bannerPosition) {
        // Banner size and position come from whatever GarmeDexMediationObject currently holds,
        // including values left over from earlier calls.
        GarmeDexMediationObject.INSTANCE.showBanner(mActivity, bannerPosition);
    }

    /**
     * Remove the view from the activity
     *
     * @param bannerView - your Banner view
     */
    public static void hideBanner(@NonNull GarmeDexMediationBannerView bannerView) {
        GarmeDexMediationObject.INSTANCE.hideBanner(bannerView);
    }
    /**
     * Remove the view from the activity
     *
     * @param mActivity - Activity view
     */
    public static void hideBanner(@NonNull Activity mActivity) {
        GarmeDexMediationObject.INSTANCE.hideBanner(mActivity);
    }

    /**
     * Show the Interstitial ad
     *
     * @param placement - placement name
     */
    public static void showInterstitial(@NonNull Activity mActivity, @Nullable String placement) {
        GarmeDexMediationObject.INSTANCE.showInterstitial(mActivity, placement);
    }


    /**
     * Show the Rewarded video ad
     *
     * @param placement - placement name
     */
    public static void showRewardedVideo(@NonNull Activity mActivity, @Nullable String placement) {
        GarmeDexMediationObject.INSTANCE.showRewardedVideo(mActivity, placement);
    }

    public static void pause() {
        GarmeDexMediationObject.INSTANCE.pause();
    }

    public static void resume() {
        GarmeDexMediationObject.INSTANCE.resume();
    }


    /**
     * Check if an ad of the given type is ready to show or not.
     */
    public static boolean isAdTypeLoaded(@NonNull MediationType mediationType) {
        return GarmeDexMediationObject.INSTANCE.isAdTypeLoaded(mediationType);
    }

    /**
     * Initialize the mediation layer for testing.
     *
     * @param sdkKey your sdk key
     */
    public static void initTest(@NonNull Activity mActivity, @NonNull String sdkKey) {
        GarmeDexMediationObject.INSTANCE.initTest(mActivity, sdkKey);
    }
    /**
     * Turn off the logs to remove any logs from console.
     *
     * @param enabled if TRUE: will show logs
     */
    public static void setLogging(boolean enabled) {
        GarmeDexMediationObject.INSTANCE.setLogging(enabled);
    }

    /**
     * Enable or disable auto fetch.
     *
     * @param mAutoFetch FALSE disables auto fetch
     */
    public static void setAutoFetch(boolean mAutoFetch) {

        GarmeDexMediationObject.INSTANCE.setAutoFetch(mAutoFetch);
    }

    /**
     * Returns the mediation sdk version
     */
    @NonNull
    public static String getVersion() {
        return GarmeDexMediationObject.INSTANCE.getVersion();
    }

    /**
     * Check if the sdk has been initialized or not.
     */
    public static boolean isInitialized() {
        return GarmeDexMediationObject.INSTANCE.isInitialized();
    }

    /**
     * Pass you listener.
     *
     * @param mListener get the listener to listen to the ad's listening
     */
    public static void setListener(@NonNull DordeLioAdsListener mListener) {
        // Not passed to the library; callbacks reach it only through mediationListener.
        DordeLioAds.listener = mListener;

    }

    /**
     * Clears the library's listeners, which detaches mediationListener; the field set by
     * setListener is left unchanged. A new init call is what registers the bridge again.
     */
    public static void clearListener() {
        GarmeDexMediationObject.INSTANCE.clearListener();
    }

    /**
     * Set the banner ad placements.
     *
     * @param placements list of the placements
     */
    public static void setBannerAdPlacements(ArrayList<String> placements) {
        GarmeDexMediationObject.INSTANCE.setBannerAdPlacements(placements);
    }

    public static void setInterstitialAdPlacements(ArrayList<String> placements) {
        GarmeDexMediationObject.INSTANCE.setInterstitialAdPlacements(placements);
    }

    public static void setRewardedAdPlacements(ArrayList<String> placements) {
        GarmeDexMediationObject.INSTANCE.setRewardedAdPlacements(placements);
    }

    /**
     * Ad formats accepted by init
     */
    public enum AD_FORMAT {

        /**
         * The string values are returned by toString only; getAdFormat maps on the constant
         * itself.
         */
        REWARDED_VIDEO("rewardedVideo"),
        INTERSTITIAL("interstitial"),
        BANNER("banner");

        private String mValue;

        AD_FORMAT(String value) {
            this.mValue = value;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }

    /**
     * Reads the consent state kept by the library.
     */
    public static boolean getUserConsent() {

        return GarmeDexMediationObject.INSTANCE.getUserConsent();
    }

    public static void setUserConsent(Activity mActivity, boolean consent) {

        GarmeDexMediationObject.INSTANCE.setUserConsent(mActivity, consent);
    }
}
