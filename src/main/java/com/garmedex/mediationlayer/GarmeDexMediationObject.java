/*
 * Holds the one process-wide object that runs ad mediation for the banner, interstitial and
 * rewarded formats. The first init stores the activity, starts analytics and sends placements. It
 * then waits for a consent callback, after which a background thread loads the remote waterfall,
 * falling back to the stored copy, and sets up the adapters for the requested formats. Only then
 * does it set initialized and notify listeners. Show, hide, load and capping calls check
 * initialized and pass the work to one of three adapter fields. The activity, remoteMediations,
 * pendingFormats and initialized are shared between the caller's thread and the waterfall thread,
 * and the object's monitor guards pendingFormats.
 */
package com.garmedex.mediationlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.adlocations.AdLocationDataCreator;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.analytics.AnalyticsUtils;
import com.garmedex.mediationlayer.config.AdConfigParams;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.mediationadapters.models.Rnd;
import com.garmedex.mediationlayer.network.Request;
import com.garmedex.mediationlayer.providers.base.BannerPosition;
import com.garmedex.mediationlayer.providers.base.BannerSize;
import com.garmedex.mediationlayer.providers.base.ClazzesMediation;
import com.garmedex.mediationlayer.providers.base.ProviderManager;
import com.garmedex.mediationlayer.providers.base.utils.ReflectionMediation;
import com.garmedex.mediationlayer.providers.extras.InterstitialProviderNoOp;
import com.garmedex.mediationlayer.test.views.GarmeDexMediationTestActivityView;
import com.garmedex.mediationlayer.utils.Logger;
import com.garmedex.mediationlayer.utils.MediationSharedPreferences;
import com.garmedex.mediationlayer.utils.PreConditions;
import com.garmedex.mediationlayer.utils.UserConsent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"unused", "rawtypes", "unchecked"})
public enum GarmeDexMediationObject {
    // The enum's only constant is the singleton; the lint suppression covers the Activity it keeps
    // in a field for the life of the process.
    @SuppressLint("StaticFieldLeak") INSTANCE;

    //system values
    private static final int UNDEFINED = -1;
    private static final String VERSION = "v2.12.2";
    private static final String VERSIONCODE = String.valueOf(212002);

    // Public and mutable, so any caller may reassign these; this file only gives the defaults.
    public static BannerSize BANNER_SIZE = BannerSize.SMART_BANNER;
    public static BannerPosition BANNER_POSITION = BannerPosition.BOTTOM;

    private static final boolean DEFAULT_AUTOFETCH = true;

    // Default parameters built with no builder options set.
    public static AdConfigParams adConfigParams = new AdConfigParams.AdConfigParamsBuilder().build();

    private Activity activity;
    private boolean gdprApply = true;
    // Volatile because the waterfall thread writes it while callers' threads read it; until a
    // waterfall loads it is an empty Mediations.
    private volatile Mediations remoteMediations = new Mediations();
    private final BannerMediationAdapter bannerMediationAdapter = new BannerMediationAdapter();
    private final InterstitialMediationAdapter interstitialMediationAdapter = new InterstitialMediationAdapter();
    private final RewardedMediationAdapter rewardedMediationAdapter = new RewardedMediationAdapter();
    private final AdLocationDataCreator placementsData = new AdLocationDataCreator();
    // Fixed order banner, interstitial, rewarded; pause and resume walk it in this order.
    private final MediationAdapter[] mediationAdapters = {bannerMediationAdapter, interstitialMediationAdapter,
            rewardedMediationAdapter};
    // Null until the first setUpMediationAdapters call, so its nullness decides whether the START
    // analytics event is still to be sent.
    private MediationEventsHandler mediationEventsHandler;
    // Volatile since the waterfall thread sets it and every public call reads it without locking.
    private volatile boolean initialized = false;
    // Formats of the init calls made while the first call's waterfall request runs; null when no
    // such request runs.
    private List<GarmeDexMediation.AD_FORMAT> pendingFormats;
    // Stored by setAutoFetch; false keeps setUpMediationAdapters from starting the automatic fetch.
    private boolean autoFetch = DEFAULT_AUTOFETCH;
    // Starts non-null, so init takes the setDelegate branch unless something has cleared this
    // field.
    private UserConsent userConsentObj = new UserConsent();

