/*
 * b starts a load: it stores a fresh report under the first campaign's local request id, schedules
 * a main-looper timeout message, then queues play template downloads, the first campaign's big
 * template download when it has one, and every campaign's endcard download on ResourceManager.
 * readyReported and failureReported are the shared end-of-load guards; loadSucceeded and
 * loadFailed each set the flag opposite to their outcome, and loadTimedOut does nothing once
 * either one is set. At the timeout, isReady decides from ResourceManager's caches, minus what
 * each campaign's ignore rules waive, whether the listener is told ready or failed.
 */
package com.mbridge.msdk.reward.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ae;

import java.util.concurrent.CopyOnWriteArrayList;

/** The reward-video adapter's load: downloads a load's resources and templates, preloads them, and tells {@link #listener} the outcome once. */
public final class c {
    /**
     * 30000 ms, that is 30 s after b runs, the handler receives message 5 and loadTimedOut runs.
     */
    static final long LOAD_TIMEOUT_MS = 30000;

    final Object lock = new Object();
    final String placementId;
    final String unitId;
    /**
     * Runs on the main looper, so loadTimedOut always runs on the main thread; only message 5,
     * which b sends, does anything.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 5) {
                loadTimedOut();
            }
        }
    };
    VideoLoadListener listener;
    /**
     * b sets both fields to the same list; on timeout, ready is told with campaigns and failure
     * with requestCampaigns.
     */
    CopyOnWriteArrayList<CampaignEx> requestCampaigns;
    CopyOnWriteArrayList<CampaignEx> campaigns;
    int loadType;
    /**
     * Reset by b at the start of each load; volatile because they can be touched from more than
     * one thread.
     */
    volatile boolean resourcesDownloaded;
    volatile boolean bigTemplateDownloaded;
    volatile boolean bigTemplatePreloadStarted;
    /**
     * Once either flag is set, loadTimedOut returns without telling anything.
     */
    volatile boolean readyReported;
    volatile boolean failureReported;

