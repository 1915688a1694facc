package com.priratix.sportschina.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.DealNoticeDialog;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The start: the first run asks consent and permissions, then, with no user stored and no server, leads to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void noServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("sportschina.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    @Test
    public void firstStartAsksConsentAndPermissionsThenOpensLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DealNoticeDialog notice = (DealNoticeDialog) welcome.getSupportFragmentManager().findFragmentByTag("notice");
        assertNotNull("the first start shows the privacy notice", notice);
        notice.getView().findViewById(R.id.notice_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(welcome);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull("the start asks for its permissions", request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null; // the system's permission screen
            }
        }
        assertNotNull("the start leads on", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(Constant.TYPE, 0));
        assertTrue(welcome.isFinishing());
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }
}
