/*
 * Callback contract for mediation events: the result of initialization, the load of an ad type,
 * errors, and the click, show, reward and close events of a placement. Methods marked with the
 * worker-thread annotation are declared as callable off the main thread. The two onClose overloads
 * differ only by a trailing Boolean.
 */
package com.garmedex.mediationlayer.delegates.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.models.Info;

@SuppressWarnings("unused")
public interface DelegateInterface {
    @WorkerThread
    void onInit(boolean state);

    void onError(@NonNull String placement, @NonNull MediationType adType, @NonNull String error);

    @WorkerThread
    void onMediationTypeLoad(@NonNull MediationType adType);

    void onClick(@NonNull MediationType adType, @NonNull String adLocation, @Nullable String extra);

    void onShow(@NonNull MediationType adType, @NonNull String adLocation, @NonNull String extra, @NonNull Info info);

    void onReward(@NonNull MediationType adType, @NonNull String adLocation, @NonNull String extra);

    void onClose(@NonNull MediationType adType, @NonNull String adLocation, @Nullable String extra);

    /**
     * DelegateManager only calls the three-argument onClose, so this overload receives no events
     * from it.
     */
    void onClose(@NonNull MediationType adType, @NonNull String adLocation, @Nullable String extra, @NonNull Boolean bool);

}
