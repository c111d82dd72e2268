/*
 * Robolectric tests for the web page screen, the privacy screen's scroll position and the update
 * check at start-up. The update tests write a version record and a 3000-byte file into a temp
 * folder and point ReplacementServer at that record. They then start the server on a free port and
 * put its address in the fate.server system property before building TestActivity. waitFor pumps
 * the main looper until the activity has read the record, and stop clears the server and the
 * property after each test so the next test does not see them.
 */
package com.vallezo.fate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/** The web page of fragment_id 7, and the update check at the start against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WebAndUpdateTest {
    private HttpServer server;

    @After
    public void stop() {
        // server stays null in tests that never start one, hence the check; stop(0) closes it
        // without waiting for open exchanges.
        if (server != null) server.stop(0);
        System.clearProperty("fate.server");
    }

    @Test
    public void fragment7ShowsTheUrlAndBackGoesBackInThePageFirst() {
        String url = "https://www.almanac.example/articles/article?_id=5f7d6ab973ba477ca527cf2d";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("fragment_id", 7).putExtra("url", url);
        TestActivity a = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        WebView web = a.webView;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertNotNull(web.getParent());
        // With history to go back to, back moves inside the page: one goBack call, and the
        // activity keeps the same WebView.
        shadowOf(web).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertSame(web, a.webView);
        // Without history, back does not go further in the page (the count stays 1), and the
        // activity drops its webView reference.
        shadowOf(web).setCanGoBack(false);
        a.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(a.webView);
    }

    @Test
    public void theDisclaimerLinkOpensThePrivacyPageAtTheDisclaimer() {
        for (String type : new String[]{"privacy", "disclaimer"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("agree_type", type);
            PrivacyActivity a = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            // idleFor runs the work posted over 200 ms; after that only the disclaimer type may
            // leave scrollY above 0.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            assertEquals(type.equals("disclaimer"), a.scrollView.getScrollY() > 0);
        }
    }

    /** Starts the replacement server with a version record of this VersionCode and an apk beside it, then the app. */
    private TestActivity startWithVersion(int versionCode) throws Exception {
        File dir = Files.createTempDirectory("update").toFile();
        Files.writeString(new File(dir, "version.json").toPath(), "{\"VersionCode\":" + versionCode
                + ",\"VersionName\":\"2.0\",\"new_version\":\"2.0\",\"apk_file_url\":\"https://update-server.example/files/new.apk\","
                + "\"target_size\":\"3000\",\"update_log\":\"\",\"new_md5\":\"\"}");
        Files.write(new File(dir, "new.apk").toPath(), new byte[3000]);
        ReplacementServer.versionFile = new File(dir, "version.json").getPath();
        server = ReplacementServer.start(0);
        // Port 0 asked for any free port, so the real one is read back from the server's bound
        // address.
        System.setProperty("fate.server", "http://127.0.0.1:" + server.getAddress().getPort());
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        waitFor(() -> a.versionInfo != null);
        return a;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 25 ms, about 25 s: the sleep lets the background request progress,
        // and idle runs what it posted to the main thread; the last assert fails the test if the
        // condition never came true.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aHigherVersionCodeStartsTheDownload() throws Exception {
        // The equal case below uses 1, so 2 is a higher code and a downloader must exist.
        TestActivity a = startWithVersion(2);
        assertNotNull(a.apkDownloader);
        // join waits up to 30 s for the download thread; the cached file name carries 2.0, which
        // VersionName and new_version both hold here, and it must have all 3000 bytes.
        a.apkDownloader.worker.join(30000);
        assertEquals(3000, new File(a.getCacheDir(), "fate2.0.apk").length());
    }

    @Test
    public void anEqualVersionCodeDoesNot() throws Exception {
        TestActivity a = startWithVersion(1);
        assertEquals(1, a.versionInfo.getInt("VersionCode"));
        assertNull(a.apkDownloader);
    }
}
