/*
 * Holds one waterfall entry: a fixed network id plus a map of keys. The map is kept as given, not
 * copied, so changes made through getConfig show up in get.
 */
package com.garmedex.mediationlayer.mediationadapters.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * One waterfall entry: the network id and its other keys, kept as strings.
 */
public class Config {
    private final int name;
    private final HashMap<String, Object> config;

    public Config() {
        // An empty entry has id -1 and no keys.
        this(-1, new HashMap<String, Object>());
    }

    public Config(int name, @NonNull HashMap<String, Object> config) {
        this.name = name;
        this.config = config;
    }

    public int getName() {
        return name;
    }

    @NonNull
    public HashMap<String, Object> getConfig() {
        return config;
    }

    @Nullable
    public Object get(@NonNull String key) {
        return config.get(key);
    }
}