    // The first call stores the activity, starts analytics, sends placements and waits for consent
    // before requesting the waterfall; any later call only sets up formats that are not yet set
    // up, using the waterfall already loaded, or the one its request brings while it runs.
    public void init(final @NonNull Activity activity, @NonNull final String appId, @NonNull final GarmeDexMediation.AD_FORMAT... formats) {
        // Checking and queueing under the monitor means a call during the request either joins the
        // list before the waterfall thread drains it or finds it null. Example: init(BANNER) and
        // then init(REWARDED_VIDEO) before the response arrive; the second only queues
        // REWARDED_VIDEO, and the waterfall thread sets up both.
        synchronized (this) {
            if (!initialized && pendingFormats != null) {
                pendingFormats.addAll(Arrays.asList(formats));
                return;
            }
        }
        // Read outside the lock; not initialized with no pending list means no request runs or the
        // last one failed, so the whole first-call path runs again.
        if (!initialized) {
            PreConditions.check(activity);
            this.activity = activity;

            PreConditions.checkAppId(appId);
            Analytics.INSTANCE.init(activity.getApplicationContext(), appId);
            AnalyticsUtils.INSTANCE.init(activity, this, formats);
            placementsData.sendPlacements(appId, VERSION);
            // A non-null list marks a request in flight, so later calls queue their formats
            // instead of repeating this path.
            pendingFormats = new ArrayList<>();

            // No waterfall request starts here; it starts only when UserConsent calls
            // consentSetted on the delegate, and the validation argument is ignored.
            if (userConsentObj == null) {
                userConsentObj = new UserConsent(new UserConsent.ConsentDelegate() {
                    @Override
                    public void consentSetted(Boolean validation) {
                        getRemoteMediations(activity, appId, formats);
                    }
                });
            } else {
                userConsentObj.setDelegate(new UserConsent.ConsentDelegate() {
                    @Override
                    public void consentSetted(Boolean validation) {
                        getRemoteMediations(activity, appId, formats);
                    }
                });
            }
        } else {
            // Formats whose adapter is already set up are skipped inside setUpMediationAdapters,
            // so repeated formats do no harm.
            setUpMediationAdapters(formats);
        }
    }

    // Reads the stored "info_consent" through the stored activity, so init must have run first. If
    // consent is not yet set this session and the value is "3", it shows the dialog and requests
    // nothing. Otherwise it marks consent as set, treats only "1" as consent and requests the
    // waterfall with the app id that analytics holds.
    public void requestWf(GarmeDexMediation.AD_FORMAT... adFormats) {
        if (!userConsentObj.isConsentSetted() && MediationSharedPreferences.getStringValue("info_consent", activity).equals("3")) {
            userConsentObj.showDialogUserConsent(activity);
        } else {
            userConsentObj.setConsentSetted(true);
            userConsentObj.setUserConsent(MediationSharedPreferences.getStringValue("info_consent", activity).equals("1"), activity);
            getRemoteMediations(activity, Analytics.INSTANCE.getAppId(), adFormats);
        }
    }

