/*
 * Gives each ad network a fixed int ID from 1001 to 1026. It turns an ID either into the name of
 * its main adapter class, taken from the MAIN_ constants of ClazzesMediation, or into a display
 * name. getMediationNames lists the IDs in use. The two converters are plain switches, each with
 * its own fallback for IDs it has no case for. Deprecated IDs keep their numbers beside the
 * current ones.
 */
package com.garmedex.mediationlayer.providers.base;

import androidx.annotation.NonNull;

public final class MediationNames {

    @Deprecated
    public static final int MEDIATION_STARTAPP = 1013;
    @Deprecated
    public static final int MEDIATION_MOPUB = 1016;
    @Deprecated
    public static final int MEDIATION_HYPRMX = 1015;
    @Deprecated
    public static final int MEDIATION_MOBVISTA = 1014;
    @Deprecated
    public static final int MEDIATION_INMOBI = 1012;
    @Deprecated
    public static final int MEDIATION_CROSSPROMO = 1010;
    /**
     * Private and absent from getMediationNames and from both converters, so 1006 only ever
     * reaches the fallback branches.
     */
    @Deprecated
    private static final int MEDIATION_KIIP = 1006;
    public static final int MEDIATION_GARMEDEX = 1001;//Main LC Mediation
    public static final int MEDIATION_ADMOB = 1002;
    public static final int MEDIATION_ADCOLONY = 1003;
    public static final int MEDIATION_UNITYADS = 1004;
    public static final int MEDIATION_VUNGLE = 1005;
    public static final int MEDIATION_CHARTBOOST = 1007;
    public static final int MEDIATION_APPLOVIN = 1008;
    public static final int MEDIATION_FACEBOOK = 1009;
    public static final int MEDIATION_CUSTOMCAMPAIGN = 1011;
    public static final int MEDIATION_IRONSOURCE = 1017;
    public static final int MEDIATION_AMAZONADS = 1018;
    public static final int MEDIATION_FYBER = 1019;
    public static final int MEDIATION_MINTEGRAL = 1020;
    public static final int MEDIATION_SMART = 1021;
    public static final int MEDIATION_SPOTX = 1022;
    public static final int MEDIATION_PANGLE = 1023;
    public static final int MEDIATION_MYTARGET = 1024;
    public static final int MEDIATION_TAPJOY = 1025;
    public static final int MEDIATION_HUAWEI = 1026;

    /**
     * The private constructor keeps the class static-only.
     */
    private MediationNames() {

    }

    /**
     * Builds a new array of 21 IDs on each call. Of the deprecated IDs only INMOBI (1012) and
     * STARTAPP (1013) are in it; 1006, 1010, 1014, 1015 and 1016 are not.
     */
    public static int[] getMediationNames() {
        return new int[]{
                MEDIATION_GARMEDEX,
                MEDIATION_ADMOB,
                MEDIATION_ADCOLONY,
                MEDIATION_UNITYADS,
                MEDIATION_VUNGLE,
                MEDIATION_CHARTBOOST,
                MEDIATION_APPLOVIN,
                MEDIATION_FACEBOOK,
                MEDIATION_CUSTOMCAMPAIGN,
                MEDIATION_INMOBI,
                MEDIATION_STARTAPP,
                MEDIATION_IRONSOURCE,
                MEDIATION_AMAZONADS,
                MEDIATION_FYBER,
                MEDIATION_MINTEGRAL,
                MEDIATION_SMART,
                MEDIATION_SPOTX,
                MEDIATION_PANGLE,
                MEDIATION_MYTARGET,
                MEDIATION_TAPJOY,
                MEDIATION_HUAWEI
        };
    }

