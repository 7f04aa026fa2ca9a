/*
 * Base for one ad network adapter: it keeps the adapter's Config, a load status, an attempt count
 * and a pending load timeout, and passes ad events on to a MediationEventsHandler. setUp must come
 * first, because it stores the handler that sendAdEvent and manageEvent call. setUp also
 * dereferences providerManager, which this class never assigns. load checks status and attempts,
 * marks the provider Fetching and arms the timeout. Results come back through sendAdEvent, which
 * cancels the timeout, moves the status and forwards the event.
 */
package com.garmedex.mediationlayer.providers.base;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.utils.PreConditions;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class Provider implements DependencyInterface {

    private static final String DEFAULT_IMPRESSION = "";
    private static final String KEY_IMPRESSION = "imp";
    private static final String KEY_PREMIUM = "premium_format";
    private static final String KEY_ATTEMPTS = "max_attempts";
    protected ProviderManager providerManager;
    public boolean userRewarded;
    /**
     * checkAttempts compares this with max_attempts; within this class it is only set to 0, in the
     * constructor.
     */
    public int currentAttempt;
    private String impressionUuid;
    private Config config;
    private String adLocation;
    private MediationEventsHandler mediationEventsHandler;
    /**
     * At most one timeout is pending at a time; destroyHandler cancels it and nulls the handler,
     * so a second call does nothing.
     */
    private Handler handlerTimeout;
    private Runnable runTimeout;
    private LMLProviderStatus providerStatus;


    public Provider() {
        this.userRewarded = false;
        this.impressionUuid = DEFAULT_IMPRESSION;
        this.config = new Config();
        this.adLocation = DEFAULT_IMPRESSION;
        this.currentAttempt = 0;
    }

    public LMLProviderStatus getProviderStatus() {
        return providerStatus;
    }

    public void setProviderStatus(LMLProviderStatus mStatus) {
        providerStatus = mStatus;
    }

    private void destroyHandler() {
        if (handlerTimeout != null) {
            handlerTimeout.removeCallbacks(runTimeout);
            handlerTimeout = null;
        }
    }

    public ProviderManager getProviderManager() {
        return providerManager;
    }

    @CallSuper
    public void setUp(@NonNull Config config, boolean pUserConsent, MediationEventsHandler mediationEventsHandler) {
        this.config = config;
        this.mediationEventsHandler = mediationEventsHandler;
        // Throws NullPointerException if providerManager was not set before setUp.
        providerManager.setUserConsent(pUserConsent);
    }

    public void loadAdFromMediation() {
    }

    @CallSuper
    public void load(@NonNull Activity activity) {
        // A load made while a fetch is running or an ad is ready does nothing, so no second
        // timeout is armed.
        if (providerStatus == LMLProviderStatus.Fetching
                || providerStatus == LMLProviderStatus.Ready) {
            return;
        }
        if (checkAttempts()) {
            // The no-argument Handler binds to the calling thread's Looper, so load must run on a
            // thread that has one, such as the main thread.
            handlerTimeout = new Handler();
            runTimeout = new Runnable() {
                public void run() {
                    sendAdEvent("Timeout");
                    // sendAdEvent has already run destroyHandler, so this call finds no handler
                    // and does nothing.
                    destroyHandler();
                }
            };
            providerStatus = LMLProviderStatus.Fetching;
            // The timeout setting is in seconds; a value of 10 posts the runnable 10 000 ms later.
            handlerTimeout.postDelayed(runTimeout, TimeUnit.SECONDS.toMillis(Analytics.INSTANCE.DEFAULT_MEDIATION_TIMEOUT));
        } else {
            sendAdEvent("Error", "No more attempts");
        }
    }

    /**
     * max_attempts must hold a numeric String, or the cast or the parse throws; 0 means no limit.
     * With 3, attempt 2 passes and attempt 3 fails; without the key, every attempt passes.
     */
    public boolean checkAttempts() {
        if (getConfig().getConfig().containsKey(KEY_ATTEMPTS)) {
            return Integer.valueOf((String) getConfig().get(KEY_ATTEMPTS)) == 0
                    || currentAttempt < Integer.valueOf((String) getConfig().get(KEY_ATTEMPTS));
        }
        return true;
    }

    public void pause() {
    }

    public abstract void show(@NonNull Activity activity, @NonNull String location);

    @NonNull
    public String getHumanReadableName() {
        return MediationNames.convertMediationIntToStringName(getName());
    }

    public abstract int getName();

    @NonNull
    public abstract MediationType getType();

    @NonNull
    public Config getConfig() {
        return this.config;
    }

    public abstract boolean isLoaded();

    @NonNull
    public String getAdLocation() {
        return PreConditions.isEmptyOrNull(this.adLocation) ? DEFAULT_IMPRESSION : adLocation;
    }

    public void setAdLocation(@NonNull String loc) {
        this.adLocation = loc;
    }

    @NonNull
    public abstract boolean isRandom();

    public void resume() {

    }

    /**
     * Matches when the value's string form contains "true", so both Boolean.TRUE and the string
     * "true" count.
     */
    public boolean isPremium() {
        return config.getConfig().containsKey(KEY_PREMIUM)
                && config.getConfig().get(KEY_PREMIUM) != null
                && String.valueOf(config.get(KEY_PREMIUM)).contains("true");
    }

    // Only the first tag is checked
    public boolean hasCampaign(List<String> pTags) {
        // Compares the part after the first underscore with "hashcmpg", e.g. tag "c_ab12" with
        // "ab12"; an empty list gives false. A tag such as "c_" splits to one element, so reading
        // index 1 throws.
        for (String tag : pTags) {
            return tag.contains("_")
                    && config.getConfig().containsKey("hashcmpg")
                    && config.get("hashcmpg").equals(tag.split("_")[1]);
        }
        return false;
    }

    protected void sendAdEvent(String type) {
        sendAdEvent(type, DEFAULT_IMPRESSION);
    }

    protected void sendAdEvent(String type, String value) {

        if (value == null) {
            value = DEFAULT_IMPRESSION;
        }
        // Every event, error or not, cancels the pending timeout.
        destroyHandler();


        switch (type) {
            case "Error":
            case "Timeout":
            case "NoAd":
            case "Connection Error":
            case "Invalid Request":
            case "NoSdk":
                // Status becomes Error before the event is handed on, so a load that the hand-on
                // starts keeps its Fetching status. An error that comes in Error is dropped.
                if (providerStatus != LMLProviderStatus.Error) {
                    providerStatus = LMLProviderStatus.Error;
                    mediationEventsHandler.manageEvent(type, this, value);
                }
                return;
            case "Loaded":
                providerStatus = LMLProviderStatus.Ready;
                break;
            case "Aborted":
            case "Finished":
            case "Reward":
            case "Closed":
                // A provider that is already Ready keeps that status through these events; any
                // other status becomes NotReady.
                if (providerStatus != LMLProviderStatus.Ready){
                    providerStatus = LMLProviderStatus.NotReady;
                }
                break;
            case "Started":
            case "Showed":
                providerStatus = LMLProviderStatus.Playing;
                break;
            // These types, and any type not listed, leave the status as it is and are forwarded.
            case "Clicked":
            case "LeftApplication":
                break;
        }

        manageEvent(type, value);


    }

    protected void manageEvent(String type, String value) {

        // While the status is Error, non-error events such as Clicked are dropped until a new load
        // sets Fetching. Loaded and Started set a new status before this check, so they are always
        // forwarded.
        if (providerStatus != LMLProviderStatus.Error){
            mediationEventsHandler.manageEvent(type, this, value);
        }
    }

    public void addProviderToMediation() {

    }

    public void removeProviderFromMediation() {
        try {
            // Any failure here, including a null providerManager, is caught and ignored.
            providerManager.providers.remove(this);
        } catch (Exception ex) {

        }
    }

    protected void setMediationListener(@NonNull MediationEventsHandler pListener) {
        this.mediationEventsHandler = pListener;
    }

    /**
     * Reads a field declared directly on the named class, not an inherited one, even if it is
     * private. On failure it returns a fresh Object, never null, while a field that holds null
     * returns null. A missing field is ignored silently; a missing class or an access failure
     * prints a stack trace.
     */
    protected Object getFieldValue(Object object, String clazz, String field) {
        try {
            Class c = Class.forName(clazz);
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(object);
        } catch (NoSuchFieldException e) {
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return new Object();
    }

    /**
     * Works like the overload above but takes the class directly, and here every failure prints a
     * stack trace.
     */
    protected Object getFieldValue(Object object, Class c, String field) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(object);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Object();
    }

    @NonNull
    protected Provider getMediation() {
        return this;
    }

    protected boolean isTablet(@NonNull Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pixels divided by dots per inch give inches per side. For example, 1080 by 1920 at 420
        // dpi gives 2.57 and 4.57 inches, a diagonal of about 5.24, so the device is not a tablet.
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        return diagonalInches >= 7.0;
    }

    public String getImpressionUuid() {
        return impressionUuid;
    }

    public void setImpressionUuid(String impressionUuid) {
        try {
            // Stores the Base64 of the UTF-8 bytes rather than the raw value, so after setting
            // "abc" the getter returns "YWJj". Base64.DEFAULT adds newlines to the output, and the
            // replace strips them. A null argument throws NullPointerException.
            byte[] data = impressionUuid.getBytes("UTF-8");
            this.impressionUuid = Base64.encodeToString(data, Base64.DEFAULT).replace("\n", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
