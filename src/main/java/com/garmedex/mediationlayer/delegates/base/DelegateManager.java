/*
 * Process-wide singleton that passes mediation events on to the registered
 * GarmeDexMediationListener objects. Adapters and providers call the notify methods from any
 * thread. Most notify methods first log the event. Every notify method then posts one Runnable per
 * listener to the main looper. The callbacks run later on the main thread, queued in list order,
 * not inside the notify call. The listener list is the only shared state, and a listener added
 * after a notify loop has started does not get that event.
 */
package com.garmedex.mediationlayer.delegates.base;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.models.Info;
import com.garmedex.mediationlayer.utils.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("unused")
public enum DelegateManager {
    /**
     * Enum singleton: the JVM creates INSTANCE exactly once and does it thread-safely.
     */
    INSTANCE;

    /**
     * Copied on each change, so a notify loop on another thread iterates a stable snapshot while
     * listeners are added or removed.
     */
    private final List<GarmeDexMediationListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(@NonNull final GarmeDexMediationListener listener) {
        // The null check covers callers that ignore @NonNull. Duplicates are not rejected, so a
        // listener added twice gets each event twice.
        if (listener != null)
            listeners.add(listener);
    }

    public void removeListener(@NonNull final GarmeDexMediationListener listener) {
        // List.remove drops only the first equal entry, so a listener added twice stays registered
        // once.
        if (listener != null)
            listeners.remove(listener);
    }

    public void clearListener() {
        listeners.clear();
    }

    public void notifyOnInit(final boolean state) {
        for (final GarmeDexMediationListener listener : listeners) {
            if (listener != null) {
                // A new Handler is made for each listener. Because the callback is posted, it is
                // delivered asynchronously even when notify runs on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable(){
                    @Override
                    public void run() {
                        listener.onInit(state);
                    }
                });
            }
        }
    }

    /**
     * Listeners get only the ad type, through onMediationTypeLoad. adLocation, inCampaign and
     * mediationName reach only the log line, where inCampaign adds "premium".
     */
    public void notifyOnLoad(@NonNull final MediationType adType, @NonNull final String adLocation, final boolean inCampaign, @NonNull final String mediationName) {
        Logger.INSTANCE.d("Load:", adType, adLocation, (inCampaign ? "premium" : ""), mediationName);

        for (final GarmeDexMediationListener listener : listeners) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable(){
                    @Override
                    public void run() {
                        listener.onMediationTypeLoad(adType);
                    }
                });
            }
        }
    }

    /**
     * Same delivery as notifyOnLoad, without the log line.
     */
    public void notifyOnMediationTypeLoad(@NonNull final MediationType adType) {
        for (final GarmeDexMediationListener listener : listeners) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMediationTypeLoad(adType);
                    }
                });

            }
        }
    }

    public void notifyOnClose(@NonNull final MediationType adType, @NonNull final String adLocation, final boolean inCampaign, @NonNull final String mediationName, boolean isClicked) {
        Logger.INSTANCE.d("Close:", adType, adLocation, (inCampaign ? "premium" : ""), mediationName);
        for (final GarmeDexMediationListener listener : listeners) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // mediationName is passed as the extra argument of the three-argument
                        // onClose, and inCampaign only tags the log.
                        listener.onClose(adType, adLocation, mediationName);
                    }
                });
            }
        }
    }

    public void notifyOnClick(@NonNull final MediationType adType, @NonNull final String adLocation, boolean inCampaign, @NonNull final String mediationName) {
        Logger.INSTANCE.d("Click:", adType, adLocation, inCampaign ? "premium" : "", mediationName);
        for (final GarmeDexMediationListener listener : listeners) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // mediationName goes in the extra position of onClick.
                        listener.onClick(adType, adLocation, mediationName);
                    }
                });

            }
        }
    }

    public void notifyOnShow(@NonNull final MediationType adType, @NonNull final String adLocation, boolean inCampaign, @NonNull final String mediationName) {
        // Creates a new empty Info, so onShow always gets a non-null Info even when the caller has
        // no show details.
        notifyOnShow(adType, adLocation, inCampaign, mediationName, new Info());
    }

    public void notifyOnShow(@NonNull final MediationType adType, @NonNull final String adLocation, boolean inCampaign, @NonNull final String mediationName, final @NonNull Info info) {
        Logger.INSTANCE.d("Show:", adType, adLocation, (inCampaign ? "premium" : ""), mediationName);

        for (final GarmeDexMediationListener listener : listeners) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onShow(adType, adLocation, mediationName, info);
                    }
                });

            }
        }
    }

    public void notifyOnError(@NonNull final String mediationName, @NonNull final String cause, @NonNull final MediationType adType, final String error) {
        Logger.INSTANCE.d(mediationName + " " + cause, adType, error);


        for (final GarmeDexMediationListener listener : listeners) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The placement argument is built by joining with a space. For example,
                        // mediationName "A" and cause "timeout" give "A timeout", the same text
                        // that was logged above.
                        listener.onError(mediationName + " " + cause, adType, error);
                    }
                });
            }
        }
    }

    public void notifyOnReward(@NonNull final MediationType adType, @NonNull final String adLocation, boolean inCampaign, @NonNull final String mediationName) {
        Logger.INSTANCE.d("Reward:", adType, adLocation, (inCampaign ? "premium" : ""), mediationName);

        for (final GarmeDexMediationListener listener : listeners) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // mediationName is delivered as the extra of onReward, and inCampaign only
                        // tags the log.
                        listener.onReward(adType, adLocation, mediationName);
                    }
                });
            }
        }
    }

}
