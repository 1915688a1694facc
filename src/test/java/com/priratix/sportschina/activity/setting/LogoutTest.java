package com.priratix.sportschina.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;
import backend.Store;

import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.home.HomeActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.activity.login.LoginOutActivity;
import com.priratix.sportschina.service.MomentTaskService;
import com.priratix.sportschina.utils.Constant;

import java.time.Duration;
import java.util.Map;

import basicinfo.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log out from Settings (the Me tab's gear) and log in again, and the forced logout when the server says the session is gone. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private static final String LOGOUT = "/passport/api/logout";
    private static Backend server;
    /**
     * This counter gives each test a fresh mobile: "1380000000" + 0 is "13800000000", then
     * "13800000001". From the tenth user on, the number has 12 digits.
     */
    private static int users;
    private JsonObject user;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @Before
    public void loggedIn() {
        server.requests.clear();
        user = StandIn.signIn(server, "1380000000" + users++, "secret1");
        // This is the text the confirm dialog shows. confirmExit checks it.
        SharedPreferencesUtils.getUtils().saveStringValue("logout_tips", "确定退出当前账号？");
    }

    /** StandIn.await, given longer: the first request of a run can take over 5 s on a loaded machine. */
    private static Map<String, String> await(String path) throws Exception {
        // While the request is still missing, this waits up to three more times. A last wait then
        // returns its form.
        for (int i = 0; i < 3 && StandIn.last(server, path) == null; i++) {
            StandIn.await(server, path);
        }
        return StandIn.await(server, path);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog confirmExit(Activity settings) {
        // The confirm dialog is read as the latest dialog, so no other dialog may open between the
        // tap and the read.
        Views.tap(settings, "退出登录");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号？", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        Views.tap(confirm.findViewById(R.id.btn_ok));
        return confirm;
    }

    @Test
    public void logoutFromTheMeTabClearsTheUserAndLoggingInAgainIsNotForcedOut() throws Exception {
        ServiceController<MomentTaskService> service = Robolectric.buildService(MomentTaskService.class).create().startCommand(0, 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Two seconds let the home screen's delayed posts run before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The tab's label is not what takes the click; its parent view is.
        Views.tap((View) Views.text(home.findViewById(android.R.id.tabs), "我的").getParent());
        await("/member/api/profile");
        Views.tap(home.getSupportFragmentManager().findFragmentByTag("MY").getView().findViewById(R.id.setting));
        ShadowActivity.IntentForResult gear = shadowOf(home).getNextStartedActivityForResult();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, gear.intent).setup().get();

        confirmExit(settings);
        assertNotNull(await(LOGOUT));

        assertEquals("", SharedPreferencesUtils.getUtils().getString(Constant.USERKEY));
        // The server's record of the user lost its token, so the logout really reached the server.
        assertEquals("the server ended the session", "", Store.str(user, "token"));
        assertEquals(settings.getString(R.string.exit_account_success), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());

        server.requests.clear();
        shadowOf(home).receiveResult(gear.intent, Activity.RESULT_OK, null); // the Me tab refreshes, logged out
        assertNotNull(await("/member/api/profile"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.mobile_content)).setText(Store.str(user, "mobile"));
        ((EditText) login.findViewById(R.id.password_content)).setText("secret1");
        Views.tap(login.findViewById(R.id.signUp));
        await("/passport/api/login");
        // Drains every activity the service started, so a forced-logout notice started at any
        // point would fail the test.
        for (Intent started; (started = shadowOf(service.get()).getNextStartedActivity()) != null; ) {
            assertNotEquals("no forced logout", new ComponentName(login, LoginOutActivity.class), started.getComponent());
        }
        // The stored user holds the token of the new login.
        assertTrue("the new session is kept", SharedPreferencesUtils.getUtils().getString(Constant.USERKEY).contains(Store.str(user, "token")));
        service.destroy();
    }

    @Test
    public void logoutOfASessionEndedElsewhereShowsTheReasonAndKeepsTheUser() throws Exception {
        // Read before the logout so the test can show it is left untouched.
        String stored = SharedPreferencesUtils.getUtils().getString(Constant.USERKEY);
        Passport.session(user); // the account signs in on another device
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        Dialog confirm = confirmExit(settings);
        await(LOGOUT);

        Dialog reason = ShadowDialog.getLatestDialog();
        // A second dialog, not the confirm one, carries the server's reason.
        assertTrue(reason != confirm && reason.isShowing());
        assertEquals("登录已失效，请重新登录", ((TextView) reason.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(stored, SharedPreferencesUtils.getUtils().getString(Constant.USERKEY));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void sessionEndedByTheServerLogsOutAndLeadsToLogin() throws Exception {
        Passport.session(user); // the account signs in on another device
        ServiceController<MomentTaskService> service = Robolectric.buildService(MomentTaskService.class).create().startCommand(0, 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        CompoundButton push = settings.findViewById(R.id.pushNotification);
        // Flipping the switch either way sends edit_pushinfo. That request meets the ended
        // session.
        push.setChecked(!push.isChecked());
        await("/passport/api/edit_pushinfo");

        // The notice is started by the service, not by the settings screen.
        Intent tip = shadowOf(service.get()).getNextStartedActivity();
        assertEquals(LoginOutActivity.class.getName(), tip.getComponent().getClassName());
        ActivityController<LoginOutActivity> controller = Robolectric.buildActivity(LoginOutActivity.class, tip).setup();
        LoginOutActivity loginOut = controller.get();
        assertEquals("", SharedPreferencesUtils.getUtils().getString(Constant.USERKEY));
        assertEquals("登录已失效，请重新登录", ((TextView) loginOut.findViewById(R.id.tv_message)).getText().toString());
        assertNotNull("the server is told", await("/passport/api/force_logout"));

        // Back is swallowed: only the confirm button leaves the notice.
        loginOut.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("back does not leave the notice", loginOut.isFinishing());
        Views.tap(loginOut, "确定");
        assertTrue(loginOut.isFinishing());
        controller.pause().stop().destroy();

        Intent next = shadowOf(loginOut).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // TYPE defaults to 0 here, so a missing extra fails the check.
        assertEquals(1, next.getIntExtra(Constant.TYPE, 0));
        boolean told = false;
        // All broadcasts sent so far are searched, not only the last one.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= Constant.LOGOUT.equals(sent.getAction());
        }
        assertTrue("the app is told to close its screens", told);
        // Idling lets the logout broadcast reach the open screens before the test checks that
        // settings is finishing.
        idle();
        assertTrue("the screens under the notice close", settings.isFinishing());
        service.destroy();
    }
}
