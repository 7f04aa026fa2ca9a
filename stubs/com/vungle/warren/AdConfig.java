/*
 * Stand-in for the Vungle SDK (an ad service, not rebuilt): the settings of a play.
 */
package com.vungle.warren;

public class AdConfig {
}
