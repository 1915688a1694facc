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
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;
import backend.Store;

import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.RunnerDevice;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.home.HomeActivity;
import com.priratix.sportschina.activity.user.AddNickActivity;
import com.priratix.sportschina.activity.user.MultiImageSelectorActivity;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import basicinfo.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** On the stand-in backend: log in (password, SMS code behind the captcha), register with an SMS code, recover the password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Paths whose requests the tests wait for.
     */
    private static final String LOGIN = "/passport/api/login";
    private static final String SMS = "/service/send/sms";
    /**
     * The server and its store are shared by the whole class, so each test uses its own mobile
     * number.
     */
    private static Backend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    /**
     * Each test starts logged out and with no recorded requests. The empty USERKEY is what the
     * refused login expects to find afterwards.
     */
    @Before
    public void loggedOut() {
        server.requests.clear();
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "");
    }

    /** A user the server knows, not signed in on the app. */
    private static JsonObject registered(String mobile) {
        // Every user made here has the password secret1, and the tests rely on it.
        return Passport.create(server.store, mobile, "secret1");
    }

    /** The code the server last sent to the number (it prints it; the person reads it from the SMS). */
    private static String code(String mobile) {
        // Reads the code from the store's sms object, keyed by number. Gson gives null for a
        // number with no code, so this throws a NullPointerException then.
        return server.store.object("sms").getAsJsonObject(mobile).get("code").getAsString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        Views.tap(screen.findViewById(id));
    }

    /** StandIn.await, given longer: the first request of a run can take over 5 s on a loaded machine. */
    private static Map<String, String> await(String path) throws Exception {
        // Waits up to three more times while no request to path is recorded yet, then once more,
        // returning that form.
        for (int i = 0; i < 3 && StandIn.last(server, path) == null; i++) {
            StandIn.await(server, path);
        }
        return StandIn.await(server, path);
    }

    /** A photo as the gallery or the crop screen leaves it. */
    private static void photo(File file) throws Exception {
        // Creates the folder first, because the crop output path may lie in a folder not yet
        // created.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 64×48 JPEG at quality 90, just enough to be read as an image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Depth-first search for the first Button whose text equals text exactly; returns null if
     * there is none.
     */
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
        JsonObject user = registered("13800000000");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(Constant.TYPE, 1)).setup().get();

        type(login, R.id.mobile_content, "13800000000");
        type(login, R.id.password_content, "secret1");
        Views.tap(login, "登录");
        Map<String, String> form = await(LOGIN);

        // Type 0 marks a password login; the code login below sends 1.
        assertEquals("0", form.get("type"));
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getUtils();
        // A non-empty token keeps the contains check below from matching an empty one.
        assertFalse(Store.str(user, "token").isEmpty());
        assertTrue("the session the server began is stored",
                prefs.getString(Constant.USERKEY).contains("\"token\":\"" + Store.str(user, "token") + "\""));
        assertEquals(user.get("uid").getAsInt(), prefs.getInt(Constant.USERID, 0));
        assertEquals(3, prefs.getInt(Constant.LOGINTYPE, 0));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeLoginPassesTheCaptchaThenLogsInWithTheCode() throws Exception {
        JsonObject user = registered("13800000001");
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Views.tap(first, "短信验证登录");
        assertEquals(View.VISIBLE, first.findViewById(R.id.verify_column).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.password_column).getVisibility());
        type(first, R.id.mobile_content, "13800000001");
        Views.tap(first, "获取验证码");
        await(SMS);
        assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());

        // the same number asks again within the minute (from a new login screen): the server wants the captcha first
        server.requests.clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Views.tap(login, "短信验证登录");
        type(login, R.id.mobile_content, "13800000001");
        click(login, R.id.send_verification_code);
        await(SMS);
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue("the captcha shows", captcha.isShowing());
        // Cleared again so the form read next is the one sent after the captcha.
        server.requests.clear();
        Views.tap(button(captcha.getWindow().getDecorView(), "验证"));
        Map<String, String> sms = await(SMS);

        // The retry carries the captcha method and its ticket.
        assertEquals("tcapt", sms.get("method"));
        assertFalse(sms.get("ticket").isEmpty());
        assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());
        // After a code is sent, the send button is disabled, so a code cannot be asked for again
        // at once.
        assertFalse(login.findViewById(R.id.send_verification_code).isEnabled());

        type(login, R.id.verification_content, code("13800000001"));
        Views.tap(login, "登录");
        Map<String, String> form = await(LOGIN);
        assertEquals("1", form.get("type"));
        // A code login sends no password.
        assertNull(form.get("pwd"));
        assertTrue(SharedPreferencesUtils.getUtils().getString(Constant.USERKEY).contains(Store.str(user, "token")));
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedLoginShowsTheReasonAndStaysLoggedOut() throws Exception {
        registered("13800000002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, R.id.mobile_content, "13800000002");
        type(login, R.id.password_content, "wrong12");
        Views.tap(login, "登录");
        await(LOGIN);

        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesUtils.getUtils().getString(Constant.USERKEY));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerChecksTheNumberSendsACodeThenRegistersAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Views.tap(login, "注册");
        // The same intent opens two register screens: the first checks cancel, the second
        // registers.
        Intent open = shadowOf(login).getNextStartedActivity();
        MobileRegisterActivity left = Robolectric.buildActivity(MobileRegisterActivity.class, open).setup().get();
        click(left, R.id.comment_title_right_text);
        assertTrue("its cancel leads back to the login", left.isFinishing());
        MobileRegisterActivity register = Robolectric.buildActivity(MobileRegisterActivity.class, open).setup().get();

        type(register, R.id.mobile_content, "13900000000");
        Views.tap(register, "获取验证码");
        // The number's status is checked, with method 0, before any code is sent.
        assertEquals("0", await("/passport/api/check_user_status").get("method"));
        await(SMS);
        assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());

        // Appending a digit makes the code wrong whatever the real one is.
        type(register, R.id.verification_content, code("13900000000") + "0"); // a wrong code first
        type(register, R.id.password_content, "newpass1");
        click(register, R.id.privacy_desc);
        Views.tap(register, "注册");
        await("/passport/api/register");
        assertEquals("the server's refusal is shown", "验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        type(register, R.id.verification_content, code("13900000000"));
        // Cleared so the awaits below wait for the second register and the login that follows it.
        server.requests.clear();
        Views.tap(register, "注册");
        await("/passport/api/register");
        await(LOGIN);

        // The account is read back from the server's store, not from the app.
        JsonObject user = server.store.find("users", "mobile", "13900000000");
        assertNotNull("the server made the account", user);
        assertEquals("newpass1", Store.str(user, "pwd"));
        assertEquals(user.get("uid").getAsInt(), SharedPreferencesUtils.getUtils().getInt(Constant.USERID, 0));
        assertTrue(SharedPreferencesUtils.getUtils().getString(Constant.USERKEY).contains(Store.str(user, "token")));
        assertEquals(AddNickActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarPickedAfterRegisteringIsCroppedUploadedAndSet() throws Exception {
        JsonObject user = StandIn.signIn(server, "13900000002", "newpass1"); // as registering leaves the app
        RunnerDevice.allow();
        AddNickActivity addNick = Robolectric.buildActivity(AddNickActivity.class).setup().get();
        click(addNick, R.id.add_nick_header);
        Views.tap(Views.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));

        ShadowActivity.IntentForResult album = shadowOf(addNick).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        photo(picked);
        MediaModel media = new MediaModel();
        media.setFilePath(picked.getAbsolutePath());
        ArrayList<MediaModel> result = new ArrayList<>();
        result.add(media);
        // The selector hands back its picks as a list of MediaModel under select_result.
        shadowOf(addNick).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("select_result", result));

        ShadowActivity.IntentForResult crop = shadowOf(addNick).getNextStartedActivityForResult();
        assertEquals("the photo is cropped first", "com.android.camera.action.CROP", crop.intent.getAction());
        // No crop app runs, so the cropped photo is written at the EXTRA_OUTPUT path before the
        // crop result is delivered.
        photo(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(addNick).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        await("/passport/api/edit_userinfo");

        String head = Store.str(user, "headface");
        // 7 is the length of "/files/"; what follows it is the uploaded file's key.
        assertNotNull("the cropped photo is uploaded", server.files.get(head.substring(head.indexOf("/files/") + 7)));
        assertTrue(SharedPreferencesUtils.getUtils().getString(Constant.USERKEY).contains(head));
        assertFalse("the nickname is still to be set", addNick.isFinishing());
    }

    @Test
    public void registeringAKnownNumberOffersLoginInsteadOfACode() throws Exception {
        registered("13900000001");
        MobileRegisterActivity register = Robolectric.buildActivity(MobileRegisterActivity.class).setup().get();

        type(register, R.id.mobile_content, "13900000001");
        click(register, R.id.send_verification_code);
        await("/passport/api/check_user_status");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
        assertTrue(message, message.contains("13900000001"));
        // @Before cleared the requests, so no SMS request recorded means no code went out.
        assertNull("no code is sent", StandIn.last(server, SMS));
        Views.tap(dialog.findViewById(R.id.btn_ok));
        assertTrue(register.isFinishing());
    }

    @Test
    public void recoverPasswordSendsACodeThenSetsTheNewPassword() throws Exception {
        JsonObject user = registered("13700000000");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Views.tap(login, "忘记密码");
        Intent open = shadowOf(login).getNextStartedActivity();
        GetBackActivity getBack = Robolectric.buildActivity(GetBackActivity.class, open).setup().get();

        assertEquals(View.GONE, getBack.findViewById(R.id.find_back_password).getVisibility());
        type(getBack, R.id.mobile_content, "13700000000");
        Views.tap(getBack, "获取验证码");
        await(SMS);
        assertEquals(View.VISIBLE, getBack.findViewById(R.id.find_back_password).getVisibility());
        assertEquals(View.GONE, getBack.findViewById(R.id.mobile_column).getVisibility());
        assertEquals("13700000000", ((TextView) getBack.findViewById(R.id.mobile_phone)).getText().toString());

        type(getBack, R.id.verification_content, code("13700000000"));
        type(getBack, R.id.password_content, "another1");
        Views.tap(getBack, "完成");
        await("/passport/api/findpass");

        assertEquals("another1", Store.str(user, "pwd"));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(getBack.isFinishing());
    }

    @Test
    public void refusedRecoveryShowsTheReasonAndStaysOpen() throws Exception {
        JsonObject user = registered("13700000001");
        GetBackActivity getBack = Robolectric.buildActivity(GetBackActivity.class).setup().get();
        type(getBack, R.id.mobile_content, "13700000001");
        Views.tap(getBack, "获取验证码");
        await(SMS);

        // Picks 0000 or 1111, whichever differs from the code sent.
        String wrong = code("13700000001").equals("0000") ? "1111" : "0000";
        type(getBack, R.id.verification_content, wrong);
        type(getBack, R.id.password_content, "another1");
        Views.tap(getBack, "完成");
        await("/passport/api/findpass");

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The store still holds the old password.
        assertEquals("secret1", Store.str(user, "pwd"));
        assertFalse(getBack.isFinishing());
    }

    @Test
    public void refusedCodeRequestClosesTheProgressAndShowsTheReason() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Views.tap(login, "短信验证登录");
        type(login, R.id.mobile_content, "12000000000"); // eleven digits from 1: the app sends it, the server refuses it
        click(login, R.id.send_verification_code);
        await(SMS);

        // The latest dialog is the progress shown while the code is asked for.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof com.priratix.sportschina.view.dialog.ProgressDialog);
        assertFalse("the progress closes", progress.isShowing());
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue("a code can be asked again", login.findViewById(R.id.send_verification_code).isEnabled());
    }
}