    // Posting to the view runs the work on the UI thread; the ad location is checked inside the
    // runnable, not on the caller's thread.
    public void showBanner(@NonNull final GarmeDexMediationBannerView garmeDexMediationBannerView, @Nullable final String extra) {
        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(garmeDexMediationBannerView);

            garmeDexMediationBannerView.post(new Runnable() {
                @Override
                public void run() {
                    String validatedAdLocation = PreConditions.checkAdLocation(extra);
                    bannerMediationAdapter.show(garmeDexMediationBannerView, validatedAdLocation);
                }
            });
        }

    }

    // Same as the view variant, but runs on the activity's UI thread.
    public void showBanner(@NonNull final Activity activity, @Nullable final String extra) {
        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(activity);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String validatedAdLocation = PreConditions.checkAdLocation(extra);
                    bannerMediationAdapter.show(activity, validatedAdLocation);
                }
            });
        }

    }

    // The hide is posted to the view, so it queues behind any show posted earlier to the same
    // view.
    public void hideBanner(@NonNull final GarmeDexMediationBannerView garmeDexMediationBannerView) {
        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(garmeDexMediationBannerView);

            garmeDexMediationBannerView.post(new Runnable() {
                @Override
                public void run() {
                    bannerMediationAdapter.hide(garmeDexMediationBannerView);
                }
            });
        }

    }

    public void hideBanner(@NonNull final Activity activity) {
        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(activity);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerMediationAdapter.hide(activity);
                }
            });
        }

    }

    // Unlike the banner calls, this runs on the caller's thread with no posting.
    public void showInterstitial(@NonNull final Activity activity, @Nullable final String extra) {
        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(activity);

            String validatedAdLocation = PreConditions.checkAdLocation(extra);
            interstitialMediationAdapter.show(activity, validatedAdLocation);
        }

    }

    public void showRewardedVideo(@NonNull final Activity activity, @Nullable final String extra) {
        if (PreConditions.checkInitialized(initialized)) {

            PreConditions.check(activity);

            String validatedAdLocation = PreConditions.checkAdLocation(extra);
            rewardedMediationAdapter.show(activity, validatedAdLocation);
        }

    }

    // Runs whether or not the object is initialized and forwards to all three adapters.
    public void pause() {
        for (MediationAdapter mediationAdapter : mediationAdapters) {
            mediationAdapter.pause();
        }
    }

    public void resume() {
        for (MediationAdapter mediationAdapter : mediationAdapters) {
            mediationAdapter.resume();
        }
    }

    // Has a side effect: when the format is neither loaded, fetching nor playing, it starts a
    // fetch using the stored activity and still returns false. A second call while that fetch runs
    // returns false without starting another. BANNER returns true without checking or fetching,
    // and the result is false when not initialized.
    public boolean isAdTypeLoaded(@NonNull MediationType mediationType) {
        if (PreConditions.checkInitialized(initialized)) {

            Boolean isLoaded = false;
            Boolean isFetching = false;
            Boolean isPlaying = false;

            switch (mediationType) {
                case INTERSTITIAL:
                    isLoaded = interstitialMediationAdapter.isLoaded();
                    isFetching = interstitialMediationAdapter.isFetching();
                    isPlaying = interstitialMediationAdapter.isPlaying();
                    break;
                case REWARDED_VIDEO:
                    isLoaded = rewardedMediationAdapter.isLoaded();
                    isFetching = rewardedMediationAdapter.isFetching();
                    isPlaying = rewardedMediationAdapter.isPlaying();
                    break;
                case BANNER:
                    return true;
                default:
                    break;
            }
            if (!isLoaded && !isFetching && !isPlaying) {
                fetch(getMediationActivity(), mediationType);
            }
            return isLoaded;
        }
        return false;
    }

    // Returns false when not initialized; otherwise the adapter for the type decides.
    public boolean isAdLocationCapped(@NonNull String adLocation, @NonNull MediationType mediationType) {
        if (PreConditions.checkInitialized(initialized)) {
            switch (mediationType) {
                case INTERSTITIAL:
                    return interstitialMediationAdapter.isAdLocationCapped(adLocation);
                case REWARDED_VIDEO:
                    return rewardedMediationAdapter.isAdLocationCapped(adLocation);
                case BANNER:
                    return bannerMediationAdapter.isAdLocationCapped(adLocation);
                default:
                    break;
            }
        }
        return false;
    }

    // Checks initialized again, because the maintainer may call it from paths other than
    // isAdTypeLoaded.
    private void fetch(@NonNull Activity activity, @NonNull MediationType mediationType) {
        if (PreConditions.checkInitialized(initialized)) {
            switch (mediationType) {
                case INTERSTITIAL:
                    internalFetch(interstitialMediationAdapter, MediationType.INTERSTITIAL, activity);
                    break;
                case REWARDED_VIDEO:
                    internalFetch(rewardedMediationAdapter, MediationType.REWARDED_VIDEO, activity);
                    break;
                case BANNER:
                    internalFetch(bannerMediationAdapter, MediationType.BANNER, activity);
                    break;
                default:
                    break;
            }
        }
    }

    // Passes whatever remoteMediations holds now, which is the empty default before a waterfall
    // loads; it does not check initialized.
    public void initTest(@NonNull Activity activity, @NonNull String placement) {
        GarmeDexMediationTestActivityView.start(activity, placement, true, false, remoteMediations, bannerMediationAdapter, interstitialMediationAdapter, rewardedMediationAdapter);
    }


    public void setLogging(boolean log) {
        Logger.INSTANCE.setLogging(log);
    }

    // The flag is read when the runnables posted by setUpMediationAdapters run on the main thread,
    // so it must be set before setup runs to take effect.
    public void setAutoFetch(boolean autoFetch) {
        this.autoFetch = autoFetch;
    }

    @NonNull
    public String getVersionCode() {
        return VERSIONCODE;
    }

    @NonNull
    public String getVersion() {
        return VERSION;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void addListener(@NonNull GarmeDexMediationListener garmeDexMediationListener) {
        DelegateManager.INSTANCE.addListener(garmeDexMediationListener);
    }

    public void removeListener(@NonNull GarmeDexMediationListener garmeDexMediationListener) {
        DelegateManager.INSTANCE.removeListener(garmeDexMediationListener);
    }

    public void clearListener() {
        DelegateManager.INSTANCE.clearListener();
    }

    // The "name" value of each object is parsed as the integer mediation key, and every other key
    // is stored as its string value. Example: [{"name":"4","id":"x"},{"id":"y"}] gives one Config
    // with key 4 and data {id=x}. Any exception ends parsing, and the configs collected so far are
    // returned.
    @NonNull
    public static List<Config> getMediationConfigList(@NonNull JSONArray jsonArray) {
        List<Config> mediationList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonMediation = jsonArray.getJSONObject(i);

                Iterator<String> keyIterator = jsonMediation.keys();

                HashMap<String, Object> auxData = new HashMap<>();
                int mediationKey = UNDEFINED;

                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    String valueForKey = jsonMediation.getString(key);

                    if ("name".equals(key)) { // mediation ID
                        mediationKey = Integer.parseInt(valueForKey);
                    } else {
                        auxData.put(key, valueForKey);
                    }
                }

                if (mediationKey != UNDEFINED) {
                    mediationList.add(new Config(mediationKey, auxData));
                }
            }
        } catch (Exception ignored) {
        }

        return mediationList;
    }

    // Accepted only before initialization; afterwards it is logged and dropped. Since the first
    // init call sends placements, they must be set before init to be included.
    public void setBannerAdPlacements(ArrayList<String> placements) {
        if (!initialized) {
            placementsData.setBannerAdPlacements(placements);
        } else {
            Logger.INSTANCE.D("DordeLioAds is already initialized, add the placements before");
        }
    }

    public void setInterstitialAdPlacements(ArrayList<String> placements) {
        if (!initialized) {
            placementsData.setInterstitialAdPlacements(placements);
        } else {
            Logger.INSTANCE.D("DordeLioAds is already initialized, add the placements before");
        }
    }

    public void setRewardedAdPlacements(ArrayList<String> placements) {
        if (!initialized) {
            placementsData.setRewardedAdPlacements(placements);
        } else {
            Logger.INSTANCE.D("DordeLioAds is already initialized, add the placements before");
        }
    }

    // Uses the stored activity, which is null before init or setUserConsent(Activity, boolean).
    public void setUserConsent(boolean consent) {
        setUserConsent(activity, consent);
    }

    // Replaces the stored activity and marks consent as set, then passes the value to each
    // provider class through reflection. A provider class that cannot be loaded or instantiated is
    // skipped without notice.
    public void setUserConsent(Activity activity, boolean consent) {
        if (userConsentObj == null) {
            userConsentObj = new UserConsent();
        }
        this.activity = activity;
        userConsentObj.setConsentSetted(true);
        userConsentObj.setUserConsent(consent, activity);
        for (String clazz : ClazzesMediation.getMediationsClazzes()) {
            try {
                ProviderManager provider = (ProviderManager) ReflectionMediation.getClass(clazz);
                provider.setUserConsent(consent);
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            }
        }
    }

    public boolean getUserConsent() {
        return userConsentObj.isUserConsent();
    }

    public boolean isGdprApply() {
        return gdprApply;
    }

    public void setGdprApply(boolean check) {
        gdprApply = check;
    }

    // The activity stored last by init or by setUserConsent.
    public Activity getMediationActivity() {
        return activity;
    }

    // revenue and quantity go through toString, so both must be non-null. The IAP event is sent
    // with a no-op interstitial provider as its source and an empty location.
    public void purchaseEvent(Float revenue, String currency, String productId, Integer quantity, String orderId) {
        List param = new ArrayList<>();
        param.add(new Pair("revenue", revenue.toString()));
        param.add(new Pair("currency", currency));
        param.add(new Pair("product_id", productId));
        param.add(new Pair("quantity", quantity.toString()));
        param.add(new Pair("order_id", orderId));
        Analytics.INSTANCE.send(new InterstitialProviderNoOp(), AnalyticsEvent.IAP, "", param);
    }

    // Starts a new thread on each call. If the remote request throws IOException, it reports the
    // error with the device SDK level and loads the stored waterfall; if that also fails,
    // initialized stays false. Pending formats are set up only on success, but the list is cleared
    // either way, so the next init starts over. Listeners get notifyOnInit on this background
    // thread.
    private void getRemoteMediations(@NonNull final Activity activity, @NonNull final String appId, final GarmeDexMediation.AD_FORMAT... formats) {
        Thread waterfall = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    remoteMediations = Request.getMediations(appId, "", activity);
                    setUpMediationAdapters(formats);
                    // Set only after setUp, so a caller who sees initialized as true finds the
                    // adapters already configured; their posted init may still be pending.
                    initialized = true;
                } catch (IOException e) {
                    try {
                        // Fall back to the last stored waterfall
                        Logger.INSTANCE.debug("Waterfall error");
                        Request.postError(appId, VERSION, Build.VERSION.SDK_INT + "");
                        remoteMediations = Request.getMediationsStored(activity);
                        setUpMediationAdapters(formats);
                        initialized = true;
                    } catch (IOException e1) {
                        initialized = false;
                        e1.printStackTrace();
                    }
                }
                Logger.INSTANCE.D("Init:", initialized);
                synchronized (GarmeDexMediationObject.this) {
                    if (initialized && pendingFormats != null) {
                        setUpMediationAdapters(pendingFormats.toArray(new GarmeDexMediation.AD_FORMAT[0]));
                    }
                    pendingFormats = null;
                }
                DelegateManager.INSTANCE.notifyOnInit(initialized);
            }
        });
        waterfall.start();
    }

    // Reads the current remoteMediations. On the first call it sends START and creates the events
    // handler that all three adapters share. It then gives each provider its config, and sets up
    // only the requested formats whose adapter is not yet initialized. Can run on the caller's
    // thread or the waterfall thread.
    private void setUpMediationAdapters(GarmeDexMediation.AD_FORMAT... formats) {
        int loops = remoteMediations.getLoops();
        boolean wf = remoteMediations.getWaterFalls();
        Rnd rnd = remoteMediations.isRnd();

        Map mediations = remoteMediations.getMediations();
        Logger.INSTANCE.debug("Mediation initiated");

        if (mediationEventsHandler == null) {
            Analytics.INSTANCE.send(new InterstitialProviderNoOp(), AnalyticsEvent.START);
            // When the stored "executed" value is 3, it sends INIT and stores 1, so the INIT event
            // is not sent again until that value is 3 once more.
            if (MediationSharedPreferences.getIntValue("executed", INSTANCE.getMediationActivity()) == 3) {
                Analytics.INSTANCE.send(new InterstitialProviderNoOp(), AnalyticsEvent.INIT);
                MediationSharedPreferences.storeInt("executed", 1, INSTANCE.getMediationActivity());
            }
            mediationEventsHandler = new MediationEventsHandler<>(bannerMediationAdapter, interstitialMediationAdapter, rewardedMediationAdapter);
        }

        // Hand each provider singleton its remote configuration, looked up by provider name
        for (String clazz : ClazzesMediation.getMediationsClazzes()) {
            try {
                // Each provider is reached through its static getInstance method. Its "name" field
                // is read from the direct superclass, and that name selects its config map. A
                // provider that fails any step keeps its old config.
                Object oClass = Class.forName(clazz).getMethod("getInstance").invoke(null);
                Class realClazz = oClass.getClass().getSuperclass();
                String name = (String) ReflectionMediation.getFieldValue(oClass, realClazz, "name");
                ProviderManager provider = (ProviderManager) oClass;
                provider.config = (HashMap) mediations.get(name);
            } catch (Exception ignored) {
            }
        }

        if (Arrays.asList(formats).contains(GarmeDexMediation.AD_FORMAT.INTERSTITIAL)) {
            if (!interstitialMediationAdapter.initialized) {
                interstitialMediationAdapter.setUp(ClazzesMediation.getInterVideoClazzes(), remoteMediations.getMediationInterstitials(), rnd.getInterstitialRnd(), loops, wf, mediationEventsHandler);
                // setUp runs on the current thread, which may be the waterfall thread, while the
                // adapter's init, which starts fetching, is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (autoFetch)
                            interstitialMediationAdapter.init(activity);
                        Logger.INSTANCE.debug("Interstitial initiated");
                    }
                });
            }
        }

        if (Arrays.asList(formats).contains(GarmeDexMediation.AD_FORMAT.REWARDED_VIDEO)) {
            if (!rewardedMediationAdapter.initialized) {
                rewardedMediationAdapter.setUp(ClazzesMediation.getRewardedClazzes(), remoteMediations.getMediationRewardedVideos(), rnd.getRewardedRnd(), loops, wf, mediationEventsHandler);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (autoFetch)
                            rewardedMediationAdapter.init(activity);
                        Logger.INSTANCE.debug("Rewarded initiated");
                    }
                });
            }
        }

        // Banner setup posts no init here, so autoFetch has no effect on it; banners load through
        // show or fetch.
        if (Arrays.asList(formats).contains(GarmeDexMediation.AD_FORMAT.BANNER)) {
            if (!bannerMediationAdapter.initialized) {
                bannerMediationAdapter.setUp(ClazzesMediation.getBannerClazzes(), remoteMediations.getMediationBanners(), rnd.getBannerRnd(), loops, wf, mediationEventsHandler);
                Logger.INSTANCE.debug("Banner initiated");
            }
        }
    }

    // A fetch is a new init of the adapter with the given activity; mediationType is used only in
    // the log line.
    private void internalFetch(@NonNull MediationAdapter mediationAdapter, @NonNull MediationType mediationType, @NonNull Activity activity) {
        Logger.INSTANCE.d("Fetching " + mediationType);
        mediationAdapter.init(activity);
    }
}
