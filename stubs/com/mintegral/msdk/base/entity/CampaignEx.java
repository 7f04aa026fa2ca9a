/*
 * Stand-in for the Mintegral SDK (an ad service, not rebuilt): a campaign.
 */
package com.mintegral.msdk.base.entity;

public class CampaignEx {
    public String getPackageName() {
        return "";
    }
}
