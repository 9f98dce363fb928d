/*
 * Collects what a load reports: the campaigns it covered and, on failure, the error. It is filled
 * through its two setters.
 */
package com.mbridge.msdk.foundation.same.report.d;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class b {
    private List<CampaignEx> campaigns;
    private com.mbridge.msdk.foundation.c.b error;

    public void b(List<CampaignEx> campaigns) {
        this.campaigns = campaigns;
    }

    public void a(com.mbridge.msdk.foundation.c.b error) {
        this.error = error;
    }
}
