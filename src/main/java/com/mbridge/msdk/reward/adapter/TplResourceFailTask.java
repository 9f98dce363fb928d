/*
 * A Runnable that ends the load as failed after a big-template resource download fails, for a
 * ResourceLoadCallback. run calls loadFailed and drops pending handler messages with code 5. Then,
 * if failureReported is not yet set and a listener exists, it adds code text to the error, fills
 * the callback's report (creating one if null) and gives requestCampaigns, the error and the
 * report to the listener.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.tools.ae;

final class TplResourceFailTask implements Runnable {
    final ResourceLoadCallback callback;
    final com.mbridge.msdk.foundation.c.b loadError;
    final String url;

    TplResourceFailTask(ResourceLoadCallback callback, String url, com.mbridge.msdk.foundation.c.b loadError) {
        this.callback = callback;
        this.url = url;
        this.loadError = loadError;
    }

    @Override
    public final void run() {
        // The url is passed in the last argument, where the listeners pass a request id.
        c.loadFailed(this.callback.adapter, this.callback.adapter.unitId, this.callback.adapter.requestCampaigns, this.callback.adapter.placementId, this.url);
        if (this.callback.adapter.handler != null) {
            this.callback.adapter.handler.removeMessages(5);
        }
        if (!this.callback.adapter.failureReported && this.callback.adapter.listener != null) {
            this.callback.adapter.failureReported = true;
            // Same code text as in BigTemplateDownloadListener's failure path; a null error is
            // left as is and still passed on.
            if (this.loadError != null) {
                this.loadError.a("errorCode: 3203 errorMessage: tpl temp resource download failed");
            }
            if (this.callback.report == null) {
                this.callback.report = new com.mbridge.msdk.foundation.same.report.d.b();
            }
            this.callback.report.b(this.callback.adapter.campaigns);
            this.callback.report.a(this.loadError);
            this.callback.adapter.listener.a(this.callback.adapter.requestCampaigns, this.loadError, this.callback.report);
            ae.a("RewardMVVideoAdapter", "\u64ad\u653e\u6a21\u677f\u4e0b\u8f7d\u5931\u8d25\uff0c\u5927\u6a21\u677f\uff0cnscpt 1 onVideoLoadFail");
        }
    }
}
