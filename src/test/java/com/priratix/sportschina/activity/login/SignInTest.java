package com.priratix.sportschina.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.activity.home.HomeActivity;
import com.priratix.sportschina.activity.user.AddNickActivity;
import com.priratix.sportschina.utils.Constant;

import java.util.Map;

import basicinfo.utils.SharedPreferencesUtils;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2-4: log in (password, SMS code behind the captcha), register with an SMS code, recover the password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String LOGIN = "/passport/api/login";
    private static final String SMS = "/service/send/sms";
    private static final String USER = "{\"uid\":7,\"token\":\"tk\",\"nick\":\"Runner\",\"mobile\":\"13800000000\",\"gender\":\"1\"}";
    private static TestServer server;
    private static Dispatcher answers;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        java.lang.reflect.Field field = server.server.getClass().getDeclaredField("dispatcher");
        field.setAccessible(true);
        answers = (Dispatcher) field.get(server.server);
    }

    @Before
    public void loggedOut() {
        server.server.setDispatcher(answers);
        server.forms.clear();
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue("enabled: " + screen.getResources().getResourceEntryName(id), view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server answers the next SMS request as the backend does when it wants a captcha first (7001, data = captcha app id). */
    private static void captchaOnNextSms() {
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                MockResponse answer = answers.dispatch(request);
                if (!SMS.equals(request.getPath())) {
                    return answer;
                }
                server.server.setDispatcher(answers);
                return new MockResponse().setBody("{\"result\":0,\"error_no\":7001,\"error_msg\":\"captcha\",\"data\":\"2046\"}");
            }
        });
    }

    /** TestServer.await, given longer: the first request of a run can take over 5 s on a loaded machine. */
    private static Map<String, String> await(String path) throws Exception {
        for (int i = 0; i < 3 && server.last(path) == null; i++) {
            server.await(path);
        }
        return server.await(path);
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void passwordLoginSavesUserAndOpensHome() throws Exception {
        server.ok(LOGIN, USER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(Constant.TYPE, 1)).setup().get();

        type(login, R.id.mobile_content, "13800000000");
        type(login, R.id.password_content, "secret1");
        click(login, R.id.signUp);
        Map<String, String> form = await(LOGIN);

        assertEquals("0", form.get("type"));
        assertEquals("13800000000", form.get("user"));
        assertEquals("secret1", form.get("pwd"));
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getUtils();
        assertTrue(prefs.getString(Constant.USERKEY).contains("\"token\":\"tk\""));
        assertEquals(7, prefs.getInt(Constant.USERID, 0));
        assertEquals(3, prefs.getInt(Constant.LOGINTYPE, 0));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeLoginPassesTheCaptchaThenLogsInWithTheCode() throws Exception {
        server.ok(LOGIN, USER);
        captchaOnNextSms();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        click(login, R.id.verifyCode_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.verify_column).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.password_column).getVisibility());
        type(login, R.id.mobile_content, "13800000000");
        click(login, R.id.send_verification_code);
        await(SMS);
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue("the captcha shows", captcha.isShowing());
        server.ok(SMS, "1");
        server.forms.clear();
        button(captcha.getWindow().getDecorView(), "验证").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> sms = await(SMS);

        assertEquals("13800000000", sms.get("mobile"));
        assertEquals("tcapt", sms.get("method"));
        assertFalse(sms.get("ticket").isEmpty());
        assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(login.findViewById(R.id.send_verification_code).isEnabled());

        type(login, R.id.verification_content, "4321");
        click(login, R.id.signUp);
        Map<String, String> form = await(LOGIN);
        assertEquals("1", form.get("type"));
        assertEquals("4321", form.get("code"));
        assertNull(form.get("pwd"));
        assertTrue(SharedPreferencesUtils.getUtils().getString(Constant.USERKEY).contains("Runner"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedLoginShowsTheReasonAndStaysLoggedOut() throws Exception {
        server.refuse(LOGIN, 1002, "密码错误");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, R.id.mobile_content, "13800000000");
        type(login, R.id.password_content, "wrong12");
        click(login, R.id.signUp);
        await(LOGIN);

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesUtils.getUtils().getString(Constant.USERKEY));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerChecksTheNumberSendsACodeThenRegistersAndLogsIn() throws Exception {
        server.ok("/passport/api/check_user_status", "0");
        server.ok(SMS, "1");
        server.ok("/passport/api/register", "1");
        server.ok(LOGIN, USER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.mobile_register);
        Intent open = shadowOf(login).getNextStartedActivity();
        MobileRegisterActivity register = Robolectric.buildActivity(MobileRegisterActivity.class, open).setup().get();

        type(register, R.id.mobile_content, "13900000000");
        click(register, R.id.send_verification_code);
        assertEquals("0", await("/passport/api/check_user_status").get("method"));
        assertEquals("13900000000", await(SMS).get("mobile"));
        assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());

        type(register, R.id.verification_content, "5678");
        type(register, R.id.password_content, "newpass1");
        click(register, R.id.privacy_desc);
        click(register, R.id.complete);
        Map<String, String> form = await("/passport/api/register");
        assertEquals("13900000000", form.get("user"));
        assertEquals("5678", form.get("code"));
        assertEquals("newpass1", form.get("pwd"));
        Map<String, String> signIn = await(LOGIN);
        assertEquals("0", signIn.get("type"));
        assertEquals("newpass1", signIn.get("pwd"));
        assertTrue(SharedPreferencesUtils.getUtils().getString(Constant.USERKEY).contains("\"uid\":7"));
        assertEquals(AddNickActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeringAKnownNumberOffersLoginInsteadOfACode() throws Exception {
        server.ok("/passport/api/check_user_status", "1");
        MobileRegisterActivity register = Robolectric.buildActivity(MobileRegisterActivity.class).setup().get();

        type(register, R.id.mobile_content, "13900000000");
        click(register, R.id.send_verification_code);
        await("/passport/api/check_user_status");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
        assertTrue(message, message.contains("13900000000"));
        assertNull("no code is sent", server.last(SMS));
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.isFinishing());
    }

    @Test
    public void recoverPasswordSendsACodeThenSetsTheNewPassword() throws Exception {
        server.ok(SMS, "1");
        server.ok("/passport/api/findpass", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forget_password);
        Intent open = shadowOf(login).getNextStartedActivity();
        GetBackActivity getBack = Robolectric.buildActivity(GetBackActivity.class, open).setup().get();

        assertEquals(View.GONE, getBack.findViewById(R.id.find_back_password).getVisibility());
        type(getBack, R.id.mobile_content, "13700000000");
        click(getBack, R.id.signUp);
        assertEquals("13700000000", await(SMS).get("mobile"));
        assertEquals(View.VISIBLE, getBack.findViewById(R.id.find_back_password).getVisibility());
        assertEquals(View.GONE, getBack.findViewById(R.id.mobile_column).getVisibility());
        assertEquals("13700000000", ((TextView) getBack.findViewById(R.id.mobile_phone)).getText().toString());

        type(getBack, R.id.verification_content, "2468");
        type(getBack, R.id.password_content, "another1");
        click(getBack, R.id.complete);
        Map<String, String> form = await("/passport/api/findpass");

        assertEquals("13700000000", form.get("mobile"));
        assertEquals("2468", form.get("code"));
        assertEquals("another1", form.get("password"));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(getBack.isFinishing());
    }

    @Test
    public void refusedRecoveryShowsTheReasonAndStaysOpen() throws Exception {
        server.ok(SMS, "1");
        server.refuse("/passport/api/findpass", 1003, "验证码错误");
        GetBackActivity getBack = Robolectric.buildActivity(GetBackActivity.class).setup().get();
        type(getBack, R.id.mobile_content, "13700000000");
        click(getBack, R.id.signUp);
        await(SMS);

        type(getBack, R.id.verification_content, "0000");
        type(getBack, R.id.password_content, "another1");
        click(getBack, R.id.complete);
        await("/passport/api/findpass");

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(getBack.isFinishing());
    }

    @Test
    public void refusedCodeRequestClosesTheProgressAndShowsTheReason() throws Exception {
        server.refuse(SMS, 1004, "手机号码有误");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.verifyCode_login);
        type(login, R.id.mobile_content, "13800000000");
        click(login, R.id.send_verification_code);
        await(SMS);

        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof com.priratix.sportschina.view.dialog.ProgressDialog);
        assertFalse("the progress closes", progress.isShowing());
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        assertTrue("a code can be asked again", login.findViewById(R.id.send_verification_code).isEnabled());
    }
}
