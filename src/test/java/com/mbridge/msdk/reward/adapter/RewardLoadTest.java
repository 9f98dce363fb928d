/*
 * Each test builds campaigns whose URLs point at files in a per-test temporary folder, then calls
 * load, which starts the adapter and drains both ResourceManager threads before running the
 * main-looper posts. outcome asserts that the listener was told exactly one thing and returns it.
 * Cases that end only at the timeout advance the main looper by LOAD_TIMEOUT_MS with idleFor so
 * that message 5 fires. ResourceManager is a singleton whose caches persist, but each test's fresh
 * folder gives its own URLs.
 */
package com.mbridge.msdk.reward.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Each outcome of the load, through the adapter {@link c}, with resources as file: URLs in a temporary folder. */
@RunWith(RobolectricTestRunner.class)
public class RewardLoadTest {
    /**
     * A new folder for each test, so its URLs never match entries cached by other tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What the listener was told: "ready", or the error's message. */
    private final List<String> told = new CopyOnWriteArrayList<>();
    /**
     * Set by the ready callback so a test can compare the exact list that was told.
     */
    private CopyOnWriteArrayList<CampaignEx> readyCampaigns;

    @Test
    public void campaignsWithoutPlayTemplateAreReady() throws Exception {
        // No play template and no big template, so the load is not in big template mode and only
        // the endcards matter.
        CampaignEx first = campaign(file("endcard1", "<html/>"), null, null);
        CampaignEx second = campaign(file("endcard2", "<html/>"), null, null);
        load(first, second);
        assertEquals("ready", outcome());
        // Ready is told with the same campaigns, in the same order.
        assertEquals(Arrays.asList(first, second), readyCampaigns);
    }

    @Test
    public void playTemplateIsPreloadedThenReady() throws Exception {
        String template = file("template", "<html>play</html>");
        // The second campaign has no endcard; both campaigns share the template, so its second
        // download is answered from the cache.
        load(campaign(file("endcard", "<html/>"), template, null), campaign(null, template, null));
        assertEquals("ready", outcome());
        assertTrue(ResourceManager.getInstance().isPreloaded(template));
    }

    @Test
    public void bigTemplateCampaignIsReady() throws Exception {
        // A non-empty CMPT entry URL on the first campaign turns on big template mode.
        load(campaign(file("endcard", "<html/>"), file("template", "<html/>"), file("big", "<html>big</html>")));
        assertEquals("ready", outcome());
    }

    @Test
    public void endcardDownloadFailureFails3201() throws Exception {
        // The .missing file does not exist, so the read throws and the endcard fails; the test
        // expects code 3201.
        load(campaign(missing("endcard"), null, null));
        assertTrue(outcome().startsWith("errorCode: 3201"));
    }

    @Test
    public void playTemplateDownloadFailureFails3202Or3203InBigTemplateMode() throws Exception {
        load(campaign(file("endcard", "<html/>"), missing("template"), null));
        assertTrue(outcome().startsWith("errorCode: 3202"));
        // Same folder, same endcard file: its earlier download is still cached, so only the
        // template fails; with a big template the expected code is 3203.
        load(campaign(file("endcard", "<html/>"), missing("template"), file("big", "<html/>")));
        assertTrue(outcome().startsWith("errorCode: 3203"));
    }

    @Test
    public void bigTemplateDownloadFailureFails3203UnlessIgnored() throws Exception {
        load(campaign(file("endcard", "<html/>"), null, missing("big")));
        assertTrue(outcome().startsWith("errorCode: 3203"));
        String endcard = missing("endcard");
        // One missing file serves as both the endcard and the big template; rule 2 waives only the
        // endcard's readiness check, and the test still expects 3201.
        load(campaign(endcard, null, endcard, 2));
        assertTrue(outcome().startsWith("errorCode: 3201"));
        // With rule 3, the failed big template is waived, so nothing is told after draining.
        load(campaign(file("endcard", "<html/>"), null, missing("big"), 3));
        assertTrue(told.isEmpty());
        // At the timeout isReady passes: the endcard is downloaded and the big template is waived.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(c.LOAD_TIMEOUT_MS));
        assertEquals("ready", outcome());
    }

    @Test
    public void emptyPlayTemplateFailsPreloadUnlessIgnored() throws Exception {
        // An empty file downloads successfully but fails the preload, so ready is not told.
        load(campaign(file("endcard", "<html/>"), file("empty", ""), null));
        assertNotEquals("ready", outcome());
        // Rule 1 waives the play template preload check, so only the timeout can find the load
        // ready.
        load(campaign(file("endcard", "<html/>"), file("empty", ""), null, 1));
        assertTrue(told.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(c.LOAD_TIMEOUT_MS));
        assertEquals("ready", outcome());
    }

