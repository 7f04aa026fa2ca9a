/*
 * Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerActivity), the host of a
 * Unity game: a plain Activity. Its package is what BannerProvider recognises to show banners in
 * a PopupWindow.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
