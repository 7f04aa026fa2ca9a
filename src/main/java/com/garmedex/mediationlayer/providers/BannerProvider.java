package com.garmedex.mediationlayer.providers;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Info;
import com.garmedex.mediationlayer.providers.base.BannerSize;
import com.garmedex.mediationlayer.providers.base.LMLProviderStatus;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public abstract class BannerProvider extends Provider implements BannerInterface {

    private static final String UNITY_ACTIVITY_PREFIX_6_5 = "com.unity3d.player";
    private static final String KEY_GRAVITY = "position";
    protected static final int BANNER_HEIGHT_NORMAL = 50;
    protected static final int BANNER_HEIGHT_LARGE = 90;
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";

    public Activity currentBannerActivity;
    public GarmeDexMediationBannerView currentBannerView;
    private PopupWindow popupWindow;

    @NonNull
    @Override
    public MediationType getType() {
        return MediationType.BANNER;
    }

    @NonNull
    protected abstract List<Pair<String, String>> getCustomAnalyticsParams();

    @Override
    public boolean isRandom() {
        // The flag comes from the Analytics singleton.
        return Analytics.INSTANCE.bannerRnd;
    }

    /**
     * Manage the events coming from the provider
     *
     * @param event event
     * @param errorMessage error message
     */
    @Override
    protected void manageEvent(String event, String errorMessage) {
        super.manageEvent(event, errorMessage);

        //Auto-show after loaded
        if (event.equals("Loaded") && !isAdRefresh()) {
            if (currentBannerView != null) {
                show(currentBannerView, getAdLocation());
            }
            else {
                show(currentBannerActivity != null ? currentBannerActivity : GarmeDexMediationObject.INSTANCE.getMediationActivity(), getAdLocation());
            }
        } else if (event.equals("Loaded")) {
            // A refreshed ad is on screen.
            setProviderStatus(LMLProviderStatus.Playing);
        }
    }

    /**
     * Checks if an ad is already being shown, so we can refresh the banner content.
     *
     * @return true if an ad is already being shown, false otherwise
     */
    public boolean isAdRefresh(){
        try {
            if (currentBannerView != null){
                // With a view pending, this is a refresh only when that view is the banner view
                // found in the mediation activity and already holds an ad.
                GarmeDexMediationBannerView view = getMobusiMediationBannerView(GarmeDexMediationObject.INSTANCE.getMediationActivity());
                return currentBannerView == view && view.getChildAt(0) != null;
            }

            else if (currentBannerActivity != null){
                GarmeDexMediationBannerView view = getMobusiMediationBannerView(currentBannerActivity);
                // With only an activity recorded, this is a refresh when that activity's banner
                // view already holds a child. A missing view throws here, and the catch reports
                // false.
                return view.getChildAt(0) != null;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Show a Banner ad using the mediation view and ad location
     *
     * @param adView banner GarmeDexMediationBannerView
     * @param adLocation ad location
     */
    @Override
    public void show(@NonNull final GarmeDexMediationBannerView adView, @NonNull final String adLocation) {

        Logger.INSTANCE.debug("Trying to show a Banner from " + MediationNames.convertMediationIntToStringName(getName()));
        setAdLocation(adLocation);

        if (getProviderStatus() == LMLProviderStatus.Ready) {
            // A fresh impression id is generated on every show, including refreshes.
            setImpressionUuid(UUID.randomUUID().toString());

            //Only shows the banner if the ad is ready
            if (getViewAd() != null && getProviderStatus() == LMLProviderStatus.Ready) {
                // This hide sets the status to NotReady, so Playing must be set again below after
                // the ad is attached.
                hide(adView);

                //Adds the provider banner ad to the mediation view
                clearMobusiMediationBannerView(adView);
                FrameLayout.LayoutParams params;
                // Only these two networks get a fixed pixel height. Every other network's view
                // wraps its own content; a smart banner spans the full width.
                if (getHumanReadableName().equals("Mintegral") || getHumanReadableName().equals("SmartAd")) {
                    params = new FrameLayout.LayoutParams(GarmeDexMediationObject.BANNER_SIZE == BannerSize.SMART_BANNER ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT, getBannerHeight());
                } else {
                    params = new FrameLayout.LayoutParams(GarmeDexMediationObject.BANNER_SIZE == BannerSize.SMART_BANNER ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                params.gravity = getGravity();
                adView.add(getViewAd(), params);

                // Posted, as in the activity path, so the size is read after layout.
                adView.post(new Runnable() {
                    @Override
                    public void run() {
                        DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getAdLocation(), createInfo(adView.getWidth(), adView.getHeight()));
                    }
                });
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getAdLocation(), getCustomAnalyticsParams());
                resume();
                setProviderStatus(LMLProviderStatus.Playing);
                // The pending view is only needed until a show succeeds. After that, later loads
                // use the activity path.
                currentBannerView = null;
            }
        }
        else {
            //Auto-refreshes the banner
            currentBannerView = adView;
            load(GarmeDexMediationObject.INSTANCE.getMediationActivity());
        }
    }

    /**
     * Retrieves the banner's vertical size.
     *
     * @return banner size in pixels
     */
    private int getBannerHeight() {
        // Height comes from the mediation activity's display density, not from the banner view.
        // Example: 50 dp on a density 2.0 phone gives 100 px, and 90 dp on a density 1.5 tablet
        // gives 135 px.
        DisplayMetrics metrics = new DisplayMetrics();
        GarmeDexMediationObject.INSTANCE.getMediationActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = isTablet(GarmeDexMediationObject.INSTANCE.getMediationActivity()) ? BANNER_HEIGHT_LARGE : BANNER_HEIGHT_NORMAL;
        return (int) (metrics.density * height);
    }

    /**
     * Show a Banner ad using the mediation view and ad location
     *
     * @param activity banner activity
     * @param adLocation ad location
     */
    @Override
    public void show(@NonNull Activity activity, @NonNull final String adLocation) {
        Logger.INSTANCE.debug("Trying to show a Banner from " + MediationNames.convertMediationIntToStringName(getName()));
        setAdLocation(adLocation);

        //currentBannerActivity will be use to refresh after load event
        currentBannerActivity = activity;

        //Only shows the banner if the ad is ready
        if (getViewAd() != null && getProviderStatus() == LMLProviderStatus.Ready) {
            setImpressionUuid(UUID.randomUUID().toString());

            // Hiding first removes the existing banner view from the parent and dismisses any
            // popup before the banner is rebuilt.
            hide(activity);
            GarmeDexMediationBannerView adView = getMobusiMediationBannerView(activity);
            // When hide removed the old view, the lookup finds none and a new view is created. The
            // later add then attaches it.
            if (adView == null) {
                adView = new GarmeDexMediationBannerView(activity);
            }

            //Adds the provider banner ad to the mediation view
            clearMobusiMediationBannerView(adView);
            FrameLayout.LayoutParams params;
            if (getHumanReadableName().equals("Mintegral") || getHumanReadableName().equals("SmartAd")) {
                // A smart banner spans the full parent width. Other sizes wrap their content
                // width.
                params = new FrameLayout.LayoutParams(GarmeDexMediationObject.BANNER_SIZE == BannerSize.SMART_BANNER ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT, getBannerHeight());
            } else {
                params = new FrameLayout.LayoutParams(GarmeDexMediationObject.BANNER_SIZE == BannerSize.SMART_BANNER ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            params.gravity = getGravity();
            adView.add(getViewAd(), params);

            //Shows the banner ad in the current activity
            ViewGroup view = getParentView(activity);
            int gravity = getGravity();

            // Unity activities show the banner in a PopupWindow instead of adding it to the
            // content view. The popup is reused until hide dismisses it.
            if (isUnityGameEngine(activity)) {
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(adView, GarmeDexMediationObject.BANNER_SIZE == BannerSize.SMART_BANNER ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    popupWindow.setAnimationStyle(android.R.style.Animation);
                    // In immersive sticky mode the popup content copies the system UI flags, so
                    // showing it does not bring back the system bars.
                    if (isImmersiveSticky(activity)) {
                        setImmersiveView(popupWindow.getContentView());
                    }
                }

                // Without a parent view there is no anchor for the popup, so it is not shown.
                if (view != null) {
                    popupWindow.showAtLocation(view, gravity, 0, 0);
                }
            } else {
                // The view is only added when no banner view is attached yet. An existing one just
                // gets new layout params.
                if (getMobusiMediationBannerView(activity) == null && view != null) {
                    view.addView(adView, params);
                } else {
                    adView.setLayoutParams(params);
                }
            }

            final GarmeDexMediationBannerView finalGarmeDexMediationBannerView = adView;
            // The notify call is posted so it runs after layout, when width and height are known
            // and no longer zero.
            adView.post(new Runnable() {
                @Override
                public void run() {
                    DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getAdLocation(), createInfo(finalGarmeDexMediationBannerView.getWidth(), finalGarmeDexMediationBannerView.getHeight()));
                }
            });
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getAdLocation(), getCustomAnalyticsParams());
            setProviderStatus(LMLProviderStatus.Playing);
            resume();
        }
        else if (getProviderStatus() != LMLProviderStatus.Ready) {
            //Auto-refreshes the banner
            load(activity);
        }
    }

    /**
     * Hide the Banner ad.
     *
     * @param adView GarmeDexMediationBannerView
     */
    @Override
    public void hide(@NonNull GarmeDexMediationBannerView adView) {
        // Hiding always resets the status to NotReady, so the next show has to load again unless
        // the status is set back to Ready.
        adView.clear();
        logHideBanner();
        pause();
        setProviderStatus(LMLProviderStatus.NotReady);
    }

    /**
     * Hides the existing Banner ad.
     *
     * @param activity banner activity
     */
    @Override
    public void hide(@NonNull Activity activity) {
        GarmeDexMediationBannerView adView = getMobusiMediationBannerView(activity);
        if (adView != null) {
            adView.clear();
            ViewGroup parentView = getParentView(activity);
            if (parentView != null) {
                parentView.removeView(adView);
            }
            logHideBanner();
            pause();
            setProviderStatus(LMLProviderStatus.NotReady);
        }
        // Dismiss can throw if the window is already gone. In every case the popup reference is
        // dropped so a new popup gets built.
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception ex) {
            popupWindow = null;
        }
    }

    private void logHideBanner() {
        //Logs for the debugging console
        Logger.INSTANCE.d("Hide:", getType(), getHumanReadableName(), getAdLocation());
    }

    /**
     * Retrieves the Banner mediation view.
     *
     * @param activity banner activity
     * @return Banner mediation view
     */
    @Nullable
    private GarmeDexMediationBannerView getMobusiMediationBannerView(@NonNull Activity activity) {
        ViewGroup view = getParentView(activity);
        if (view != null) {
            // The first banner view found in the flattened tree is returned. Any later ones are
            // ignored.
            ArrayList<View> children = getAllChildren(view);
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i) instanceof GarmeDexMediationBannerView) {
                    return (GarmeDexMediationBannerView) children.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Clears the mediation view for a Banner ad.
     *
     * @param adView GarmeDexMediationBannerView
     */
    private void clearMobusiMediationBannerView(@NonNull GarmeDexMediationBannerView adView) {
        adView.clear();
        if (getViewAd() != null && getViewAd().getParent() != null) {
            ((ViewGroup) getViewAd().getParent()).removeView(getViewAd());
        }
    }

    /**
     * Retrieves the parent container view.
     *
     * @param activity banner activity
     * @return the parent container view
     */
    @Nullable
    private ViewGroup getParentView(@NonNull Activity activity) {
        try {
            ViewGroup view;
            // Immersive sticky mode uses the decor root view. Otherwise the android.R.id.content
            // frame is used. Any exception gives null.
            if (isImmersiveSticky(activity)) {
                view = (ViewGroup) activity.getWindow().getDecorView().getRootView();
            } else {
                view = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            }
            return view;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Retrieves all the views within the given view.
     *
     * @param parent parent ad view
     * @return all the views within the given view
     */
    @NonNull
    private ArrayList<View> getAllChildren(@NonNull View parent) {
        // A leaf is returned as a one-item list holding itself.
        if (!(parent instanceof ViewGroup)) {
            ArrayList<View> viewList = new ArrayList<>();
            viewList.add(parent);
            return viewList;
        }

        ArrayList<View> result = new ArrayList<>();

        ViewGroup viewGroup = (ViewGroup) parent;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            View child = viewGroup.getChildAt(i);

            // The parent is added once for each child, so a group with n children appears n times.
            // The caller looks only for a type match, so these duplicates do not matter there.
            result.add(parent);
            result.addAll(getAllChildren(child));
        }
        return result;
    }

    /**
     * Retrieves the banner position (top or bottom) in int.
     *
     * @return int id for top or bottom
     */
    private int getGravity() {
        // Any position other than TOP, including unset, falls back to bottom-centred.
        switch (GarmeDexMediationObject.BANNER_POSITION) {
            case TOP:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            default:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }

    /**
     * Checks if the app uses the Unity engine.
     *
     * @param activity current activity
     * @return true if Unity engine, false otherwise
     */
    private boolean isUnityGameEngine(@NonNull Activity activity) {
        // A substring match on the activity class name catches Unity player activities and any
        // subclasses in that package.
        return activity.getClass().getName().contains(UNITY_ACTIVITY_PREFIX_6_5);
    }

    /**
     * Checks if the activity is in immersive mode.
     *
     * @param activity current activity
     * @return true for immerive mode, false otherwise
     */
    private boolean isImmersiveSticky(@NonNull Activity activity) {
        // Immersive sticky is only read on KitKat and later. It needs the flag to be fully set.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    /**
     * Sets the immersive view.
     *
     * @param view ad view
     */
    private void setImmersiveView(@NonNull View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * The view for the ad that needs to be added to the mediation view to be shown.
     *
     * @return the view for the ad
     */
    @Nullable
    protected abstract ViewGroup getViewAd();

    @NonNull
    private Info createInfo(int width, int height) {
        // Width and height are in pixels, taken from the banner view at the time of the call.
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_WIDTH, width);
        map.put(KEY_HEIGHT, height);
        return new Info(map);
    }
}
