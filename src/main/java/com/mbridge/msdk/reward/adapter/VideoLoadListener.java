/*
 * Receives a load's single outcome: the first a means ready, with the campaigns and report, and
 * the second means failed, with an error as well.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.concurrent.CopyOnWriteArrayList;

public interface VideoLoadListener {
    void a(CopyOnWriteArrayList<CampaignEx> campaigns, com.mbridge.msdk.foundation.same.report.d.b report);

    void a(CopyOnWriteArrayList<CampaignEx> campaigns, com.mbridge.msdk.foundation.c.b error, com.mbridge.msdk.foundation.same.report.d.b report);
}
