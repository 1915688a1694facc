package com.priratix.sportschina.activity.way;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;
import backend.Store;

import basicinfo.utils.SharedPreferencesUtils;

import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.user.CoinActivity;
import com.priratix.sportschina.activity.user.EditMobileActivity;
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity;
import com.priratix.sportschina.activity.way.run.RunAccessActivity;
import com.priratix.sportschina.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign up for the paid seeded line (9.9 yuan) with the stored name and sex and a phone number edited on the
 * form, which makes an unpaid order, go to its cashier and pay from the wallet, which takes the price from the balance,
 * and the paid screen leads to the line; with too little balance the cashier falls back to WeChat, which can't pay here,
 * so the order stays unpaid, the cashier is left and the line leads back to it. A line not yet begun takes sign-ups,
 * counts down to its start after paying, and keeps its button shut until then.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpAndPayTest {
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    @Before
    public void forgetRequests() {
        // The server is shared by the whole class, so old requests are dropped and await and last
        // see only this test's.
        backend.requests.clear();
    }

    /** A signed-in user who has filled in name and sex, with balance yuan in the wallet. */
    private static JsonObject runner(String mobile, double balance) {
        JsonObject user = StandIn.signIn(backend, mobile, "pw");
        user.addProperty("truename", "张三");
        user.addProperty("gender", "1");
        user.addProperty("balance", balance);
        // The app takes its signed-in user from this key, so the name, sex and balance set above
        // are what the form and cashier show.
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, Passport.view(user).toString());
        return user;
    }

    /** Opens the sign-up screen for line 2. */
    private static CompleteLineInfoActivity signUpForm() throws Exception {
        Intent intent = new Intent().putExtra(Constant.STRING, "2").putExtra(Constant.TYPE, 1);
        CompleteLineInfoActivity signUp = Robolectric.buildActivity(CompleteLineInfoActivity.class, intent).setup().get();
        StandIn.await(backend, "/sport/api/line_detail");
        assertEquals("钱塘江夜跑", ((TextView) signUp.findViewById(R.id.line_title)).getText().toString());
        // The price is shown as "¥ 9.9", the same text the cashier is checked for.
        assertEquals("¥ 9.9", ((TextView) signUp.findViewById(R.id.feed_type)).getText().toString());
        return signUp;
    }

    /** Signs up for line 2 on its sign-up screen; the cashier it opens. */
    private static Intent signUp() throws Exception {
        return signUp(signUpForm());
    }

    private static Intent signUp(CompleteLineInfoActivity signUp) throws Exception {
        TextView submit = signUp.findViewById(R.id.subLineInfo);
        assertFalse("the disclaimer must be accepted first", submit.isEnabled());
        Views.tap(signUp.findViewById(R.id.security_info));
        // Runs the tasks the disclaimer tap posted, so submit is enabled before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(submit);
        // Submitting asks for confirmation first; btn_ok sends the sign-up.
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        StandIn.await(backend, "/sport/api/orun_signup");
        // The cashier's intent is handed back, not started, so each caller builds the cashier
        // itself.
        Intent cashier = shadowOf(signUp).getNextStartedActivity();
        assertEquals(PayChooseActivity.class.getName(), cashier.getComponent().getClassName());
        return cashier;
    }

    private static ActivityController<PayChooseActivity> cashier(Intent intent) throws Exception {
        // Cleared so the awaits below match the cashier's own wallet_info and line_detail, not the
        // form's earlier line_detail.
        backend.requests.clear();
        ActivityController<PayChooseActivity> cashier = Robolectric.buildActivity(PayChooseActivity.class, intent).setup();
        PayChooseActivity pay = cashier.get();
        StandIn.await(backend, "/member/api/wallet_info");
        assertEquals("2", StandIn.await(backend, "/sport/api/line_detail").get("id"));
        assertEquals("¥ 9.9", ((TextView) pay.findViewById(R.id.pay_price)).getText().toString());
        return cashier;
    }

    /** The user's order for line 2 on the server. */
    private static JsonObject order(JsonObject user) {
        // Each test signs in its own mobile, so there is exactly one order per uid.
        return backend.store.find("orders", "uid", Store.str(user, "uid"));
    }

    /** Opens line 2 and taps its button: the screen orun_check leads to. */
    private static Intent lineLeadsTo() throws Exception {
        // Returns null when the line's button starts nothing.
        NewLineDetailActivity line = Robolectric.buildActivity(NewLineDetailActivity.class,
                new Intent().putExtra(Constant.STRING, "2")).setup().get();
        StandIn.await(backend, "/place/api/orun_detail");
        Views.tap(line.findViewById(R.id.iv_action_status));
        StandIn.await(backend, "/sport/api/orun_check");
        return shadowOf(line).getNextStartedActivity();
    }

    @Test
    public void signUpWithAnEditedMobileMakesAnUnpaidOrderAndOpensItsCashier() throws Exception {
        JsonObject user = runner("13600000001", 0);
        CompleteLineInfoActivity left = signUpForm();
        Views.tap(left.findViewById(R.id.comment_title_right_text));
        assertTrue("the form's cancel closes it", left.isFinishing());

        CompleteLineInfoActivity signUp = signUpForm();
        Views.tap((View) Views.text(signUp.getWindow().getDecorView(), "手机号").getParent());
        Intent edit = shadowOf(signUp).getNextStartedActivity();
        EditMobileActivity mobile = Robolectric.buildActivity(EditMobileActivity.class, edit).setup().get();
        // Back is sent as a down and up pair; leaving without saving must keep the form.
        mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Results aren't passed between separately built activities, so the mobile screen's result
        // is handed to the form by hand.
        shadowOf(signUp).receiveResult(edit, shadowOf(mobile).getResultCode(), shadowOf(mobile).getResultIntent());
        assertFalse("backing out of the mobile keeps the form", signUp.isFinishing());
        Views.tap((View) Views.text(signUp.getWindow().getDecorView(), "手机号").getParent());
        edit = shadowOf(signUp).getNextStartedActivity();
        mobile = Robolectric.buildActivity(EditMobileActivity.class, edit).setup().get();
        ((EditText) mobile.findViewById(R.id.edit_mobile)).setText("13600000009");
        Views.tap(mobile.findViewById(R.id.comment_title_right_text));
        shadowOf(signUp).receiveResult(edit, shadowOf(mobile).getResultCode(), shadowOf(mobile).getResultIntent());
        Intent cashier = signUp(signUp);

        Map<String, String> form = StandIn.last(backend, "/sport/api/orun_signup");
        assertEquals("2", form.get("id"));
        assertEquals("张三", form.get("name"));
        assertEquals("1", form.get("sex"));
        assertEquals("13600000009", form.get("mobile"));
        JsonObject order = order(user);
        assertEquals("unpaid", Store.str(order, "status"));
        assertEquals("9.9", Store.str(order, "price"));
        assertEquals("3|" + Store.str(order, "order_sn") + "|9.9|2", cashier.getStringExtra(Constant.STRING));
    }

    @Test
    public void walletPayTakesThePriceFromTheBalanceTheWalletThenShows() throws Exception {
        JsonObject user = runner("13600000002", 20);
        PayChooseActivity pay = cashier(signUp()).get();
        // With 20 yuan against 9.9, the wallet is offered and shown with two decimals.
        assertEquals("可用余额：¥ 20.00", ((TextView) pay.findViewById(R.id.orun_wallet_info)).getText().toString());
        // The wallet is ticked by default when the balance covers the price.
        assertTrue(((CheckBox) pay.findViewById(R.id.orun_pay)).isChecked());

        Views.tap(pay, "确认支付"); // the label itself
        Map<String, String> form = StandIn.await(backend, "/pay/api/app_pay");
        assertEquals(Store.str(order(user), "order_sn"), form.get("order_sn"));
        // The wallet sends pay_type "99"; WeChat sends "2", as checked further down.
        assertEquals("99", form.get("pay_type"));
        PayResultActivity paid = Robolectric.buildActivity(PayResultActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("paid", Store.str(order(user), "status"));
        // 20 − 9.9 = 10.10; the delta absorbs the double rounding.
        assertEquals(10.10, Store.num(user, "balance"), 0.001);
        Views.tap(Views.text(paid.getWindow().getDecorView(), "完成"));
        Intent line = shadowOf(paid).getNextStartedActivity();
        assertEquals("the paid screen leads to the line", NewLineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("2", line.getStringExtra(Constant.STRING));

        backend.requests.clear();
        CoinActivity wallet = Robolectric.buildActivity(CoinActivity.class).setup().get();
        StandIn.await(backend, "/member/api/wallet_records");
        assertEquals("10.10", ((TextView) wallet.findViewById(R.id.balance)).getText().toString());

        backend.requests.clear();
        Intent run = lineLeadsTo();
        assertEquals("a paid line opens the run (after its resource)", "2", StandIn.await(backend, "/sport/api/orun_resource").get("id"));
        // The run may be started from the application context rather than the line, so the
        // application is checked when the line started nothing.
        run = run != null ? run : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RunAccessActivity.class.getName(), run.getComponent().getClassName());
    }

    @Test
    public void aLineNotYetBegunTakesSignUpsCountsDownToItsStartAndWaitsForIt() throws Exception {
        // This is the stored line itself, so the changed period lasts past the test unless the
        // finally block puts it back.
        JsonObject line = backend.store.find("lines", "id", 2);
        String period = Store.str(line, "active_time");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        // Moves the period to 10 to 40 days ahead. The day in ms is a long because 40 × 86400000 =
        // 3,456,000,000 overflows an int.
        line.addProperty("active_time", day.format(new Date(now + 10 * 86400000L)) + " - " + day.format(new Date(now + 40 * 86400000L)));
        try {
            runner("13600000004", 20);
            PayChooseActivity pay = cashier(signUp()).get();
            Views.tap((View) Views.text(pay.getWindow().getDecorView(), "确认支付").getParent());
            StandIn.await(backend, "/pay/api/app_pay");
            Intent result = shadowOf(pay).getNextStartedActivity();
            assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals("the paid screen counts down to the start", "1", result.getStringExtra("pre_reg"));
            // "10天" is the 10 days until the start set above.
            assertEquals("10天", result.getStringExtra("leftTime"));

            backend.requests.clear();
            assertNull("the paid runner waits for the start", lineLeadsTo());
            // The shut button sends no orun_check at all.
            assertNull(StandIn.last(backend, "/sport/api/orun_check"));
        } finally {
            line.addProperty("active_time", period);
        }
    }

    @Test
    public void tooLittleBalanceFallsBackToWeChatWhichLeavesTheOrderUnpaid() throws Exception {
        JsonObject user = runner("13600000003", 5);
        ActivityController<PayChooseActivity> cashier = cashier(signUp());
        PayChooseActivity pay = cashier.get();
        // A 5-yuan balance is below 9.9, so the wallet is disabled and WeChat is ticked instead.
        assertEquals("钱包余额不足(剩余5.00)", ((TextView) pay.findViewById(R.id.orun_wallet_info)).getText().toString());
        assertFalse(pay.findViewById(R.id.orun_pay).isEnabled());
        assertTrue(((CheckBox) pay.findViewById(R.id.wechat_pay)).isChecked());

        Views.tap((View) Views.text(pay.getWindow().getDecorView(), "确认支付").getParent());
        assertEquals("2", StandIn.await(backend, "/pay/api/app_pay").get("pay_type"));
        // Nothing is started because WeChat can't complete a payment here.
        assertNull("WeChat can't pay here", shadowOf(pay).getNextStartedActivity());
        assertEquals("unpaid", Store.str(order(user), "status"));
        assertEquals(5, Store.num(user, "balance"), 0.001);
        Views.tap(pay.findViewById(R.id.comment_title_right_text));
        // Closing the cashier asks for confirmation; btn_cancel in that dialog is the choice that
        // leaves.
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        assertTrue("the cashier's cancel leaves it", pay.isFinishing());
        cashier.close();

        backend.requests.clear();
        Intent again = lineLeadsTo();
        assertEquals(PayChooseActivity.class.getName(), again.getComponent().getClassName());
        // The line leads back to the cashier for the same unpaid order, with the same string as at
        // sign-up.
        assertEquals("3|" + Store.str(order(user), "order_sn") + "|9.9|2", again.getStringExtra(Constant.STRING));
    }
}
