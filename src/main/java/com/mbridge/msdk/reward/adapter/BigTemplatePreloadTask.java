package com.mbridge.msdk.reward.adapter;

final class BigTemplatePreloadTask implements Runnable {
    final BigTemplateDownloadListener callback;
    final String campaignId;
    final String templateId;
    final String requestId;

    BigTemplatePreloadTask(BigTemplateDownloadListener callback, String campaignId, String templateId, String requestId) {
        this.callback = callback;
        this.campaignId = campaignId;
        this.templateId = templateId;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        b.a().d(this.templateId, this.callback.adapter.unitId, this.requestId, this.callback.campaign.getCMPTEntryUrl(), new BigTemplatePreloadListener(this));
    }
}
