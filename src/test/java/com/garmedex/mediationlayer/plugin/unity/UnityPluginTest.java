/*
 * Robolectric tests of the UnityPlugin entry points, run on a UnityPlayerActivity that replaces
 * the base class activity before each test. A dynamic proxy implements the plugin's listener
 * interface and writes each call into calls as the method name followed by its arguments. The
 * local await polls the string form of that list for a substring. The tests cover init with type
 * strings or with the key alone, consent set before init, and a banner shown in a popup and then
 * hidden.
 */
package com.garmedex.mediationlayer.plugin.unity;

import android.widget.PopupWindow;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.TestSupport;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UnityPluginTest extends TestSupport {
    private final List<String> calls = new ArrayList<>();

    @Before
    public void unityActivity() {
        // JUnit runs superclass Before methods first, so this replaces the plain activity built in
        // startBackend.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** A listener built by reflection, as Unity builds it. */
    private UnityPlugin.UnityPluginListener listener() {
        return (UnityPlugin.UnityPluginListener) Proxy.newProxyInstance(UnityPlugin.class.getClassLoader(),
                new Class<?>[]{UnityPlugin.UnityPluginListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Arrays.toString gives text such as [1, Custom Campaign, level, 0, 0]. A
                        // call without arguments passes null, which is recorded as null.
                        calls.add(method.getName() + " " + Arrays.toString(args));
                        // Returning null suits void methods. A listener method with a primitive
                        // return type would throw on it.
                        return null;
                    }
                });
    }

    /** Initialises as a game does. */
    private void initTypes(String... types) throws Exception {
        UnityPlugin.init(activity, "test-key", listener(), types);
        await("onInit [true]");
    }

    /**
     * Matches against the whole list as one string, so a partial argument list that stops after a
     * comma still matches.
     */
    private void await(final String call) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return calls.toString().contains(call);
            }
        });
    }

    @Test
    public void initWithTypeStringsThenShowAVideo() throws Exception {
        initTypes("INTERSTITIAL", "cutscene");
        // Only the listed types are set up, so the banner adapter stays uninitialised. The lower
        // case cutscene string is passed alongside INTERSTITIAL.
        assertFalse(((MediationAdapter) get("bannerMediationAdapter")).initialized);
        await("onMediationTypeLoad [1]");
        UnityPlugin.showVideo(activity, "level");
        await("onShow [1, Custom Campaign, level, 0, 0]");
    }

    @Test
    public void initWithTheKeyAloneSetsUpEveryFormat() throws Exception {
        UnityPlugin.init(activity, "test-key");
        // The listener is set after init, so it must still receive the load callbacks that follow.
        UnityPlugin.setListener(listener());
        await("onMediationTypeLoad [3]");
        await("onMediationTypeLoad [1]");
        UnityPlugin.showInterstitial(activity, "level");
        await("onShow [1, Custom Campaign, level, 0, 0]");
    }

    @Test
    public void consentGivenBeforeInitIsKeptAndReachesTheNetworks() throws Exception {
        Field unityActivity = UnityPlugin.class.getDeclaredField("unityActivity");
        unityActivity.setAccessible(true);
        // Clearing the static unityActivity field makes setUserConsent run as if no Unity activity
        // were known yet.
        unityActivity.set(null, null);
        Field appLovinConsent = Class.forName("com.applovin.sdk.AppLovinPrivacySettings").getDeclaredField("hasUserConsent");
        appLovinConsent.setAccessible(true);
        // The consent flag is forced to false first, so a true value after init can only come from
        // the consent given to the plugin.
        appLovinConsent.set(null, false);
        UnityPlugin.setUserConsent(true);
        initTypes("interstitial");
        assertTrue(GarmeDexMediation.getUserConsent());
        assertTrue((Boolean) appLovinConsent.get(null));
    }

    @Test
    public void bannerShowsInAPopupOverTheUnityActivity() throws Exception {
        initTypes("banner");
        UnityPlugin.showBanner(activity, "bottom", 0, 1);
        await("onShow [0, Custom Campaign, bottom, ");
        Field popup = BannerProvider.class.getDeclaredField("popupWindow");
        popup.setAccessible(true);
        Object provider = ((MediationAdapter) get("bannerMediationAdapter")).getItems().get(0);
        // The private popupWindow of the banner adapter's first provider is read by reflection. It
        // must be showing after the show and null after hideBanner and a looper idle.
        assertTrue(((PopupWindow) popup.get(provider)).isShowing());
        UnityPlugin.hideBanner(activity);
        ShadowLooper.idleMainLooper();
        assertNull(popup.get(provider));
    }
}
