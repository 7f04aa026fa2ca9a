/*
 * Tells whether a network's SDK is on the classpath by loading its main class by name, and logs
 * the network's readable name when the class is absent.
 */
package com.garmedex.mediationlayer.providers.base.utils;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.utils.Logger;

public enum HasDependencies {
    INSTANCE;

    /**
     * @return true when the network's SDK class loads
     */
    public boolean check(int network, @NonNull String sdkClass) {
        try {
            // Class.forName also runs the class's static initialisers, so a successful check has
            // loaded the SDK class, not just found it.
            Class.forName(sdkClass);
            return true;
        } catch (ClassNotFoundException e) {
            Logger.INSTANCE.debug(MediationNames.convertMediationIntToStringName(network) + " SDK is missing");
            return false;
        }
    }
}
