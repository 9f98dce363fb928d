/*
 * Downloads template and endcard files by URL, caches their text, and wraps downloaded templates
 * as a_3, reporting each outcome to a listener given per call. Endcard lists and play templates
 * share one single-thread executor, and big templates use another, so the tasks on each run one at
 * a time in the order they were queued; preload runs on the caller's thread. The downloaded map
 * feeds preload and isDownloaded, and preload fills the preloaded map that isPreloaded reads, so a
 * template must be downloaded before it can be preloaded. Failures come back as b errors built by
 * a_2.
 */
package com.mbridge.msdk.reward.adapter;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.videocommon.a_2.a_3;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ResourceManager {
    /**
     * onFailed receives the whole list that was passed in, not only the campaign that failed.
     */
    interface CampaignResourceListener {
        void onDownloaded(String placementId, String unitId, String requestId, CopyOnWriteArrayList<CampaignEx> campaigns);

        void onFailed(CopyOnWriteArrayList<CampaignEx> campaigns, com.mbridge.msdk.foundation.c.b error);
    }

    interface PlayTemplateListener {
        void onDownloaded(String url);

        void onFailed(String url, com.mbridge.msdk.foundation.c.b error);
    }

    interface BigTemplateListener {
        void onDownloaded(String placementId, String requestId, String localRequestId, String url);

        void onFailed(String placementId, String requestId, com.mbridge.msdk.foundation.c.b error);
    }

    /**
     * onFailed gets a null template when nothing usable was downloaded for the URL.
     */
    interface PreloadListener {
        void onPreloaded(String placementId, String url, String unitId, String requestId, String extra, a_3 template);

        void onFailed(String placementId, String requestId, String url, a_3 template, com.mbridge.msdk.foundation.c.b error);
    }

    /**
     * Shared by every caller through getInstance, so its caches outlast any single load.
     */
    private static final ResourceManager INSTANCE = new ResourceManager();
    /**
     * Maps a URL to its downloaded text; an entry means the read succeeded, even if the text is
     * empty.
     */
    private final Map<String, String> downloaded = new ConcurrentHashMap<>();
    /**
     * Maps a URL to the template that preload built from it; the code here only ever adds entries.
     */
    private final Map<String, a_3> preloaded = new ConcurrentHashMap<>();
    /**
     * Two separate queues, so a slow big template download does not hold up endcards or play
     * templates, and the reverse.
     */
    private final ExecutorService resourceThread = Executors.newSingleThreadExecutor();
    private final ExecutorService bigTemplateThread = Executors.newSingleThreadExecutor();

    static ResourceManager getInstance() {
        return INSTANCE;
    }

    /** Downloads each campaign's endcard, one campaign after another, on the resource thread. */
    void downloadCampaignResources(final String placementId, final String unitId, final String requestId, final CopyOnWriteArrayList<CampaignEx> campaigns, final CampaignResourceListener listener) {
        this.resourceThread.execute(new Runnable() {
            @Override
            public final void run() {
                // Stops at the first endcard that fails, so the listener gets one onFailed for the
                // whole list and later campaigns are not tried.
                for (CampaignEx campaignEx : campaigns) {
                    String url = campaignEx.getendcard_url();
                    // Campaigns with no endcard URL are skipped rather than failed.
                    if (!TextUtils.isEmpty(url) && !fetch(url)) {
                        listener.onFailed(campaigns, failure(url));
                        return;
                    }
                }
                // Also reached for an empty list, which counts as fully downloaded.
                listener.onDownloaded(placementId, unitId, requestId, campaigns);
            }
        });
    }

    /** Downloads a play template on the resource thread. */
    void downloadPlayTemplate(final String url, final PlayTemplateListener listener) {
        this.resourceThread.execute(new Runnable() {
            @Override
            public final void run() {
                if (fetch(url)) {
                    listener.onDownloaded(url);
                } else {
                    listener.onFailed(url, failure(url));
                }
            }
        });
    }

    /** Downloads a campaign's big template on its own thread. */
    void downloadBigTemplate(final String placementId, final String requestId, final CampaignEx campaignEx, final BigTemplateListener listener) {
        this.bigTemplateThread.execute(new Runnable() {
            @Override
            public final void run() {
                // Unlike the endcard loop, there is no empty check here: the caller must pass a
                // campaign that has a big template URL.
                String url = campaignEx.getCMPTEntryUrl();
                if (fetch(url)) {
                    listener.onDownloaded(placementId, requestId, campaignEx.getLocalRequestId(), url);
                } else {
                    listener.onFailed(placementId, requestId, failure(url));
                }
            }
        });
    }

    /** Preloads a downloaded template on the calling thread. */
    void preload(String placementId, String unitId, String requestId, String url, PreloadListener listener) {
        // Reads only the cache and fetches nothing, so a template that has not been downloaded yet
        // fails here.
        String content = this.downloaded.get(url);
        // An empty downloaded file fails as well: fetch stores "" as a success, but
        // TextUtils.isEmpty rejects it here.
        if (TextUtils.isEmpty(content)) {
            listener.onFailed(placementId, requestId, url, null, com.mbridge.msdk.foundation.c.a_2.b(880004, "template not downloaded or empty: " + url));
            return;
        }
        a_3 template = new a_3(url, content);
        // Stored before the listener runs, so isPreloaded is already true inside onPreloaded.
        this.preloaded.put(url, template);
        listener.onPreloaded(placementId, url, unitId, requestId, null, template);
    }

    boolean isDownloaded(String url) {
        return this.downloaded.containsKey(url);
    }

    boolean isPreloaded(String url) {
        return this.preloaded.containsKey(url);
    }

    private boolean fetch(String url) {
        // After a successful read, later calls for the same URL skip the network or file; failed
        // URLs are not cached and are read again on the next call.
        if (this.downloaded.containsKey(url)) {
            return true;
        }
        // Works with any scheme that java.net.URL opens, including file: URLs. The url must not be
        // null, because ConcurrentHashMap.containsKey throws NullPointerException for a null key.
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is read into memory and decoded as UTF-8 before it is cached.
            this.downloaded.put(url, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            // Any I/O error, such as a missing file or a refused connection, becomes false;
            // callers build their error from the URL alone.
            return false;
        }
    }

    /**
     * One code and one message shape for every download failure, whichever listener receives it.
     */
    private static com.mbridge.msdk.foundation.c.b failure(String url) {
        return com.mbridge.msdk.foundation.c.a_2.b(880003, "resource download failed: " + url);
    }
}
