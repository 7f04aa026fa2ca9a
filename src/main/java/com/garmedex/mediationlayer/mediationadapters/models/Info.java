package com.garmedex.mediationlayer.mediationadapters.models;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Extra data of a show, such as a banner's width and height.
 */
public class Info {
    private final HashMap<String, Object> info;

    public Info() {
        this(new HashMap<String, Object>());
    }

    public Info(@NonNull HashMap<String, Object> info) {
        this.info = info;
    }

    @NonNull
    public HashMap<String, Object> getInfo() {
        // Returns the map itself, so callers add keys such as width and height to it directly.
        return info;
    }
}
