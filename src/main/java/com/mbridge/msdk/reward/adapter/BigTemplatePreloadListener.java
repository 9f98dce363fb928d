/*
 * Handles the result of the big-template preload started by BigTemplatePreloadTask, reaching the
 * adapter, mode, load type and report through the task's callback. A finished preload is not
 * enough by itself: the adapter's isReady check must also pass, or the outcome is treated as a
 * failure with an error built here. Each outcome calls loadSucceeded or loadFailed and drops
 * pending handler messages with code 5. It then calls the listener unless readyReported or
 * failureReported is already set.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.tools.ae;

final class BigTemplatePreloadListener implements ResourceManager.PreloadListener {
    final BigTemplatePreloadTask task;

    BigTemplatePreloadListener(BigTemplatePreloadTask task) {
        this.task = task;
    }

    @Override
    public final void onPreloaded(String placementId, String url, String unitId, String requestId, String extra, com.mbridge.msdk.videocommon.a_2.a_3 template) {
        ae.a("HBOPTIMIZE", "\u6a21\u677f\u52a0\u8f7d\u6210\u529f requestId " + requestId);
        // isReady is checked against adapter.campaigns, using the mode and load type saved on the
        // callback when it was built, not values passed to this method.
        if (this.task.callback.adapter.isReady(this.task.callback.adapter.campaigns, this.task.callback.bigTemplateMode, this.task.callback.loadType)) {
            // requestCampaigns goes to loadSucceeded, while the listener below is given
            // adapter.campaigns.
            c.loadSucceeded(this.task.callback.adapter, this.task.callback.adapter.unitId, this.task.callback.adapter.requestCampaigns, this.task.callback.adapter.loadType, this.task.callback.adapter.placementId);
            if (this.task.callback.adapter.handler != null) {
                this.task.callback.adapter.handler.removeMessages(5);
            }
            // Once readyReported is set, later success paths skip the listener; both returns end
            // the method, so the failure branch never runs after a ready result.
            if (!(this.task.callback.adapter.listener == null || this.task.callback.adapter.readyReported)) {
                this.task.callback.adapter.readyReported = true;
                // The report is never created on success, so the listener may receive null here.
                if (this.task.callback.report != null) {
                    this.task.callback.report.b(this.task.callback.adapter.campaigns);
                }
                this.task.callback.adapter.listener.a(this.task.callback.adapter.campaigns, this.task.callback.report);
                return;
            }
            return;
        }
        // Not being ready after a good preload counts as a failure; the task's local request id is
        // used, not the request id given to this method.
        c.loadFailed(this.task.callback.adapter, unitId, this.task.callback.adapter.requestCampaigns, this.task.callback.adapter.placementId, this.task.localRequestId);
        if (this.task.callback.adapter.handler != null) {
            this.task.callback.adapter.handler.removeMessages(5);
        }
        if (this.task.callback.adapter.listener != null && !this.task.callback.adapter.failureReported) {
            this.task.callback.adapter.failureReported = true;
            // The error is built here rather than received, so it is never null on this path.
            com.mbridge.msdk.foundation.c.b error = com.mbridge.msdk.foundation.c.a_2.b(880008, "errorCode: 3505 errorMessage: tpl temp preload success but isReady false");
            if (this.task.callback.report == null) {
                this.task.callback.report = new com.mbridge.msdk.foundation.same.report.d.b();
            }
            this.task.callback.report.b(this.task.callback.adapter.campaigns);
            this.task.callback.report.a(error);
            this.task.callback.adapter.listener.a(this.task.callback.adapter.requestCampaigns, error, this.task.callback.report);
            ae.a("RewardMVVideoAdapter", "\u5927\u6a21\u677f\u4e1a\u52a1\uff0c\u5927\u6a21\u677f\u9884\u52a0\u8f7d\u6210\u529f isReady false  onVideoLoadFail");
        }
    }

    @Override
    public final void onFailed(String placementId, String requestId, String url, com.mbridge.msdk.videocommon.a_2.a_3 template, com.mbridge.msdk.foundation.c.b error) {
        ae.a("RewardMVVideoAdapter", "\u5927\u6a21\u677f\u4e1a\u52a1\uff0c\u5927\u6a21\u677f\u9884\u52a0\u8f7d\u5931\u8d25");
        ae.b("HBOPTIMIZE", "\u6a21\u677f\u52a0\u8f7d\u5931\u8d25 requestId " + requestId);
        // Called with the task's placement id and the request id from the preload; like every
        // failure path, it runs before the failureReported check.
        c.loadFailed(this.task.callback.adapter, this.task.placementId, this.task.callback.adapter.requestCampaigns, this.task.callback.adapter.placementId, requestId);
        if (this.task.callback.adapter.handler != null) {
            this.task.callback.adapter.handler.removeMessages(5);
        }
        // The received error reaches the report and the listener as is, with no code text added.
        if (this.task.callback.adapter.listener != null && !this.task.callback.adapter.failureReported) {
            this.task.callback.adapter.failureReported = true;
            if (this.task.callback.report == null) {
                this.task.callback.report = new com.mbridge.msdk.foundation.same.report.d.b();
            }
            this.task.callback.report.b(this.task.callback.adapter.campaigns);
            this.task.callback.report.a(error);
            this.task.callback.adapter.listener.a(this.task.callback.adapter.requestCampaigns, error, this.task.callback.report);
            ae.a("RewardMVVideoAdapter", "\u5927\u6a21\u677f\u4e1a\u52a1\uff0c\u5927\u6a21\u677f\u9884\u52a0\u8f7d\u5931\u8d25 onVideoLoadFail");
        }
    }
}
