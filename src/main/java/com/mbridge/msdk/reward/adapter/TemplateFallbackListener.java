/*
 * Handles the result of the big-template preload that CampaignLoadCallback posts as a
 * TemplateFallbackTask when campaign resources finish after the big template. A finished preload
 * still needs the adapter's isReady check to pass, or it ends as a failure with an error built
 * here. A failed preload first gets a reason attached and may be dropped by the campaign's ignore
 * rules. If it is not dropped, it runs loadFailed, drops handler messages with code 5 and, unless
 * failureReported is set, reports to the listener.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.tools.ae;

final class TemplateFallbackListener implements ResourceManager.PreloadListener {
    final TemplateFallbackTask task;

    TemplateFallbackListener(TemplateFallbackTask task) {
        this.task = task;
    }

    @Override
    public final void onPreloaded(String placementId, String url, String unitId, String requestId, String extra, com.mbridge.msdk.videocommon.a_2.a_3 template) {
        // Readiness uses the mode and load type saved on the campaign callback, not values passed
        // to this method.
        if (this.task.callback.adapter.isReady(this.task.callback.adapter.campaigns, this.task.callback.bigTemplateMode, this.task.callback.loadType)) {
            // The task's list goes to loadSucceeded, while the listener below is given
            // adapter.campaigns.
            c.loadSucceeded(this.task.callback.adapter, this.task.callback.adapter.unitId, this.task.list, this.task.callback.adapter.loadType, this.task.callback.adapter.placementId);
            if (this.task.callback.adapter.handler != null) {
                this.task.callback.adapter.handler.removeMessages(5);
            }
            // readyReported blocks a second ready report from another path; either way the method
            // returns here and skips the failure branch.
            if (!(this.task.callback.adapter.listener == null || this.task.callback.adapter.readyReported)) {
                this.task.callback.adapter.readyReported = true;
                // The report is not created on success, so the listener may receive null.
                if (this.task.callback.report != null) {
                    this.task.callback.report.b(this.task.callback.adapter.campaigns);
                }
                this.task.callback.adapter.listener.a(this.task.callback.adapter.campaigns, this.task.callback.report);
                return;
            }
            return;
        }
        // Not being ready after a finished preload counts as a failure of the whole load.
        c.loadFailed(this.task.callback.adapter, unitId, this.task.callback.adapter.requestCampaigns, this.task.callback.adapter.placementId, requestId);
        if (this.task.callback.adapter.handler != null) {
            this.task.callback.adapter.handler.removeMessages(5);
        }
        if (this.task.callback.adapter.listener != null && !this.task.callback.adapter.failureReported) {
            this.task.callback.adapter.failureReported = true;
            // Built here, so the error is never null on this path.
            com.mbridge.msdk.foundation.c.b error = com.mbridge.msdk.foundation.c.a_2.b(880015, "errorCode: 3505 errorMessage: tpl temp preload success but isReady false");
            if (this.task.callback.report == null) {
                this.task.callback.report = new com.mbridge.msdk.foundation.same.report.d.b();
            }
            this.task.callback.report.b(this.task.callback.adapter.campaigns);
            this.task.callback.report.a(error);
            this.task.callback.adapter.listener.a(this.task.callback.adapter.requestCampaigns, error, this.task.callback.report);
            ae.a("RewardMVVideoAdapter", "Campaign \u4e0b\u8f7d\u6210\u529f\uff1a \u5927\u6a21\u677f\u9884\u52a0\u8f7d\u6210\u529f,isReady false onVideoLoadFail");
        }
    }

    @Override
    public final void onFailed(String placementId, String requestId, String url, com.mbridge.msdk.videocommon.a_2.a_3 template, com.mbridge.msdk.foundation.c.b error) {
        // The reason is attached before the ignore check, so even an ignored failure carries it on
        // the error object.
        if (error != null) {
            error.a("his_reason", "errorCode: 3303 errorMessage: tpl temp preload failed");
        }
        // Only ignore rule value 3 is honoured here; when it hits, nothing is marked as failed and
        // the listener is not called.
        if (this.task.callback.campaign.getRsIgnoreCheckRule() != null && this.task.callback.campaign.getRsIgnoreCheckRule().size() > 0 && this.task.callback.campaign.getRsIgnoreCheckRule().contains(3)) {
            ae.c("RewardMVVideoAdapter", "template download fail but hit ignoreCheckRule");
            return;
        }
        // Called with the task's unit id and the request id from the preload.
        c.loadFailed(this.task.callback.adapter, this.task.unitId, this.task.callback.adapter.requestCampaigns, this.task.callback.adapter.placementId, requestId);
        if (this.task.callback.adapter.handler != null) {
            this.task.callback.adapter.handler.removeMessages(5);
        }
        if (this.task.callback.adapter.listener != null && !this.task.callback.adapter.failureReported) {
            this.task.callback.adapter.failureReported = true;
            if (this.task.callback.report == null) {
                this.task.callback.report = new com.mbridge.msdk.foundation.same.report.d.b();
            }
            // A null error from the preload is still passed to the report and the listener.
            this.task.callback.report.b(this.task.callback.adapter.campaigns);
            this.task.callback.report.a(error);
            this.task.callback.adapter.listener.a(this.task.callback.adapter.requestCampaigns, error, this.task.callback.report);
            ae.a("RewardMVVideoAdapter", "Campaign \u4e0b\u8f7d\u6210\u529f\uff1a \u5927\u6a21\u677f\u9884\u52a0\u8f7d\u5931\u8d25 onVideoLoadFail");
        }
    }
}
