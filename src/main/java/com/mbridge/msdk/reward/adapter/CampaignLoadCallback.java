package com.mbridge.msdk.reward.adapter;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ae;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

final class CampaignLoadCallback implements b.c {
    final c adapter;
    final CampaignEx campaign;
    final int loadType;
    final boolean secondaryLoad;
    com.mbridge.msdk.foundation.same.report.d.b report;

    CampaignLoadCallback(c adapter, CampaignEx campaignEx, boolean secondaryLoad, int loadType) {
        this.adapter = adapter;
        this.campaign = campaignEx;
        this.secondaryLoad = secondaryLoad;
        this.loadType = loadType;
        this.report = (com.mbridge.msdk.foundation.same.report.d.b) com.mbridge.msdk.foundation.same.report.d.c.a().b().get(campaignEx.getLocalRequestId());
    }

    @Override
    public final void a(String placementId, String unitId, String requestId, CopyOnWriteArrayList<CampaignEx> campaigns) {
        this.adapter.e_3 = true;
        if (!this.secondaryLoad) {
            Iterator it = campaigns.iterator();
            while (it.hasNext()) {
                CampaignEx campaignEx = (CampaignEx) it.next();
                if (campaignEx != null && campaignEx.getRewardTemplateMode() != null && !TextUtils.isEmpty(campaignEx.getRewardTemplateMode().e()) && !campaignEx.getRewardTemplateMode().e().contains("cmpt=1") && this.adapter.O != null) {
                    this.adapter.O.post(new TemplateCampaignTask(this, campaignEx, placementId, unitId, requestId, campaigns));
                } else if (this.adapter.a(this.adapter.H, this.secondaryLoad, this.loadType)) {
                    c.access$31400(this.adapter, this.adapter.l, campaigns, this.adapter.U, this.adapter.A);
                    if (this.adapter.O != null) {
                        this.adapter.O.removeMessages(5);
                    }
                    if (this.adapter.t != null && !this.adapter.h_3) {
                        this.adapter.h_3 = true;
                        if (this.report != null) {
                            this.report.b(this.adapter.H);
                        }
                        this.adapter.t.a(this.adapter.H, this.report);
                    }
                } else {
                    c.access$31500(this.adapter, unitId, this.adapter.S, this.adapter.A, requestId);
                    if (this.adapter.O != null) {
                        this.adapter.O.removeMessages(5);
                    }
                    if (this.adapter.t != null && !this.adapter.i_3) {
                        this.adapter.i_3 = true;
                        com.mbridge.msdk.foundation.c.b error = com.mbridge.msdk.foundation.c.a_2.b(880015, "errorCode: 3503 errorMessage: have no temp but isReady false");
                        if (this.report == null) {
                            this.report = new com.mbridge.msdk.foundation.same.report.d.b();
                        }
                        this.report.b(this.adapter.H);
                        this.report.a(error);
                        this.adapter.t.a(this.adapter.H, error, this.report);
                        ae.a("RewardMVVideoAdapter", "Campaign \u4e0b\u8f7d\u6210\u529f\uff1a \u975e\u5927\u6a21\u677f\uff0c\u4e0d\u5b58\u5728\u64ad\u653e\u6a21\u677f,isReay false onVideoLoadFail");
                    }
                }
            }
        } else if (this.adapter.f_3 && !this.adapter.g && this.adapter.O != null) {
            synchronized (this.adapter.a) {
                if (this.adapter.g) {
                    return;
                }
                this.adapter.g = true;
            }
            this.adapter.O.post(new TemplateFallbackTask(this, requestId, unitId, campaigns));
        }
    }

    @Override
    public final void a(final CopyOnWriteArrayList<CampaignEx> campaigns, final com.mbridge.msdk.foundation.c.b error) {
        this.adapter.e_3 = false;
        if (this.adapter.t != null && this.adapter.O != null) {
            this.adapter.O.post(new Runnable() {
                @Override
                public final void run() {
                    c.access$31500(adapter, adapter.l, campaigns, adapter.A, "");
                    if (adapter.O != null) {
                        adapter.O.removeMessages(5);
                    }
                    if (!adapter.i_3 && adapter.t != null) {
                        adapter.i_3 = true;
                        if (report == null) {
                            report = new com.mbridge.msdk.foundation.same.report.d.b();
                        }
                        report.b(adapter.H);
                        if (error != null) {
                            error.a("errorCode: 3201 errorMessage: campaign resource download failed");
                        }
                        report.a(error);
                        adapter.t.a(campaigns, error, report);
                        ae.a("RewardMVVideoAdapter", "Campaign \u4e0b\u8f7d\u5931\u8d25\uff1aonVideoLoadFail");
                    }
                }
            });
        }
    }
}
