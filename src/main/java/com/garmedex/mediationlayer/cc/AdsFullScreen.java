/*
 * Base class of the interstitial, video and rewarded custom-campaign ads. load keeps the config,
 * fetches a creative through Creative and reports onLoad. show wraps the creative in a
 * full-screen, non-cancelable dialog with an X button tagged garmedex_close, and reports onShow,
 * onClick and, on dismiss, closed, which subclasses can extend. A show clears the creative, so
 * isLoaded stays false until the next load completes.
 */
package com.garmedex.mediationlayer.cc;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A full-screen custom-campaign ad: the creative in a dialog with a close control. A show uses
 * the loaded creative up, so the next show needs a new load.
 */
abstract class AdsFullScreen {
    private AdsListener listener = new AdsListener() {
    };
    /**
     * Visible within the package so subclasses can reload or read the type. It is set by load,
     * which must run before show or closed can use it.
     */
    AdConfig adConfig;
    private Creative creative;

    public void setListener(@NonNull AdsListener listener) {
        this.listener = listener;
    }

    public void load(@NonNull AdConfig adConfig) {
        this.adConfig = adConfig;
        // Cleared first, so isLoaded is false while the fetch runs and stays false if the fetch
        // fails.
        creative = null;
        Creative.fetch(adConfig, new Creative.Callback() {
            @Override
            public void onCreative(@Nullable Creative loaded) {
                creative = loaded;
                // Reads the field rather than a captured value, so if load was called again before
                // this answer arrives, the type comes from the newer config.
                listener.onLoad(AdsFullScreen.this.adConfig.getType(), loaded != null);
            }
        });
    }

    public boolean isLoaded() {
        return creative != null;
    }

    public void show(@NonNull Activity activity) {
        // With no creative, show opens no dialog and fires no callbacks.
        if (creative == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout frame = creative.view(activity, new Runnable() {
            @Override
            public void run() {
                listener.onClick(adConfig.getType());
            }
        });
        // The creative is used up once its view is built, so a second show without a new load does
        // nothing.
        creative = null;
        Button close = new Button(activity);
        close.setText("X");
        close.setTag("garmedex_close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener set below, which reports the close.
                dialog.dismiss();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(frame);
        // The dialog is not cancelable, so the back key and outside taps do not close it; the X
        // button does.
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                listener.onShow(adConfig.getType());
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // closed can be overridden: AdsRewarded reports onReward before onClose.
                closed(listener);
            }
        });
        dialog.show();
    }

    void closed(@NonNull AdsListener listener) {
        listener.onClose(adConfig.getType());
    }
}