    /**
     * Maps an ID to a main adapter class name; e.g. 1002 gives the admob AdmobMediation name. IDs
     * 1012 and 1013 are listed by getMediationNames but have no case here, so, like any other ID
     * without a case, they return an empty string, never null, and callers must check for that
     * result.
     */
    @NonNull
    public static String convertMediationIntToClassMain(int name) {
        switch (name) {
            case MEDIATION_ADMOB:
                return ClazzesMediation.MAIN_ADMOB;
            case MEDIATION_GARMEDEX:
                return ClazzesMediation.MAIN_GARMEDEX;
            case MEDIATION_VUNGLE:
                return ClazzesMediation.MAIN_VUNGLE;
            case MEDIATION_ADCOLONY:
                return ClazzesMediation.MAIN_ADCOLONY;
            case MEDIATION_UNITYADS:
                return ClazzesMediation.MAIN_UNITYADS;
            case MEDIATION_CHARTBOOST:
                return ClazzesMediation.MAIN_CHARTBOOST;
            case MEDIATION_APPLOVIN:
                return ClazzesMediation.MAIN_APPLOVIN;
            // Custom campaigns reuse the main GarmeDex adapter.
            case MEDIATION_CUSTOMCAMPAIGN:
                return ClazzesMediation.MAIN_GARMEDEX;
            case MEDIATION_FACEBOOK:
                return ClazzesMediation.MAIN_FACEBOOK;
            case MEDIATION_IRONSOURCE:
                return ClazzesMediation.MAIN_IRONSOURCE;
            case MEDIATION_AMAZONADS:
                return ClazzesMediation.MAIN_AMAZONADS;
            case MEDIATION_FYBER:
                return ClazzesMediation.MAIN_FYBER;
            case MEDIATION_MINTEGRAL:
                return ClazzesMediation.MAIN_MINTEGRAL;
            case MEDIATION_SMART:
                return ClazzesMediation.MAIN_SMART;
            case MEDIATION_SPOTX:
                return ClazzesMediation.MAIN_SPOTX;
            case MEDIATION_PANGLE:
                return ClazzesMediation.MAIN_PANGLE;
            case MEDIATION_MYTARGET:
                return ClazzesMediation.MAIN_MYTARGET;
            case MEDIATION_HUAWEI:
                return ClazzesMediation.MAIN_HUAWEI;
            case MEDIATION_TAPJOY:
                return ClazzesMediation.MAIN_TAPJOY;
            default:
                return "";
        }
    }

    /**
     * Gives the display name that Provider.getHumanReadableName uses. Unlike the class mapping it
     * covers INMOBI and STARTAPP, so 1012 gives "Inmobi" here but no class name there. An ID
     * without a case, such as 1006, gives "Not supported".
     */
    @NonNull
    public static String convertMediationIntToStringName(int name) {
        switch (name) {
            case MEDIATION_ADMOB:
                return "Admob";
            case MEDIATION_VUNGLE:
                return "Vungle";
            case MEDIATION_GARMEDEX:
                return "Garmedex";
            case MEDIATION_ADCOLONY:
                return "AdColony";
            case MEDIATION_UNITYADS:
                return "UnityAds";
            case MEDIATION_CHARTBOOST:
                return "Chartboost";
            case MEDIATION_APPLOVIN:
                return "Applovin";
            case MEDIATION_FACEBOOK:
                return "Facebook";
            // The custom campaign ID gets its own display name here even though its class mapping
            // is shared with MEDIATION_GARMEDEX.
            case MEDIATION_CUSTOMCAMPAIGN:
                return "Custom Campaign";
            case MEDIATION_INMOBI:
                return "Inmobi";
            case MEDIATION_STARTAPP:
                return "StartApp";
            case MEDIATION_IRONSOURCE:
                return "Ironsource";
            case MEDIATION_AMAZONADS:
                return "AmazonAds";
            case MEDIATION_FYBER:
                return "Fyber";
            case MEDIATION_MINTEGRAL:
                return "Mintegral";
            case MEDIATION_SMART:
                return "SmartAd";
            case MEDIATION_SPOTX:
                return "Spotx";
            case MEDIATION_PANGLE:
                return "Pangle";
            case MEDIATION_MYTARGET:
                return "MyTarget";
            case MEDIATION_HUAWEI:
                return "Huawei";
            case MEDIATION_TAPJOY:
                return "TapJoy";
            default:
                return "Not supported";
        }
    }
}
