package com.mbridge.msdk.reward.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ae;

import java.util.concurrent.CopyOnWriteArrayList;

/** The reward-video adapter's load: downloads a load's resources and templates, preloads them, and tells {@link #t} the outcome once. */
public final class c {
    static final long LOAD_TIMEOUT_MS = 30000;

    final Object a = new Object();
    final String A;
    final String l;
    final Handler O = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 5) {
                loadTimedOut();
            }
        }
    };
    VideoLoadListener t;
    CopyOnWriteArrayList<CampaignEx> S;
    CopyOnWriteArrayList<CampaignEx> H;
    int U;
    volatile boolean e_3;
    volatile boolean f_3;
    volatile boolean g;
    volatile boolean h_3;
    volatile boolean i_3;

    public c(String placementId, String unitId) {
        this.A = placementId;
        this.l = unitId;
    }

    public void a(VideoLoadListener listener) {
        this.t = listener;
    }

    /** Loads the campaigns' resources and templates; the outcome goes to the listener, on the main thread or a download thread. */
    public void b(CopyOnWriteArrayList<CampaignEx> campaigns, int loadType) {
        CampaignEx first = campaigns.get(0);
        this.S = campaigns;
        this.H = campaigns;
        this.U = loadType;
        this.e_3 = false;
        this.f_3 = false;
        this.g = false;
        this.h_3 = false;
        this.i_3 = false;
        com.mbridge.msdk.foundation.same.report.d.c.a().b().put(first.getLocalRequestId(), new com.mbridge.msdk.foundation.same.report.d.b());
        this.O.sendEmptyMessageDelayed(5, LOAD_TIMEOUT_MS);
        for (CampaignEx campaignEx : campaigns) {
            if (campaignEx.getRewardTemplateMode() != null && !TextUtils.isEmpty(campaignEx.getRewardTemplateMode().e())) {
                b.a().b(campaignEx.getRewardTemplateMode().e(), new ResourceLoadCallback(this, campaignEx, secondaryLoad()));
            }
        }
        if (secondaryLoad()) {
            b.a().c(this.A, first.getLocalRequestId(), first, new BigTemplateDownloadListener(this, first, true, loadType));
        }
        b.a().a(this.A, this.l, first.getLocalRequestId(), campaigns, new CampaignLoadCallback(this, first, secondaryLoad(), loadType));
    }

    /** isReady: every campaign's endcard downloaded and its big template, or else its play template, preloaded, but for what its ignore rules waive. */
    boolean a(CopyOnWriteArrayList<CampaignEx> campaigns, boolean secondaryLoad, int loadType) {
        if (campaigns == null || campaigns.isEmpty()) {
            return false;
        }
        for (CampaignEx campaignEx : campaigns) {
            String template = secondaryLoad ? campaignEx.getCMPTEntryUrl() : campaignEx.getRewardTemplateMode() == null ? null : campaignEx.getRewardTemplateMode().e();
            if (!secondaryLoad && template != null && template.contains("cmpt=1")) {
                template = null;
            }
            if (missing(campaignEx, campaignEx.getendcard_url(), false, 2) || missing(campaignEx, template, true, secondaryLoad ? 3 : 1)) {
                return false;
            }
        }
        return true;
    }

    /** Big-template mode: the load's first campaign has a big template. */
    private boolean secondaryLoad() {
        return !TextUtils.isEmpty(this.H.get(0).getCMPTEntryUrl());
    }

    private static boolean missing(CampaignEx campaignEx, String url, boolean preloaded, int ignoreRule) {
        if (TextUtils.isEmpty(url) || campaignEx.getRsIgnoreCheckRule() != null && campaignEx.getRsIgnoreCheckRule().contains(ignoreRule)) {
            return false;
        }
        return preloaded ? !b.a().f(url) : !b.a().e(url);
    }

    private void loadTimedOut() {
        if (this.h_3 || this.i_3) {
            return;
        }
        com.mbridge.msdk.foundation.same.report.d.b report = com.mbridge.msdk.foundation.same.report.d.c.a().b().get(this.H.get(0).getLocalRequestId());
        if (report == null) {
            report = new com.mbridge.msdk.foundation.same.report.d.b();
        }
        report.b(this.H);
        if (a(this.H, secondaryLoad(), this.U)) {
            access$31400(this, this.l, this.H, this.U, this.A);
            if (this.t != null) {
                this.h_3 = true;
                this.t.a(this.H, report);
            }
            return;
        }
        access$31500(this, this.l, this.S, this.A, this.H.get(0).getLocalRequestId());
        if (this.t != null) {
            this.i_3 = true;
            com.mbridge.msdk.foundation.c.b error = com.mbridge.msdk.foundation.c.a_2.b(880010, "errorCode: 3401 errorMessage: load timeout, isReady false");
            report.a(error);
            this.t.a(this.S, error, report);
        }
    }

    /** The load ended ready: no failure is told after it. */
    static void access$31400(c adapter, String unitId, CopyOnWriteArrayList<CampaignEx> campaigns, int loadType, String placementId) {
        adapter.i_3 = true;
        removeReports(campaigns);
        ae.a("RewardMVVideoAdapter", "load success placementId " + placementId + " unitId " + unitId + " loadType " + loadType);
    }

    /** The load ended failed: no ready is told after it. */
    static void access$31500(c adapter, String unitId, CopyOnWriteArrayList<CampaignEx> campaigns, String placementId, String requestId) {
        adapter.h_3 = true;
        removeReports(campaigns);
        ae.b("RewardMVVideoAdapter", "load failed placementId " + placementId + " unitId " + unitId + " requestId " + requestId);
    }

    private static void removeReports(CopyOnWriteArrayList<CampaignEx> campaigns) {
        for (CampaignEx campaignEx : campaigns) {
            com.mbridge.msdk.foundation.same.report.d.c.a().b().remove(campaignEx.getLocalRequestId());
        }
    }
}
