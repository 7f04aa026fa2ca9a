/*
 * Stand-in for the Mintegral SDK (an ad service, not rebuilt): a banner's type and size.
 */
package com.mintegral.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
