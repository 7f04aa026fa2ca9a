/*
 * Stand-in for the SpotX SDK (an ad service, not rebuilt): the ads of one request.
 */
package com.brarevio.v4.datamodel;

public class SpotXAdGroup {
}
