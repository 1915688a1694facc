package com.priratix.sportschina.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 1, the part after consent: /common/api/init's flags are saved, its version offers an update, a stored user goes home. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeInitTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void agreedAndAllowed() {
        SharedPreferencesUtils.getUtils().saveBooleanValue("NOTICE_AGREE", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static String url(String path) {
        return server.server.url(path).toString();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initSavesFlagsFetchesCssAndUpdateDownloadsTheApk() throws Exception {
        server.raw("/files/rich.css?v=2", "p{color:red}");
        server.raw("/files/app.apk", "APK-BYTES");
        server.ok("/common/api/init", "{\"basic\":{\"about_url\":\"http://h5.example/about\",\"richtxt_css\":\""
                + url("/files/rich.css?v=2") + "\"},\"ini\":{\"news_url\":\"http://h5.example/news\"},"
                + "\"version\":{\"needupdate\":1,\"force\":0,\"version\":\"9.9\",\"content\":\"new things\",\"url\":\""
                + url("/files/app.apk") + "\"}}");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        server.await("/common/api/init");

        SharedPreferences prefs = SharedPreferencesUtils.getUtils().getPreferences();
        assertEquals("http://h5.example/about", prefs.getString("about_url", null));
        assertEquals("http://h5.example/news", prefs.getString("news_url", null));
        // the style sheet is fetched by DownloadManager and the pref then names the local copy
        idleUntil(() -> !prefs.getString("richtxt_css", "").startsWith("http"));
        File css = new File(prefs.getString("richtxt_css", ""));
        assertTrue(css.getPath(), css.isFile());
        assertEquals("p{color:red}", new String(Files.readAllBytes(css.toPath()), StandardCharsets.UTF_8));

        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull("a version with needupdate offers the update", update);
        assertTrue(update.isShowing());
        assertEquals("new things", ((android.widget.TextView) update.findViewById(R.id.updateInfo)).getText().toString());
        update.findViewById(R.id.updateNow).performClick();

        idleUntil(() -> !update.isShowing());
        assertTrue("the dialog closes when the package has arrived", !update.isShowing());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the downloaded package is handed to the installer", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(FileUtils.getCacheDirectory(welcome), "apk/sportschina_9.9.apk");
        assertEquals("APK-BYTES", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void storedUserWithNoUpdateGoesHome() throws Exception {
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
        server.ok("/common/api/init", "{\"basic\":{},\"version\":{\"needupdate\":0}}");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        server.await("/common/api/init");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the start leads on", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        Robolectric.buildActivity(HomeActivity.class, next).setup();
    }
}
