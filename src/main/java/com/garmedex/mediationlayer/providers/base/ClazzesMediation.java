/*
 * Keeps the fully qualified class names of the mediation adapters and hands them out as string
 * arrays grouped by ad format. Each name joins one of two package prefixes with a subpackage and
 * class name. The MAIN_ constants are package-private so that MediationNames, in the same package,
 * can turn a network ID into one main adapter name. BANNER, INTERSTITIAL, REWARDED and MEDIATIONS
 * are fixed at class load, and the static getters are their only way out of the class.
 */
package com.garmedex.mediationlayer.providers.base;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static data and static getters and declares no constructor, so the default public one
 * exists even though an instance carries no state.
 */
public final class ClazzesMediation {
    /**
     * Prefix for adapters that live under the providers package, each in its own lower-case
     * subpackage, e.g. the prefix plus ".pangle.PangleMediation".
     */
    public static final String PACKAGE_MEDIATION_PREFIX = "com.garmedex.mediationlayer.providers";
    static final String MAIN_ADMOB = PACKAGE_MEDIATION_PREFIX + ".admob.AdmobMediation";
    /**
     * Second prefix, for the layer's own adapters; names under it sit directly in the package with
     * no subpackage, as in MAIN_GARMEDEX below.
     */
    public static final String PACKAGE_MEDIATION_SDK = "com.garmedex.mediationlayer.cc.adapters";
    /**
     * MediationNames also returns this name for the custom campaign ID, so two IDs share this one
     * class name.
     */
    static final String MAIN_GARMEDEX = PACKAGE_MEDIATION_SDK + ".NoGarmeDexMediation";
    static final String MAIN_VUNGLE = PACKAGE_MEDIATION_PREFIX + ".vungle.VungleMediation";
    static final String MAIN_CHARTBOOST = PACKAGE_MEDIATION_PREFIX + ".chartboost.ChartboostMediation";
    static final String MAIN_APPLOVIN = PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinMediation";
    static final String MAIN_FACEBOOK = PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookMediation";
    static final String MAIN_UNITYADS = PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsMediation";
    static final String MAIN_ADCOLONY = PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyMediation";
    static final String MAIN_IRONSOURCE = PACKAGE_MEDIATION_PREFIX + ".ironsource.IronsourceMediation";
    static final String MAIN_AMAZONADS = PACKAGE_MEDIATION_PREFIX + ".amazonads.AmazonAdsMediation";
    static final String MAIN_FYBER = PACKAGE_MEDIATION_PREFIX + ".fyber.FyberMediation";
    static final String MAIN_MINTEGRAL = PACKAGE_MEDIATION_PREFIX + ".mintegral.MintegralMediation";
    static final String MAIN_SMART = PACKAGE_MEDIATION_PREFIX + ".smartad.SmartAdMediation";
    static final String MAIN_SPOTX = PACKAGE_MEDIATION_PREFIX + ".spotx.SpotxMediation";
    static final String MAIN_PANGLE = PACKAGE_MEDIATION_PREFIX + ".pangle.PangleMediation";
    static final String MAIN_MYTARGET = PACKAGE_MEDIATION_PREFIX + ".mytarget.MyTargetMediation";
    static final String MAIN_TAPJOY = PACKAGE_MEDIATION_PREFIX + ".tapjoy.TapJoyMediation";
    static final String MAIN_HUAWEI = PACKAGE_MEDIATION_PREFIX + ".huawei.HuaweiMediation";

