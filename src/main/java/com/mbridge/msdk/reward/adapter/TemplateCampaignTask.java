/*
 * Runnable that preloads a campaign's play template, the URL from its RewardTemplateMode, using
 * the given placement, unit and request ids. The result goes to a TemplatePreloadListener built
 * around this task. Because preload reads only the download cache, the task fails unless that URL
 * was downloaded first. The campaign's RewardTemplateMode must be non-null.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.concurrent.CopyOnWriteArrayList;

final class TemplateCampaignTask implements Runnable {
    final CampaignLoadCallback callback;
    final CampaignEx campaignEx;
    final String placementId;
    final String unitId;
    final String requestId;
    final CopyOnWriteArrayList<CampaignEx> list;

    TemplateCampaignTask(CampaignLoadCallback callback, CampaignEx campaignEx, String placementId, String unitId, String requestId, CopyOnWriteArrayList<CampaignEx> list) {
        this.callback = callback;
        this.campaignEx = campaignEx;
        this.placementId = placementId;
        this.unitId = unitId;
        this.requestId = requestId;
        this.list = list;
    }

    @Override
    public final void run() {
        ResourceManager.getInstance().preload(this.placementId, this.unitId, this.requestId, this.campaignEx.getRewardTemplateMode().e(), new TemplatePreloadListener(this));
    }
}
