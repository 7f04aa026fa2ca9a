/*
 * Stand-in for the Smart AdServer SDK (an ad service, not rebuilt): where an ad is asked for; a page id that is empty or "null" gets no fill.
 */
package com.smartadserver.android.library.model;

public class SASAdPlacement {
    final String pageId;

    public SASAdPlacement(long siteId, String pageId, long formatId, String keywordTargeting) {
        this.pageId = pageId;
    }

    public boolean fills() {
        return pageId != null && !pageId.isEmpty() && !pageId.equals("null");
    }
}
