package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ae;

final class BigTemplateDownloadListener implements b.i {
    final c adapter;
    final CampaignEx campaign;
    final int loadType;
    final boolean secondaryLoad;
    com.mbridge.msdk.foundation.same.report.d.b report;

    BigTemplateDownloadListener(c adapter, CampaignEx campaignEx, boolean secondaryLoad, int loadType) {
        this.adapter = adapter;
        this.campaign = campaignEx;
        this.secondaryLoad = secondaryLoad;
        this.loadType = loadType;
        this.report = (com.mbridge.msdk.foundation.same.report.d.b) com.mbridge.msdk.foundation.same.report.d.c.a().b().get(campaignEx.getLocalRequestId());
    }

    @Override
    public final void a(String placementId, String requestId, String localRequestId, String url) {
        ae.a("RewardMVVideoAdapter", "\u5927\u6a21\u677f\u4e1a\u52a1\uff0c\u5927\u6a21\u677f\u4e0b\u8f7d\u6210\u529f");
        this.adapter.f_3 = true;
        if (this.adapter.e_3 && !this.adapter.g) {
            if (this.adapter.O != null) {
                synchronized (this.adapter.a) {
                    if (this.adapter.g) {
                        return;
                    }
                    this.adapter.g = true;
                }
                this.adapter.O.post(new BigTemplatePreloadTask(this, localRequestId, placementId, requestId));
            }
        }
    }

    @Override
    public final void a(String placementId, String requestId, com.mbridge.msdk.foundation.c.b error) {
        ae.a("RewardMVVideoAdapter", "\u5927\u6a21\u677f\u4e1a\u52a1\uff0c\u5927\u6a21\u677f\u4e0b\u8f7d\u5931\u8d25");
        if (this.campaign.getRsIgnoreCheckRule() != null && this.campaign.getRsIgnoreCheckRule().size() > 0) {
            if (this.campaign.getRsIgnoreCheckRule().contains(3)) {
                ae.c("RewardMVVideoAdapter", "tpl download fail but hit ignoreCheckRule");
                return;
            } else if (this.campaign.getCMPTEntryUrl().equals(this.campaign.getendcard_url()) && this.campaign.getRsIgnoreCheckRule().contains(2)) {
                ae.c("RewardMVVideoAdapter", "endcard download fail but hit ignoreCheckRule at 3203");
                return;
            }
        }
        c.access$31500(this.adapter, this.adapter.l, this.adapter.S, this.adapter.A, requestId);
        this.adapter.f_3 = false;
        if (this.adapter.O != null) {
            this.adapter.O.removeMessages(5);
        }
        if (this.adapter.t != null && !this.adapter.i_3) {
            this.adapter.i_3 = true;
            if (error != null) {
                error.a("errorCode: 3203 errorMessage: tpl temp resource download failed");
            }
            if (this.report == null) {
                this.report = new com.mbridge.msdk.foundation.same.report.d.b();
            }
            this.report.b(this.adapter.H);
            this.report.a(error);
            this.adapter.t.a(this.adapter.S, error, this.report);
            ae.a("RewardMVVideoAdapter", "\u5927\u6a21\u677f\u4e1a\u52a1\uff0c\u5927\u6a21\u677f\u4e0b\u8f7d\u5931\u8d25 onVideoLoadFail");
        }
    }
}
