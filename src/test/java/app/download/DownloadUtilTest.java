/*
 * Runs DownloadUtil against a local MockWebServer and a fresh temporary folder, recording its
 * callbacks and checking the written file. A full body gives rising progress, success and the
 * exact bytes, while a cut-off body, an error status or a refused connection give failure and no
 * file.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    MockWebServer server = new MockWebServer();

    /**
     * Either outcome counts the latch down once, so download waits for whichever callback comes
     * first; success stays false on failure.
     */
    static class Recorder implements DownloadUtil.ProgressListener {
        final List<Integer> progress = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        boolean success;
        @Override public void onFailure() { done.countDown(); }
        @Override public void onSuccess() { success = true; done.countDown(); }
        @Override public void onProgress(int p) { progress.add(p); }
    }

    @Before public void start() throws Exception { server.start(); }
    @After public void stop() throws Exception { server.shutdown(); }

    Recorder download(String url) throws Exception {
        Recorder recorder = new Recorder();
        new DownloadUtil().download(url, dir.getRoot().getPath(), recorder);
        // Fails the test if no outcome arrives within 20 seconds.
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));
        return recorder;
    }

    /**
     * The file name the tests expect DownloadUtil to write, whatever path the URL has.
     */
    File obb() { return new File(dir.getRoot(), "main.1.sw.superb.collage.obb"); }

    @Test
    public void writesTheBodyReportingRisingProgressThenSuccess() throws Exception {
        byte[] body = new byte[10000];
        // A repeating byte pattern, so misplaced or dropped bytes change the file.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 7);
        // 2048 bytes every 5 ms sends the 10000 bytes in five pieces, so progress is reported more
        // than once.
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)).throttleBody(2048, 5, TimeUnit.MILLISECONDS));
        Recorder recorder = download(server.url("/filters.zip").toString());
        assertTrue(recorder.success);
        assertArrayEquals(body, Files.readAllBytes(obb().toPath()));
        assertTrue(recorder.progress.size() > 1);
        // Progress may repeat but never falls, and the last report is 100.
        for (int i = 1; i < recorder.progress.size(); i++) {
            assertTrue(recorder.progress.get(i) >= recorder.progress.get(i - 1));
        }
        assertEquals(100, (int) recorder.progress.get(recorder.progress.size() - 1));
    }

    @Test
    public void aBodyCutOffMidwayFailsAndLeavesNoPartialFile() throws Exception {
        // 50000 throttled zero bytes, and the server drops the connection partway through the
        // body.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[50000]))
                .throttleBody(4096, 5, TimeUnit.MILLISECONDS)
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        Recorder recorder = download(server.url("/filters.zip").toString());
        assertFalse(recorder.success);
        // No partial file may remain after a failed transfer.
        assertFalse(obb().exists());
    }

    @Test
    public void anErrorStatusFailsAndWritesNoFile() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        Recorder recorder = download(server.url("/filters.zip").toString());
        assertFalse(recorder.success);
        assertFalse(obb().exists());
    }

    @Test
    public void aRefusedConnectionFails() throws Exception {
        String url = server.url("/filters.zip").toString();
        // Stopping the server first leaves nothing listening at the URL, so the connection is
        // refused.
        server.shutdown();
        Recorder recorder = download(url);
        assertFalse(recorder.success);
        assertFalse(obb().exists());
    }
}
