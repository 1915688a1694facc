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
import android.view.View;

import backend.Backend;

import basicinfo.utils.SharedPreferencesUtils;

import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The part after consent: /common/api/init's settings are saved (with the server's pages), an older app is offered the
 * server's update, the launch ad it gave shows on the next start and opens its target, a stored user goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeInitTest {
    /**
     * One server serves the class. Changes to its store stay for later tests, which is why the
     * version bumped below is put back in finally.
     */
    private static Backend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    /**
     * Consent is already given and permissions granted, so WelcomeActivity goes straight to the
     * init request.
     */
    @Before
    public void agreedAndAllowed() {
        SharedPreferencesUtils.getUtils().saveBooleanValue("NOTICE_AGREE", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Polls up to 250 × 20 ms, about 5 s, running the main looper between checks. On timeout it
     * returns quietly, and the caller's assertion reports the failure.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initSavesFlagsFetchesCssAndUpdateDownloadsTheApk() throws Exception {
        JsonObject latest = server.store.object("settings").getAsJsonObject("version");
        String release = latest.get("version").getAsString();
        latest.addProperty("version", "9.9"); // the server has a newer release than this app (1.0)
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            StandIn.await(server, "/common/api/init");

            SharedPreferences prefs = SharedPreferencesUtils.getUtils().getPreferences();
            assertEquals("确定退出当前账号？", prefs.getString("logout_tips", null));
            // the style sheet is fetched by DownloadManager and the pref then names the local copy
            idleUntil(() -> !prefs.getString("richtxt_css", "").startsWith("http"));
            File css = new File(prefs.getString("richtxt_css", ""));
            assertTrue(css.getPath(), css.isFile());
            // The downloaded copy must match the server's file exactly when both are read as UTF-8
            // text.
            assertEquals(new String(server.files.get("css/richtxt.css"), StandardCharsets.UTF_8),
                    new String(Files.readAllBytes(css.toPath()), StandardCharsets.UTF_8));

            // The update dialog is expected to be the last dialog shown.
            Dialog update = ShadowDialog.getLatestDialog();
            assertNotNull("an app older than the latest release is offered the update", update);
            assertTrue(update.isShowing());
            assertEquals("修复已知问题", ((android.widget.TextView) update.findViewById(R.id.updateInfo)).getText().toString());
            Views.tap(Views.text(update.getWindow().getDecorView(), "立即更新"));

            idleUntil(() -> !update.isShowing());
            assertTrue("the dialog closes when the package has arrived", !update.isShowing());
            // The installer is started from the application context, so its intent is read from
            // the application's shadow, not the activity's.
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the downloaded package is handed to the installer", install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The saved name carries the server's version: 9.9 gives sportschina_9.9.apk in the
            // cache's apk folder.
            File apk = new File(FileUtils.getCacheDirectory(welcome), "apk/sportschina_9.9.apk");
            assertTrue(java.util.Arrays.equals(server.files.get("apk/sportschina.apk"), Files.readAllBytes(apk.toPath())));
        } finally {
            // Restores the release so the other tests in the class see no newer version.
            latest.addProperty("version", release);
        }
    }

    @Test
    public void theLastStartsLaunchAdShowsAndOpensItsLine() throws Exception {
        // A stored user makes the start go home rather than to login.
        StandIn.signIn(server, "13800000001", "secret1");
        // First start: the init answer carries the launch ad, which only shows on the next start.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        StandIn.await(server, "/common/api/init");
        SharedPreferences prefs = SharedPreferencesUtils.getUtils().getPreferences();
        for (String page : new String[]{"news_url", "shop_url", "order_url"}) { // the 看看 tab's, the shop's, the orders' page
            // Each page URL points under the server's /files/. Stripping that prefix gives the
            // file key, e.g. address + "/files/a.html" gives "a.html", which must exist on the
            // server.
            assertTrue(page, server.files.containsKey(prefs.getString(page, "").replace(server.address() + "/files/", "")));
        }

        // Second start, now with the ad saved by the first.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("the ad counts down", View.VISIBLE, welcome.findViewById(R.id.countDownTimer).getVisibility());
        Views.tap(welcome.findViewById(R.id.iv_ad));
        // The order of the screens started is not fixed, so they are collected and checked by
        // membership.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(welcome).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName() + " " + next.getStringExtra(Constant.STRING));
        }
        // " null" means the home intent carries no STRING extra.
        assertTrue(opened.toString(), opened.contains(HomeActivity.class.getName() + " null"));
        assertTrue(opened.toString(), opened.contains(NewLineDetailActivity.class.getName() + " 2"));
    }

    @Test
    public void storedUserWithNoUpdateGoesHome() throws Exception {
        StandIn.signIn(server, "13800000000", "secret1");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        StandIn.await(server, "/common/api/init");
        // Advances the main looper by 2 s so delayed work, including the move to the next screen,
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the start leads on", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Building HomeActivity from this intent checks that the intent alone is enough to open
        // it.
        Robolectric.buildActivity(HomeActivity.class, next).setup();
    }
}
