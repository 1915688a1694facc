package com.priratix.sportschina.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.utils.Constant;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet shows the balance and its records and, from the least amount up, leads through the amount choice to
 * the withdrawal, which the server takes from the balance (or refuses above it). The seed's runner with money logs in to it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    /** Runs what the last clicks left queued (ButterKnife re-enables its clicks, app-wide, by a post). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void forgetRequests() {
        backend.requests.clear();
    }

    /** A signed-in user with WeChat bound (no screen here can bind it) and balance yuan. */
    private static JsonObject user(String mobile, String balance) {
        // Each test passes its own number, so balances and logs do not mix between tests.
        JsonObject user = StandIn.signIn(backend, mobile, "pw");
        JsonObject open = new JsonObject();
        open.addProperty("wx", 1);
        open.addProperty("wx_nick", "Runner");
        open.addProperty("mobile", 1);
        user.add("open_user", open);
        // Kept as a number on the server: "12.5" becomes 12.5.
        user.addProperty("balance", Double.parseDouble(balance));
        // The stored copy is updated too, so the app sees WeChat bound and the balance without a
        // new login.
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, Passport.view(user).toString());
        return user;
    }

    private static CoinActivity wallet() throws Exception {
        CoinActivity wallet = Robolectric.buildActivity(CoinActivity.class).setup().get();
        // The wallet counts as loaded once its records were asked for.
        StandIn.await(backend, "/member/api/wallet_records");
        return wallet;
    }

    @Test
    public void withdrawTenFromTheWallet() throws Exception {
        JsonObject user = user("13500000001", "12.5");
        CoinActivity wallet = wallet();
        // Shown with two decimals: 12.5 as "12.50".
        assertEquals("12.50", ((TextView) wallet.findViewById(R.id.balance)).getText().toString());

        Views.tap(wallet, "提现");
        Intent choose = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), choose.getComponent().getClassName());
        ArrayList<String> amounts = choose.getStringArrayListExtra("withdraw_amount");
        // The amounts offered, the least first.
        assertEquals("[10, 20, 50, 100]", String.valueOf(amounts));

        WithDrawActivity grades = Robolectric.buildActivity(WithDrawActivity.class, choose).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Runner", ((TextView) grades.findViewById(R.id.wx_user_nick)).getText().toString());
        TextView withdraw = grades.findViewById(R.id.withdraw);
        assertEquals("提现", withdraw.getText().toString());
        Views.tap(withdraw);
        // Before an amount is chosen, tapping 提现 starts nothing.
        assertNull("no amount chosen: 提现 is off", shadowOf(grades).getNextStartedActivity());
        Thread.sleep(600); // the amount screen takes one click each half second
        RecyclerView gradeList = grades.findViewById(R.id.grade_rv);
        // Position 1 is 20, above the 12.5 balance, so the server must refuse it.
        View grade = gradeList.findViewHolderForAdapterPosition(1).itemView;
        assertTrue("the amount shows", ((TextView) grade.findViewById(R.id.grade_tv)).getText().toString().contains("20"));
        Views.tap(grade);
        assertTrue("choosing an amount enables withdrawing", withdraw.isClickable());
        Views.tap(withdraw);
        Intent sure = shadowOf(grades).getNextStartedActivity();
        assertEquals(WithDrawSureActivity.class.getName(), sure.getComponent().getClassName());

        WithDrawSureActivity tooMuch = Robolectric.buildActivity(WithDrawSureActivity.class, sure).setup().get();
        Views.tap(tooMuch, "确认提现");
        assertEquals("20", StandIn.await(backend, "/member/api/wallet_withdraw").get("amount"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // A refused withdrawal leaves the balance untouched.
        assertEquals(12.5, Store.num(user, "balance"), 0.001);

        backend.requests.clear();
        // Position 0 is 10, within the balance.
        Views.tap(gradeList.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600); // the amount screen takes one click each half second
        Views.tap(withdraw);
        WithDrawSureActivity confirm = Robolectric.buildActivity(WithDrawSureActivity.class,
                shadowOf(grades).getNextStartedActivity()).setup().get();
        // The account line is the WeChat nickname with the uid in brackets.
        assertEquals("Runner(" + Store.str(user, "uid") + ")", ((TextView) confirm.findViewById(R.id.withdraw_account)).getText().toString());
        // Whole yuan here, "￥10"; the done dialog shows two decimals, "￥10.00".
        assertEquals("￥10", ((TextView) confirm.findViewById(R.id.withdraw_sum)).getText().toString());
        Views.tap(confirm, "确认提现");
        Map<String, String> form = StandIn.await(backend, "/member/api/wallet_withdraw");
        assertEquals("10", form.get("amount"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("￥10.00", ((TextView) done.findViewById(R.id.withdraw_sum)).getText().toString());
        assertTrue("a withdrawal closes the amount choice", grades.isFinishing());

        // Cleared so the new wallet waits for a fresh records request.
        backend.requests.clear();
        // 12.5 - 10 = 2.5, shown as "2.50".
        assertEquals("the balance the wallet then shows", "2.50", ((TextView) wallet().findViewById(R.id.balance)).getText().toString());
        // The log records a withdrawal as a negative amount.
        assertEquals(-10, Store.num(backend.store.find("wallet_log", "uid", Store.str(user, "uid")), "amount"), 0.001);
    }

    @Test
    public void theSeededRunnerLogsInWithMoneyToWithdraw() throws Exception {
        // The stored user is overwritten, so the wallet below shows the account the login brings.
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra(Constant.TYPE, 1)).setup().get();
        ((EditText) login.findViewById(R.id.mobile_content)).setText("18800000002");
        ((EditText) login.findViewById(R.id.password_content)).setText("wallet2026");
        Views.tap(login, "登录");
        // The mobile is sent in the "user" field.
        assertEquals("18800000002", StandIn.await(backend, "/passport/api/login").get("user"));

        CoinActivity wallet = wallet();
        // The seeded account's balance, 100, shown with two decimals.
        assertEquals("100.00", ((TextView) wallet.findViewById(R.id.balance)).getText().toString());
        Views.tap(wallet, "提现");
        WithDrawActivity grades = Robolectric.buildActivity(WithDrawActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        assertEquals("跑者小王", ((TextView) grades.findViewById(R.id.wx_user_nick)).getText().toString());
    }

    @Test
    public void withdrawUnderTheLeastAmountExplainsWhyAndOpensNothing() throws Exception {
        // 0.3 is under the least amount, 10.
        user("13500000002", "0.3");
        CoinActivity wallet = wallet();
        Views.tap(wallet, "提现");
        // Under the least amount nothing opens; a dialog explains the condition instead.
        assertNull(shadowOf(wallet).getNextStartedActivity());
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());
        assertEquals("余额满10元才能提现", ((TextView) why.findViewById(R.id.condition)).getText().toString());
    }
}
