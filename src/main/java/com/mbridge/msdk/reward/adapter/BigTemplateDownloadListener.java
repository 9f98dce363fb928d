/*
 * Handles the outcome of one campaign's big-template download. On success it marks the template as
 * downloaded on the shared adapter. If campaign resources are already down too, it posts a
 * BigTemplatePreloadTask to the adapter's handler. CampaignLoadCallback checks the same pair of
 * flags in the other arrival order, and the preload-started flag, set under the adapter's lock,
 * lets only one of the two post. On failure it either returns early when the campaign's ignore
 * rules allow it, or calls loadFailed and, unless failureReported is already set, reports to the
 * adapter's listener.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ae;

final class BigTemplateDownloadListener implements ResourceManager.BigTemplateListener {
    final c adapter;
    final CampaignEx campaign;
    final int loadType;
    final boolean bigTemplateMode;
    /**
     * Looked up by the campaign's local request id when the listener is built; may be null, in
     * which case the failure path creates a fresh one.
     */
    com.mbridge.msdk.foundation.same.report.d.b report;

    BigTemplateDownloadListener(c adapter, CampaignEx campaignEx, boolean bigTemplateMode, int loadType) {
        this.adapter = adapter;
        this.campaign = campaignEx;
        this.bigTemplateMode = bigTemplateMode;
        this.loadType = loadType;
        this.report = com.mbridge.msdk.foundation.same.report.d.c.a().b().get(campaignEx.getLocalRequestId());
    }

    @Override
    public final void onDownloaded(String placementId, String requestId, String localRequestId, String url) {
        ae.a("RewardMVVideoAdapter", "\u5927\u6a21\u677f\u4e1a\u52a1\uff0c\u5927\u6a21\u677f\u4e0b\u8f7d\u6210\u529f");
        this.adapter.bigTemplateDownloaded = true;
        // The preload starts only when both downloads are done; if resources are not yet down, the
        // campaign-resource callback starts its own task once they finish.
        if (this.adapter.resourcesDownloaded && !this.adapter.bigTemplatePreloadStarted) {
            if (this.adapter.handler != null) {
                // The flag is checked again under the lock because the unlocked check above can
                // race with the campaign callback; the first thread to set it posts, the other
                // returns.
                synchronized (this.adapter.lock) {
                    if (this.adapter.bigTemplatePreloadStarted) {
                        return;
                    }
                    this.adapter.bigTemplatePreloadStarted = true;
                }
                this.adapter.handler.post(new BigTemplatePreloadTask(this, localRequestId, placementId, requestId));
            }
        }
    }

    @Override
    public final void onFailed(String placementId, String requestId, com.mbridge.msdk.foundation.c.b error) {
        ae.a("RewardMVVideoAdapter", "\u5927\u6a21\u677f\u4e1a\u52a1\uff0c\u5927\u6a21\u677f\u4e0b\u8f7d\u5931\u8d25");
        // Ignore rules let a failure pass silently: value 3 always skips it, and value 2 skips it
        // only when the CMPT entry url equals the end-card url. A skipped failure leaves
        // bigTemplateDownloaded and the listener untouched.
        if (this.campaign.getRsIgnoreCheckRule() != null && this.campaign.getRsIgnoreCheckRule().size() > 0) {
            if (this.campaign.getRsIgnoreCheckRule().contains(3)) {
                ae.c("RewardMVVideoAdapter", "tpl download fail but hit ignoreCheckRule");
                return;
            } else if (this.campaign.getCMPTEntryUrl().equals(this.campaign.getendcard_url()) && this.campaign.getRsIgnoreCheckRule().contains(2)) {
                ae.c("RewardMVVideoAdapter", "endcard download fail but hit ignoreCheckRule at 3203");
                return;
            }
        }
        // Runs for every failure that is not ignored, even when another path has already reported
        // a failure to the listener.
        c.loadFailed(this.adapter, this.adapter.unitId, this.adapter.requestCampaigns, this.adapter.placementId, requestId);
        this.adapter.bigTemplateDownloaded = false;
        if (this.adapter.handler != null) {
            this.adapter.handler.removeMessages(5);
        }
        // failureReported is shared by every callback on the adapter, so a failure already
        // reported elsewhere stops this one from calling the listener again.
        if (this.adapter.listener != null && !this.adapter.failureReported) {
            this.adapter.failureReported = true;
            // The code text is added only on the reporting path; a null error is still passed on
            // to the report and the listener.
            if (error != null) {
                error.a("errorCode: 3203 errorMessage: tpl temp resource download failed");
            }
            if (this.report == null) {
                this.report = new com.mbridge.msdk.foundation.same.report.d.b();
            }
            this.report.b(this.adapter.campaigns);
            this.report.a(error);
            this.adapter.listener.a(this.adapter.requestCampaigns, error, this.report);
            ae.a("RewardMVVideoAdapter", "\u5927\u6a21\u677f\u4e1a\u52a1\uff0c\u5927\u6a21\u677f\u4e0b\u8f7d\u5931\u8d25 onVideoLoadFail");
        }
    }
}
