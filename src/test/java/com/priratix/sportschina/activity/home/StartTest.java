package com.priratix.sportschina.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import backend.Backend;

import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.DealNoticeDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The start: the first run asks consent and permissions, takes the server's settings, then, with no user stored, leads to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * One server serves the class, and the init request goes to it.
     */
    private static Backend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @Test
    public void firstStartAsksConsentAndPermissionsThenOpensLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs the posted work so the fragment tagged "notice" is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        DealNoticeDialog notice = (DealNoticeDialog) welcome.getSupportFragmentManager().findFragmentByTag("notice");
        assertNotNull("the first start shows the privacy notice", notice);
        Spanned text = (Spanned) ((TextView) notice.getView().findViewById(R.id.notice_desc2)).getText();
        // Collects the text under each clickable span in span order, so the assertion fixes both
        // the texts and their order.
        List<String> links = new ArrayList<>();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            links.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        }
        assertEquals("the notice links its two documents", Arrays.asList("《用户协议》", "《隐私政策》"), links);
        Views.tap(Views.text(notice.getView(), "同意"));
        // Agreeing is what leads to the permission request checked next.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(welcome);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull("the start asks for its permissions", request);
        // No system screen answers the request under Robolectric. The permissions are granted on
        // the application and the result is delivered by hand, all granted, so later checks agree
        // with the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Intent next = null;
        // Polls up to 250 × 20 ms, about 5 s of wall time, while advancing the main looper. The
        // server answers in real time, not on the looper's clock.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null; // the system's permission screen
            }
        }
        assertNotNull("the start leads on", next);
        assertNotNull(StandIn.last(server, "/common/api/init"));
        assertEquals("确定退出当前账号？", SharedPreferencesUtils.getUtils().getString("logout_tips"));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is opened with type 1.
        assertEquals(1, next.getIntExtra(Constant.TYPE, 0));
        assertTrue(welcome.isFinishing());
        // Building LoginActivity from this intent checks that the intent alone is enough to open
        // it.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }
}
