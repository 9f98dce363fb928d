/*
 * Runnable that preloads the big template (CMPT entry URL) of the callback's campaign on whatever
 * thread runs it. It passes ResourceManager.preload the placement id, the callback adapter's unit
 * id and the request id, and sends the result to a BigTemplatePreloadListener built around this
 * task.
 */
package com.mbridge.msdk.reward.adapter;

final class BigTemplatePreloadTask implements Runnable {
    final BigTemplateDownloadListener callback;
    final String localRequestId;
    final String placementId;
    final String requestId;

    BigTemplatePreloadTask(BigTemplateDownloadListener callback, String localRequestId, String placementId, String requestId) {
        this.callback = callback;
        this.localRequestId = localRequestId;
        this.placementId = placementId;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        ResourceManager.getInstance().preload(this.placementId, this.callback.adapter.unitId, this.requestId, this.callback.campaign.getCMPTEntryUrl(), new BigTemplatePreloadListener(this));
    }
}
