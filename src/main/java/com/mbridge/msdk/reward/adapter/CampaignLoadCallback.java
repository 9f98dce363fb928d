/*
 * Handles the download of a request's campaign resources, the first stage of the load, and sets
 * resourcesDownloaded in either mode. In normal mode it walks the downloaded campaigns. Each
 * campaign with a non-empty template string lacking "cmpt=1" gets a TemplateCampaignTask posted to
 * the handler, and every other campaign is settled at once by the adapter's isReady check. In
 * big-template mode it posts a TemplateFallbackTask only if the big template is already down,
 * sharing the started flag and lock with BigTemplateDownloadListener so that only one preload
 * starts. Failure is reported from a Runnable posted to the handler.
 */
package com.mbridge.msdk.reward.adapter;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ae;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

final class CampaignLoadCallback implements ResourceManager.CampaignResourceListener {
    final c adapter;
    final CampaignEx campaign;
    final int loadType;
    final boolean bigTemplateMode;
    /**
     * Found by the campaign's local request id at construction; may stay null until a failure path
     * creates one.
     */
    com.mbridge.msdk.foundation.same.report.d.b report;

    CampaignLoadCallback(c adapter, CampaignEx campaignEx, boolean bigTemplateMode, int loadType) {
        this.adapter = adapter;
        this.campaign = campaignEx;
        this.bigTemplateMode = bigTemplateMode;
        this.loadType = loadType;
        this.report = com.mbridge.msdk.foundation.same.report.d.c.a().b().get(campaignEx.getLocalRequestId());
    }

    @Override
    public final void onDownloaded(String placementId, String unitId, String requestId, CopyOnWriteArrayList<CampaignEx> campaigns) {
        // Set before either branch, so a big-template download that finishes later sees it and can
        // start the preload itself.
        this.adapter.resourcesDownloaded = true;
        if (!this.bigTemplateMode) {
            Iterator<CampaignEx> it = campaigns.iterator();
            while (it.hasNext()) {
                CampaignEx campaignEx = it.next();
                // Example: a template string containing "cmpt=1", an empty string, a null template
                // mode or a null handler all fall through to the isReady branch instead of posting
                // a task.
                if (campaignEx != null && campaignEx.getRewardTemplateMode() != null && !TextUtils.isEmpty(campaignEx.getRewardTemplateMode().e()) && !campaignEx.getRewardTemplateMode().e().contains("cmpt=1") && this.adapter.handler != null) {
                    this.adapter.handler.post(new TemplateCampaignTask(this, campaignEx, placementId, unitId, requestId, campaigns));
                } else if (this.adapter.isReady(this.adapter.campaigns, this.bigTemplateMode, this.loadType)) {
                    // The downloaded list, not requestCampaigns, goes to loadSucceeded here.
                    c.loadSucceeded(this.adapter, this.adapter.unitId, campaigns, this.adapter.loadType, this.adapter.placementId);
                    if (this.adapter.handler != null) {
                        this.adapter.handler.removeMessages(5);
                    }
                    if (this.adapter.listener != null && !this.adapter.readyReported) {
                        this.adapter.readyReported = true;
                        if (this.report != null) {
                            this.report.b(this.adapter.campaigns);
                        }
                        this.adapter.listener.a(this.adapter.campaigns, this.report);
                    }
                } else {
                    // A failure here does not stop the loop; the remaining campaigns are still
                    // checked.
                    c.loadFailed(this.adapter, unitId, this.adapter.requestCampaigns, this.adapter.placementId, requestId);
                    if (this.adapter.handler != null) {
                        this.adapter.handler.removeMessages(5);
                    }
                    if (this.adapter.listener != null && !this.adapter.failureReported) {
                        this.adapter.failureReported = true;
                        com.mbridge.msdk.foundation.c.b error = com.mbridge.msdk.foundation.c.a_2.b(880015, "errorCode: 3503 errorMessage: have no temp but isReady false");
                        if (this.report == null) {
                            this.report = new com.mbridge.msdk.foundation.same.report.d.b();
                        }
                        this.report.b(this.adapter.campaigns);
                        this.report.a(error);
                        // This path passes adapter.campaigns, not requestCampaigns, to the
                        // listener.
                        this.adapter.listener.a(this.adapter.campaigns, error, this.report);
                        ae.a("RewardMVVideoAdapter", "Campaign \u4e0b\u8f7d\u6210\u529f\uff1a \u975e\u5927\u6a21\u677f\uff0c\u4e0d\u5b58\u5728\u64ad\u653e\u6a21\u677f,isReay false onVideoLoadFail");
                    }
                }
            }
        } else if (this.adapter.bigTemplateDownloaded && !this.adapter.bigTemplatePreloadStarted && this.adapter.handler != null) {
            // Checked again under the shared lock so that, if both downloads finish together, only
            // the first thread to set the flag posts a task.
            synchronized (this.adapter.lock) {
                if (this.adapter.bigTemplatePreloadStarted) {
                    return;
                }
                this.adapter.bigTemplatePreloadStarted = true;
            }
            this.adapter.handler.post(new TemplateFallbackTask(this, requestId, unitId, campaigns));
        }
    }

    @Override
    public final void onFailed(final CopyOnWriteArrayList<CampaignEx> campaigns, final com.mbridge.msdk.foundation.c.b error) {
        // Cleared so that a big-template download finishing later does not start a preload.
        this.adapter.resourcesDownloaded = false;
        // With no listener or no handler, neither loadFailed nor the listener is called.
        if (this.adapter.listener != null && this.adapter.handler != null) {
            // Reporting runs when the handler takes the task; the listener is checked again there
            // because it could be null by then.
            this.adapter.handler.post(new Runnable() {
                @Override
                public final void run() {
                    c.loadFailed(adapter, adapter.unitId, campaigns, adapter.placementId, "");
                    if (adapter.handler != null) {
                        adapter.handler.removeMessages(5);
                    }
                    if (!adapter.failureReported && adapter.listener != null) {
                        adapter.failureReported = true;
                        if (report == null) {
                            report = new com.mbridge.msdk.foundation.same.report.d.b();
                        }
                        // The report gets adapter.campaigns, while loadFailed and the listener get
                        // the failed list passed to this callback.
                        report.b(adapter.campaigns);
                        if (error != null) {
                            error.a("errorCode: 3201 errorMessage: campaign resource download failed");
                        }
                        report.a(error);
                        adapter.listener.a(campaigns, error, report);
                        ae.a("RewardMVVideoAdapter", "Campaign \u4e0b\u8f7d\u5931\u8d25\uff1aonVideoLoadFail");
                    }
                }
            });
        }
    }
}