    @Test
    public void stalledDownloadFailsOnceAtTimeout() throws Exception {
        // Backlog 1, and accept is never called, so an HTTP read from this port stalls.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // start rather than load, because draining now would wait behind the stalled download.
        start(campaign("http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/endcard", null, null));
        // The timeout fires while the endcard download is still stalled, so isReady is false and
        // failure is told.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(c.LOAD_TIMEOUT_MS));
        assertNotEquals("ready", outcome());
        // Closing the server unblocks the resource thread's stalled read; drain then runs whatever
        // the late failure posted, and a count of one shows the timeout's outcome was the only one
        // told.
        server.close();
        drain();
        assertEquals(1, told.size());
    }

    /**
     * Every campaign gets the local request id "request" and a non-null template mode, even when
     * its URL is null; with no ignore rules given, the list is empty, not null.
     */
    private CampaignEx campaign(String endcard, String template, String bigTemplate, Integer... ignoreRules) {
        CampaignEx campaignEx = new CampaignEx();
        campaignEx.setLocalRequestId("request");
        campaignEx.setendcard_url(endcard);
        campaignEx.setRewardTemplateMode(new CampaignEx.RewardTemplateMode(template));
        campaignEx.setCMPTEntryUrl(bigTemplate);
        campaignEx.setRsIgnoreCheckRule(Arrays.asList(ignoreRules));
        return campaignEx;
    }

    private String file(String name, String content) throws Exception {
        File file = new File(this.folder.getRoot(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // A file: URI, which URL.openStream can read.
        return file.toURI().toString();
    }

    private String missing(String name) {
        // Names a file that is never created, so opening it throws an IOException.
        return new File(this.folder.getRoot(), name + ".missing").toURI().toString();
    }

    private void start(CampaignEx... campaigns) {
        this.told.clear();
        // A new adapter for each load, with a listener that records "ready" or the error message.
        c adapter = new c("placement", "unit");
        adapter.a(new VideoLoadListener() {
            @Override
            public void a(CopyOnWriteArrayList<CampaignEx> campaigns, com.mbridge.msdk.foundation.same.report.d.b report) {
                readyCampaigns = campaigns;
                told.add("ready");
            }

            @Override
            public void a(CopyOnWriteArrayList<CampaignEx> campaigns, com.mbridge.msdk.foundation.c.b error, com.mbridge.msdk.foundation.same.report.d.b report) {
                told.add(error.b());
            }
        });
        // Load type 0.
        adapter.b(new CopyOnWriteArrayList<>(Arrays.asList(campaigns)), 0);
    }

    private void load(CampaignEx... campaigns) throws Exception {
        start(campaigns);
        drain();
    }

    /** Waits until both download threads have done all that was asked before, then runs what they posted. */
    private void drain() throws Exception {
        // One count per download thread.
        final CountDownLatch done = new CountDownLatch(2);
        // Its big template URL is missing, so the marker ends in onFailed, which counts down all
        // the same.
        CampaignEx marker = campaign(null, null, missing("marker"));
        // The resource thread runs its tasks in queue order, so this marker finishes only after
        // every endcard and play template task queued before it.
        ResourceManager.getInstance().downloadPlayTemplate(missing("marker"), new ResourceManager.PlayTemplateListener() {
            @Override
            public void onDownloaded(String url) {
                done.countDown();
            }

            @Override
            public void onFailed(String url, com.mbridge.msdk.foundation.c.b error) {
                done.countDown();
            }
        });
        ResourceManager.getInstance().downloadBigTemplate(null, null, marker, new ResourceManager.BigTemplateListener() {
            @Override
            public void onDownloaded(String placementId, String requestId, String localRequestId, String url) {
                done.countDown();
            }

            @Override
            public void onFailed(String placementId, String requestId, com.mbridge.msdk.foundation.c.b error) {
                done.countDown();
            }
        });
        // Waits at most 10 s for both markers.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Runs the main-looper messages that are due now, but not the pending 30 s timeout, which
        // only idleFor reaches.
        shadowOf(getMainLooper()).idle();
    }

    /** The one outcome the listener was told. */
    private String outcome() {
        // On a wrong count, the failure message shows everything the listener was told.
        assertEquals(this.told.toString(), 1, this.told.size());
        return this.told.get(0);
    }
}
