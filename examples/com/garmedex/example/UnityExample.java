/*
 * Plays both Unity and a game's scripts. It hosts UnityPlayerActivity, implements UnityPlugin's
 * nested listener interface with a dynamic proxy, and passes that proxy to UnityPlugin.init by
 * reflection. It then calls the plugin in order: banner settings and show, load checks, a video
 * and a rewarded video each closed through closeAd, hiding the banner, pause and resume, consent
 * and a purchase event. Between steps, idle advances the main looper so background work can post
 * the callbacks that the proxy prints.
 */
package com.garmedex.example;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.garmedex.mediationlayer.plugin.unity.UnityPlugin;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;

import example.adbackend.AdBackend;

/**
 * Does Unity's part: hosts the Unity player activity, builds the plugin's listener by reflection
 * as Unity does, and calls UnityPlugin as a game's scripts would, printing each callback.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Indexed by the integer type code the plugin passes. The order follows MediationType's
     * constants, so index 1 is INTERSTITIAL and 4 is UNKNOWN.
     */
    private static final String[] NAMES = {"BANNER", "INTERSTITIAL", "VIDEO", "REWARDED_VIDEO", "UNKNOWN"};

    @Test
    public void run() throws Exception {
        AdBackend backend = AdBackend.start(new String(Files.readAllBytes(Paths.get("examples/backend.json")), "UTF-8"));
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Looked up by its binary name, the way Unity's bridge would, so this code needs no
        // compile-time reference to the interface.
        Class<?> listenerType = Class.forName("com.garmedex.mediationlayer.plugin.unity.UnityPlugin$UnityPluginListener");
        Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // When a callback has two or more arguments and the first is an Integer, that
                // argument is read as a type code and named. For example, arguments [1, level_end]
                // print "(type INTERSTITIAL)".
                print(method.getName() + " " + Arrays.toString(args)
                        + (args.length > 1 && args[0] instanceof Integer ? " (type " + NAMES[(Integer) args[0]] + ")" : ""));
                return null;
            }
        });
        // The listener type is known only at run time, so init is found by its parameter types and
        // invoked statically with a null receiver. The last argument lists the formats to set up;
        // cutscene matches none of AD_FORMAT's strings.
        UnityPlugin.class.getMethod("init", Activity.class, String.class, listenerType, String[].class)
                .invoke(null, activity, "example-key", listener, new String[]{"banner", "interstitial", "rewardedVideo", "cutscene"});
        print("getUserId " + UnityPlugin.getUserId());
        // Three seconds for init's requests and the first loads to come back.
        idle(3000);
        UnityPlugin.setBannerSettings(0, 1);
        UnityPlugin.showBanner(activity, "menu");
        idle(1500);
        // Type codes are ordinals, so 1 asks about INTERSTITIAL, while 9 lies past the last
        // constant, UNKNOWN at 4.
        print("isAdTypeLoaded(1) " + UnityPlugin.isAdTypeLoaded(1) + ", isAdTypeLoaded(9) " + UnityPlugin.isAdTypeLoaded(9));
        UnityPlugin.showVideo(activity, "level_end");
        // closeAd waits for the dialog to appear, closes it, then waits for the close callbacks.
        closeAd();
        print("isAdLocationCapped(level_end, 1) " + UnityPlugin.isAdLocationCapped("level_end", 1));
        UnityPlugin.showRewardedVideo(activity, "extra_life");
        closeAd();
        UnityPlugin.hideBanner(activity);
        UnityPlugin.onApplicationPause(activity, true);
        UnityPlugin.onApplicationPause(activity, false);
        UnityPlugin.setUserConsent(false);
        UnityPlugin.purchaseEvent("1.99", "EUR", "gems_pack", 1, "order-1");
        idle(1000);
        backend.stop();
    }

    private static void closeAd() throws Exception {
        idle(1000);
        Dialog ad = ShadowDialog.getLatestDialog();
        // If no dialog is showing, for instance because nothing was loaded, closeAd only waits out
        // its second idle.
        if (ad != null && ad.isShowing()) {
            print("(the player closes the ad)");
            ((View) ad.getWindow().getDecorView().findViewWithTag("garmedex_close")).performClick();
        }
        // This second wait gives the dismiss callbacks time to run before the next step.
        idle(1000);
    }

    private static void idle(long millis) throws Exception {
        // Each pass runs 20 ms of main-looper work and then sleeps 20 ms of real time, until
        // millis of wall time have passed.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static void print(String line) {
        System.out.println("[unity] " + line);
    }
}
