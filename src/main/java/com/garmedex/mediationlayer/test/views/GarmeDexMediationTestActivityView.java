/*
 * Debug screen that lists each format's providers with their status and SDK presence, and lets a
 * tester load or show each format by hand. start stores its arguments in static fields, sets
 * MediationAdapter.testing and launches the activity; onCreate reads those fields, so the screen
 * must be opened through start. A listener added in onCreate redraws the lists on every load,
 * error, show and close, and onDestroy removes it and turns testing off again.
 */
package com.garmedex.mediationlayer.test.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Info;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.Provider;

import java.util.ArrayList;
import java.util.List;

/**
 * The test screen: each format's providers in waterfall order with their network, status and
 * SDK, and buttons to load and show the format at the given placement.
 */
public class GarmeDexMediationTestActivityView extends Activity {
    /**
     * Static because start runs before the activity exists and hands its arguments over through
     * these fields rather than the Intent.
     */
    private static String placement;
    private static boolean autoLoad;
    private static Mediations mediations;
    private static MediationAdapter[] adapters;
    /**
     * Labels by index, matched to the order of the adapters array: banner, interstitial, rewarded.
     */
    private static final String[] FORMATS = {"banner", "interstitial", "rewarded"};

    /**
     * One text view per format, added in the same order as adapters, so index i in refresh finds
     * format i.
     */
    private final List<TextView> providerLists = new ArrayList<>();
    /**
     * Each of these events redraws all three lists; the other listener methods keep their
     * defaults.
     */
    private final GarmeDexMediationListener refresher = new GarmeDexMediationListener() {
        @Override
        public void onMediationTypeLoad(@NonNull MediationType adType) {
            refresh();
        }

        @Override
        public void onError(@NonNull String placement, @NonNull MediationType adType, @NonNull String error) {
            refresh();
        }

        @Override
        public void onShow(@NonNull MediationType adType, @NonNull String adLocation, @NonNull String extra, @NonNull Info info) {
            refresh();
        }

        @Override
        public void onClose(@NonNull MediationType adType, @NonNull String adLocation, String extra) {
            refresh();
        }
    };

    /**
     * Opens the screen. testing stops the automatic waterfall while the screen is open
     * (MediationAdapter.testing), so only the tester's buttons load; autoLoad loads every format
     * as the screen opens.
     */
    public static void start(@NonNull Activity activity, @NonNull String placement, boolean testing, boolean autoLoad, @NonNull Mediations mediations,
                             @NonNull BannerMediationAdapter bannerAdapter, @NonNull InterstitialMediationAdapter interstitialAdapter,
                             @NonNull RewardedMediationAdapter rewardedAdapter) {
        GarmeDexMediationTestActivityView.placement = placement;
        GarmeDexMediationTestActivityView.autoLoad = autoLoad;
        GarmeDexMediationTestActivityView.mediations = mediations;
        // This order fixes what each index means in FORMATS and providerLists.
        adapters = new MediationAdapter[]{bannerAdapter, interstitialAdapter, rewardedAdapter};
        // Set before the activity launches; onDestroy sets it back to false.
        MediationAdapter.testing = testing;
        activity.startActivity(new Intent(activity, GarmeDexMediationTestActivityView.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // The counts are the waterfall's entries per format, read from the stored Mediations
        // rather than from the adapters.
        title.setText("GarmeDex test: placement \"" + placement + "\", waterfall of " + mediations.getMediationBanners().size() + " banner, "
                + mediations.getMediationInterstitials().size() + " interstitial and " + mediations.getMediationRewardedVideos().size() + " rewarded entries");
        layout.addView(title);
        for (int i = 0; i < adapters.length; i++) {
            TextView providerList = new TextView(this);
            providerLists.add(providerList);
            layout.addView(providerList);
            layout.addView(button("Load " + FORMATS[i], adapters[i], true));
            layout.addView(button("Show " + FORMATS[i], adapters[i], false));
            // With autoLoad, loading starts while the layout is still being built, before the
            // first refresh.
            if (autoLoad) {
                load(adapters[i]);
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
        // The listener is added only after all text views exist, so refresh never indexes an empty
        // providerLists.
        DelegateManager.INSTANCE.addListener(refresher);
        refresh();
    }

    @NonNull
    private Button button(@NonNull String text, @NonNull final MediationAdapter adapter, final boolean load) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading goes through this class's load, which prepares banners; show goes
                // straight to the adapter at the screen's placement.
                if (load) {
                    load(adapter);
                } else {
                    adapter.show(GarmeDexMediationTestActivityView.this, placement);
                }
                // Redraws at once to show any status changed by the click, before any callback
                // arrives.
                refresh();
            }
        });
        return button;
    }

    private void load(@NonNull MediationAdapter adapter) {
        // Starts a load on every provider of the format at once, in list order, with this
        // activity.
        for (Object provider : adapter.getItems()) {
            if (provider instanceof BannerProvider) {
                // A banner shows once it loads: here, at the screen's placement.
                ((BannerProvider) provider).currentBannerActivity = this;
                ((BannerProvider) provider).currentBannerView = null;
                ((BannerProvider) provider).setAdLocation(placement);
            }
            ((Provider) provider).load(this);
        }
    }

    private void refresh() {
        for (int i = 0; i < adapters.length; i++) {
            StringBuilder text = new StringBuilder(FORMATS[i] + ":");
            for (Object item : adapters[i].getItems()) {
                Provider provider = (Provider) item;
                // Each provider adds one line: its readable name, its type in brackets, its
                // status, and whether its SDK class loads.
                text.append("\n  ").append(provider.getHumanReadableName()).append(" (").append(provider.getType()).append("): ")
                        .append(provider.getProviderStatus()).append(provider.hasDependencies() ? ", SDK present" : ", SDK missing");
            }
            // An adapter with no items shows, for example, "rewarded: no providers" instead of a
            // bare heading.
            providerLists.get(i).setText(adapters[i].getItems().isEmpty() ? text + " no providers" : text);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops refreshes of a destroyed screen; resetting testing lets the
        // automatic waterfall run again.
        DelegateManager.INSTANCE.removeListener(refresher);
        MediationAdapter.testing = false;
        super.onDestroy();
    }
}
