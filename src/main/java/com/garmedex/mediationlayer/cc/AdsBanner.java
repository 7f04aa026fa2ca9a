/*
 * A FrameLayout that fetches a campaign creative through Creative and, when one arrives, puts its
 * view inside at full width and 50dp high. The listener gets onLoad after every fetch, onClick on
 * each tap of the creative, and onShow once, on the first attach to a window after a load. If the
 * banner is attached before its load finishes, onShow waits for a later attach.
 */
package com.garmedex.mediationlayer.cc;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.MediationType;

/**
 * A custom-campaign banner: the creative inline, 50dp high. It reports its show once it is
 * attached to a window.
 */
public class AdsBanner extends FrameLayout {
    private static final int HEIGHT_DP = 50;

    private final Activity activity;
    /**
     * A do-nothing listener, so callbacks need no null check before setListener is called.
     */
    private AdsListener listener = new AdsListener() {
    };
    private boolean loaded = false;
    private boolean shown = false;

    public AdsBanner(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setListener(@NonNull AdsListener listener) {
        this.listener = listener;
    }

    public void load(@NonNull AdConfig adConfig) {
        Creative.fetch(adConfig, new Creative.Callback() {
            @Override
            public void onCreative(@Nullable Creative creative) {
                if (creative != null) {
                    // Removes any earlier creative, so a reload replaces it instead of stacking
                    // views.
                    removeAllViews();
                    // The height is converted from dp to pixels; for example, 50dp at density 2.0
                    // gives 100 px.
                    addView(creative.view(activity, new Runnable() {
                        @Override
                        public void run() {
                            listener.onClick(MediationType.BANNER);
                        }
                    }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (HEIGHT_DP * getResources().getDisplayMetrics().density)));
                    loaded = true;
                }
                // Called after the view is added, with false when the server had no campaign or
                // the request failed. A failed reload keeps the earlier creative, and loaded stays
                // true.
                listener.onLoad(MediationType.BANNER, creative != null);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // shown is never reset, so a later load does not report a second show.
        if (loaded && !shown) {
            shown = true;
            listener.onShow(MediationType.BANNER);
        }
    }
}