    public c(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void a(VideoLoadListener listener) {
        this.listener = listener;
    }

    /** Loads the campaigns' resources and templates; the outcome goes to the listener, on the main thread or a download thread. */
    public void b(CopyOnWriteArrayList<CampaignEx> campaigns, int loadType) {
        // The list must be non-empty, since get(0) throws otherwise; the first campaign's local
        // request id keys the report and serves as the request id for every download.
        CampaignEx first = campaigns.get(0);
        this.requestCampaigns = campaigns;
        this.campaigns = campaigns;
        this.loadType = loadType;
        // Reset so that one adapter can run a fresh load after an earlier one ended.
        this.resourcesDownloaded = false;
        this.bigTemplateDownloaded = false;
        this.bigTemplatePreloadStarted = false;
        this.readyReported = false;
        this.failureReported = false;
        // Must come before the ResourceLoadCallback constructors below, which look this report up;
        // any older report under the same id is replaced.
        com.mbridge.msdk.foundation.same.report.d.c.a().b().put(first.getLocalRequestId(), new com.mbridge.msdk.foundation.same.report.d.b());
        // Scheduled before any download is queued, so an outcome is reached even if no download
        // callback ever ends the load.
        this.handler.sendEmptyMessageDelayed(5, LOAD_TIMEOUT_MS);
        for (CampaignEx campaignEx : campaigns) {
            // Campaigns whose template mode is null or has an empty URL get no play template
            // download.
            if (campaignEx.getRewardTemplateMode() != null && !TextUtils.isEmpty(campaignEx.getRewardTemplateMode().e())) {
                // bigTemplateMode is worked out from the first campaign, so every callback in one
                // load gets the same value.
                ResourceManager.getInstance().downloadPlayTemplate(campaignEx.getRewardTemplateMode().e(), new ResourceLoadCallback(this, campaignEx, bigTemplateMode()));
            }
        }
        if (bigTemplateMode()) {
            // Only the first campaign's big template is downloaded.
            ResourceManager.getInstance().downloadBigTemplate(this.placementId, first.getLocalRequestId(), first, new BigTemplateDownloadListener(this, first, true, loadType));
        }
        // Queued on the same single-thread executor after the play templates above, so the
        // endcards start only after those downloads have finished.
        ResourceManager.getInstance().downloadCampaignResources(this.placementId, this.unitId, first.getLocalRequestId(), campaigns, new CampaignLoadCallback(this, first, bigTemplateMode(), loadType));
    }

    /** Every campaign's endcard downloaded and its big template, or else its play template, preloaded, but for what its ignore rules waive. */
    boolean isReady(CopyOnWriteArrayList<CampaignEx> campaigns, boolean bigTemplateMode, int loadType) {
        // A null or empty list is never ready.
        if (campaigns == null || campaigns.isEmpty()) {
            return false;
        }
        for (CampaignEx campaignEx : campaigns) {
            // In big template mode the big template is checked; otherwise the play template is
            // checked, if there is one.
            String template = bigTemplateMode ? campaignEx.getCMPTEntryUrl() : campaignEx.getRewardTemplateMode() == null ? null : campaignEx.getRewardTemplateMode().e();
            // Outside big template mode, a play template URL containing "cmpt=1" is not checked;
            // for example "file:/t?cmpt=1" becomes null and passes.
            if (!bigTemplateMode && template != null && template.contains("cmpt=1")) {
                template = null;
            }
            // Rule 2 waives the endcard download check, and rule 1 (or rule 3 in big template
            // mode) waives the template preload check. For example, rules [3] in big template mode
            // leave only the endcard to be checked.
            if (missing(campaignEx, campaignEx.getendcard_url(), false, 2) || missing(campaignEx, template, true, bigTemplateMode ? 3 : 1)) {
                return false;
            }
        }
        return true;
    }

    /** Big-template mode: the load's first campaign has a big template. */
    private boolean bigTemplateMode() {
        // Reads this.campaigns, so b must assign it before the first call.
        return !TextUtils.isEmpty(this.campaigns.get(0).getCMPTEntryUrl());
    }

    private static boolean missing(CampaignEx campaignEx, String url, boolean preloaded, int ignoreRule) {
        // && binds tighter than ||: an empty URL, or an ignore list that contains the rule, counts
        // as not missing.
        if (TextUtils.isEmpty(url) || campaignEx.getRsIgnoreCheckRule() != null && campaignEx.getRsIgnoreCheckRule().contains(ignoreRule)) {
            return false;
        }
        // preloaded chooses which cache is asked: the preload cache for templates, the download
        // cache for endcards.
        return preloaded ? !ResourceManager.getInstance().isPreloaded(url) : !ResourceManager.getInstance().isDownloaded(url);
    }

    private void loadTimedOut() {
        if (this.readyReported || this.failureReported) {
            return;
        }
        // The entry may already be gone, because removeReports deletes it, so a new report is made
        // and the listener always gets a non-null one.
        com.mbridge.msdk.foundation.same.report.d.b report = com.mbridge.msdk.foundation.same.report.d.c.a().b().get(this.campaigns.get(0).getLocalRequestId());
        if (report == null) {
            report = new com.mbridge.msdk.foundation.same.report.d.b();
        }
        report.b(this.campaigns);
        if (isReady(this.campaigns, bigTemplateMode(), this.loadType)) {
            loadSucceeded(this, this.unitId, this.campaigns, this.loadType, this.placementId);
            // readyReported is set only when there is a listener; loadSucceeded has already set
            // failureReported, so a later timeout still returns early.
            if (this.listener != null) {
                this.readyReported = true;
                this.listener.a(this.campaigns, report);
            }
            return;
        }
        // Failure is logged and told with requestCampaigns, and the first campaign's id serves as
        // the request id.
        loadFailed(this, this.unitId, this.requestCampaigns, this.placementId, this.campaigns.get(0).getLocalRequestId());
        if (this.listener != null) {
            this.failureReported = true;
            com.mbridge.msdk.foundation.c.b error = com.mbridge.msdk.foundation.c.a_2.b(880010, "errorCode: 3401 errorMessage: load timeout, isReady false");
            report.a(error);
            this.listener.a(this.requestCampaigns, error, report);
        }
    }

    /** The load ended ready: no failure is told after it. */
    static void loadSucceeded(c adapter, String unitId, CopyOnWriteArrayList<CampaignEx> campaigns, int loadType, String placementId) {
        // Setting failureReported makes any later loadTimedOut return without telling anything.
        adapter.failureReported = true;
        removeReports(campaigns);
        ae.a("RewardMVVideoAdapter", "load success placementId " + placementId + " unitId " + unitId + " loadType " + loadType);
    }

    /** The load ended failed: no ready is told after it. */
    static void loadFailed(c adapter, String unitId, CopyOnWriteArrayList<CampaignEx> campaigns, String placementId, String requestId) {
        // Setting readyReported likewise stops any later timeout outcome.
        adapter.readyReported = true;
        removeReports(campaigns);
        ae.b("RewardMVVideoAdapter", "load failed placementId " + placementId + " unitId " + unitId + " requestId " + requestId);
    }

    private static void removeReports(CopyOnWriteArrayList<CampaignEx> campaigns) {
        // Campaigns that share an id remove the same entry; for ids ["request", "request"] the
        // second removal finds nothing.
        for (CampaignEx campaignEx : campaigns) {
            com.mbridge.msdk.foundation.same.report.d.c.a().b().remove(campaignEx.getLocalRequestId());
        }
    }
}
