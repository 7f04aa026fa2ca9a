/*
 * Stand-in for the SpotX SDK (an ad service, not rebuilt): the ads of one request.
 */
package com.spotxchange.v4.datamodel;

public class SpotXAdGroup {
}
