/*
 * Receives the outcome of one play template download from ResourceManager's resource thread. A
 * success is only logged. A failure is posted to the adapter's main-looper handler as one of two
 * tasks, chosen by bigTemplateMode, so failure handling runs on the main thread.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ae;

final class ResourceLoadCallback implements ResourceManager.PlayTemplateListener {
    final c adapter;
    final boolean bigTemplateMode;
    com.mbridge.msdk.foundation.same.report.d.b report;

    ResourceLoadCallback(c adapter, CampaignEx campaignEx, boolean bigTemplateMode) {
        this.adapter = adapter;
        this.bigTemplateMode = bigTemplateMode;
        // Null if no report is stored under the campaign's local request id when this callback is
        // built; c.b stores one just before it creates these callbacks.
        this.report = com.mbridge.msdk.foundation.same.report.d.c.a().b().get(campaignEx.getLocalRequestId());
    }

    @Override
    public final void onDownloaded(String url) {
        ae.a("RewardMVVideoAdapter", "play template downloaded: " + url);
    }

    @Override
    public final void onFailed(String url, com.mbridge.msdk.foundation.c.b error) {
        if (this.adapter.handler != null) {
            this.adapter.handler.post(this.bigTemplateMode ? new TplResourceFailTask(this, url, error) : new TempResourceFailTask(this, url, error));
        }
    }
}
