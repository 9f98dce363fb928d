/*
 * Runnable that preloads the callback campaign's big template (its CMPT entry URL) under the
 * callback adapter's placement id, with the given unit and request ids. The result goes to a
 * TemplateFallbackListener built around this task. Like every preload, it succeeds only if that
 * URL is already in ResourceManager's download cache.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.concurrent.CopyOnWriteArrayList;

final class TemplateFallbackTask implements Runnable {
    final CampaignLoadCallback callback;
    final String requestId;
    final String unitId;
    final CopyOnWriteArrayList<CampaignEx> list;

    TemplateFallbackTask(CampaignLoadCallback callback, String requestId, String unitId, CopyOnWriteArrayList<CampaignEx> list) {
        this.callback = callback;
        this.requestId = requestId;
        this.unitId = unitId;
        this.list = list;
    }

    @Override
    public final void run() {
        ResourceManager.getInstance().preload(this.callback.adapter.placementId, this.unitId, this.requestId, this.callback.campaign.getCMPTEntryUrl(), new TemplateFallbackListener(this));
    }
}
