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
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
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

/** Job 24: the wallet shows the balance and, when withdrawing is allowed, leads through the amount choice to the withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /** Runs what the last clicks left queued (ButterKnife re-enables its clicks, app-wide, by a post). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void logIn() {
        server.forms.clear();
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"7\",\"token\":\"t\",\"nick\":\"n\","
                + "\"mobile\":\"13812345678\",\"open_user\":{\"wx\":1,\"wx_nick\":\"Runner\",\"mobile\":1}}");
        server.ok("/member/api/wallet_records", "[{\"bak\":\"Prize\",\"money\":\"+12.50\",\"status\":\"1\",\"type\":\"1\"}]");
    }

    @Test
    public void withdrawTenFromTheWallet() throws Exception {
        server.ok("/member/api/wallet_info", "{\"balance\":\"12.50\",\"allow_withdraw\":1,\"withdraw_amount\":[\"10\",\"50\"]}");
        CoinActivity wallet = Robolectric.buildActivity(CoinActivity.class).setup().get();
        server.await("/member/api/wallet_records");
        assertEquals("12.50", ((TextView) wallet.findViewById(R.id.balance)).getText().toString());

        wallet.findViewById(R.id.cash).performClick();
        Intent choose = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), choose.getComponent().getClassName());
        ArrayList<String> amounts = choose.getStringArrayListExtra("withdraw_amount");
        assertEquals("[10, 50]", String.valueOf(amounts));

        WithDrawActivity grades = Robolectric.buildActivity(WithDrawActivity.class, choose).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Runner", ((TextView) grades.findViewById(R.id.wx_user_nick)).getText().toString());
        RecyclerView gradeList = grades.findViewById(R.id.grade_rv);
        View grade = gradeList.findViewHolderForAdapterPosition(0).itemView;
        assertTrue("the amount shows", ((TextView) grade.findViewById(R.id.grade_tv)).getText().toString().contains("10"));
        gradeList.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView withdraw = grades.findViewById(R.id.withdraw);
        assertTrue("choosing an amount enables withdrawing", withdraw.isClickable());
        withdraw.performClick();
        Intent sure = shadowOf(grades).getNextStartedActivity();
        assertEquals(WithDrawSureActivity.class.getName(), sure.getComponent().getClassName());

        server.ok("/member/api/wallet_withdraw", "{}");
        WithDrawSureActivity confirm = Robolectric.buildActivity(WithDrawSureActivity.class, sure).setup().get();
        assertEquals("Runner(7)", ((TextView) confirm.findViewById(R.id.withdraw_account)).getText().toString());
        assertEquals("￥10", ((TextView) confirm.findViewById(R.id.withdraw_sum)).getText().toString());
        confirm.findViewById(R.id.withdraw_sure).performClick();
        Map<String, String> form = server.await("/member/api/wallet_withdraw");
        assertEquals("10", form.get("amount"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("￥10.00", ((TextView) done.findViewById(R.id.withdraw_sum)).getText().toString());
        assertTrue("a withdrawal closes the amount choice", grades.isFinishing());
    }

    @Test
    public void withdrawNotAllowedExplainsWhyAndOpensNothing() throws Exception {
        server.ok("/member/api/wallet_info", "{\"balance\":\"0.30\",\"allow_withdraw\":0,"
                + "\"withdraw_error\":{\"desc\":\"Not yet\",\"info\":\"From 10 yuan\"}}");
        CoinActivity wallet = Robolectric.buildActivity(CoinActivity.class).setup().get();
        server.await("/member/api/wallet_records");
        wallet.findViewById(R.id.cash).performClick();
        assertNull(shadowOf(wallet).getNextStartedActivity());
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());
        assertEquals("From 10 yuan", ((TextView) why.findViewById(R.id.condition)).getText().toString());
    }
}