    /**
     * Banner adapter names, 14 in all; getBannerClazzes returns them as is, in the order written.
     */
    private final static String[] BANNER = new String[]{
            PACKAGE_MEDIATION_PREFIX + ".admob.AdmobBannerMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexGeneralBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinBannerMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCrossBannerMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCustomBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".amazonads.AmazonAdsBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".fyber.FyberBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".mintegral.MintegralBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".smartad.SmartAdBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".mytarget.MyTargetBannerMediation",
            PACKAGE_MEDIATION_PREFIX + ".huawei.HuaweiBannerMediation"
    };
    /**
     * Interstitial names, 22 in all. Besides the Interstitial adapters it holds the names ending
     * in VideoMediation, so full-screen video adapters also come out of getInterVideoClazzes.
     */
    private final static String[] INTERSTITIAL = new String[]{
            PACKAGE_MEDIATION_PREFIX + ".admob.AdmobInterstitialMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexGeneralInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookInterstitialMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCrossInterstitialMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCustomInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".ironsource.IronsourceInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyVideoMediation",
            PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsVideoMediation",
            PACKAGE_MEDIATION_PREFIX + ".vungle.VungleVideoMediation",
            PACKAGE_MEDIATION_PREFIX + ".chartboost.ChartboostVideoMediation",
            PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinVideoMediation",
            PACKAGE_MEDIATION_PREFIX + ".amazonads.AmazonAdsInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".fyber.FyberInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".mintegral.MintegralInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".smartad.SmartAdInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".spotx.SpotxInterstitialMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCrossVideoMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCustomVideoMediation",
            PACKAGE_MEDIATION_PREFIX + ".pangle.PangleInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".mytarget.MyTargetInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".tapjoy.TapJoyInterstitialMediation",
            PACKAGE_MEDIATION_PREFIX + ".huawei.HuaweiInterstitialMediation"
    };
    /**
     * Rewarded adapter names, 16 in all; only the Cross and Custom entries use the SDK prefix, and
     * the rest sit under the providers prefix.
     */
    private final static String[] REWARDED = new String[]{
            PACKAGE_MEDIATION_PREFIX + ".admob.AdmobRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".vungle.VungleRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".chartboost.ChartboostRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".ironsource.IronsourceRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".fyber.FyberRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".mintegral.MintegralRewardedMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCrossRewardedMediation",
            PACKAGE_MEDIATION_SDK + ".GarmeDexCustomRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".pangle.PangleRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".mytarget.MyTargetRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".tapjoy.TapJoyRewardedMediation",
            PACKAGE_MEDIATION_PREFIX + ".huawei.HuaweiRewardedMediation"
    };
    /**
     * One main adapter per network; MEDIATION_CUSTOMCAMPAIGN has no entry of its own and maps to
     * NoGarmeDexMediation.
     */
    private final static String[] MEDIATIONS = new String[]{
            PACKAGE_MEDIATION_PREFIX + ".admob.AdmobMediation",
            PACKAGE_MEDIATION_SDK + ".NoGarmeDexMediation",
            PACKAGE_MEDIATION_PREFIX + ".adcolony.AdColonyMediation",
            PACKAGE_MEDIATION_PREFIX + ".unityads.UnityAdsMediation",
            PACKAGE_MEDIATION_PREFIX + ".vungle.VungleMediation",
            PACKAGE_MEDIATION_PREFIX + ".applovin.ApplovinMediation",
            PACKAGE_MEDIATION_PREFIX + ".chartboost.ChartboostMediation",
            PACKAGE_MEDIATION_PREFIX + ".facebook.FacebookMediation",
            PACKAGE_MEDIATION_PREFIX + ".ironsource.IronsourceMediation",
            PACKAGE_MEDIATION_PREFIX + ".amazonads.AmazonAdsMediation",
            PACKAGE_MEDIATION_PREFIX + ".fyber.FyberMediation",
            PACKAGE_MEDIATION_PREFIX + ".mintegral.MintegralMediation",
            PACKAGE_MEDIATION_PREFIX + ".smartad.SmartAdMediation",
            PACKAGE_MEDIATION_PREFIX + ".spotx.SpotxMediation",
            PACKAGE_MEDIATION_PREFIX + ".pangle.PangleMediation",
            PACKAGE_MEDIATION_PREFIX + ".mytarget.MyTargetMediation",
            PACKAGE_MEDIATION_PREFIX + ".tapjoy.TapJoyMediation",
            PACKAGE_MEDIATION_PREFIX + ".huawei.HuaweiMediation"
    };

    /**
     * Returns the shared BANNER array itself, not a copy, so a write into the result changes what
     * every later caller sees.
     */
    @NonNull
    public static String[] getBannerClazzes() {
        return BANNER;
    }

    /**
     * Shares its array the same way as getBannerClazzes. The 18 names are spelled out again rather
     * than built from the MAIN_ constants, so a renamed adapter must be changed in both places to
     * keep this list and convertMediationIntToClassMain in step.
     */
    @NonNull
    public static String[] getMediationsClazzes() {
        return MEDIATIONS;
    }

    /**
     * Returns the shared REWARDED array, so a caller that needs to edit the result should copy it
     * first.
     */
    @NonNull
    public static String[] getRewardedClazzes() {
        return REWARDED;
    }

    /**
     * Unlike the other getters, this one builds a new array on each call, so a caller may change
     * the result without touching INTERSTITIAL.
     */
    @NonNull
    public static String[] getInterVideoClazzes() {
        List<String> list = new ArrayList<>();
        // Copies the 22 names into the list in order, and toArray sizes the new array to exactly
        // list.size(), so the result keeps INTERSTITIAL's length and order.
        Collections.addAll(list, INTERSTITIAL);
        return list.toArray(new String[list.size()]);
    }
}
