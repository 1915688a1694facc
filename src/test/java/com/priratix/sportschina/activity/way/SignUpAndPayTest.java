package com.priratix.sportschina.activity.way;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import basicinfo.utils.Base64;
import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.utils.Constant;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 10: sign up for a paid line with the stored name, sex and phone, go to the cashier the server names, and pay from
 * the wallet; with too little balance the cashier falls back to WeChat (which can't pay here: the request is as far as it goes).
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpAndPayTest {
    private static final String PAY_INFO = "3|SN1|9.9|12";
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void logIn() {
        server.forms.clear();
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY,
                "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\",\"truename\":\"张三\",\"gender\":\"1\",\"mobile\":\"13800000000\"}");
        server.ok("/sport/api/line_detail", "{\"title\":\"西湖定向赛\",\"pay_type\":\"2\",\"price\":\"9.9\",\"pre_reg\":\"0\"}");
    }

    private static PayChooseActivity cashier(String balance) throws Exception {
        server.ok("/member/api/wallet_info", "{\"balance\":\"" + balance + "\"}");
        Intent intent = new Intent().putExtra(Constant.STRING, PAY_INFO).putExtra(Constant.TYPE, 1);
        PayChooseActivity pay = Robolectric.buildActivity(PayChooseActivity.class, intent).setup().get();
        server.await("/member/api/wallet_info");
        assertEquals("12", server.await("/sport/api/line_detail").get("id"));
        assertEquals("¥ 9.9", ((TextView) pay.findViewById(R.id.pay_price)).getText().toString());
        return pay;
    }

    @Test
    public void signUpSendsTheUsersDetailsAndOpensTheCashier() throws Exception {
        server.ok("/sport/api/orun_signup", "{\"order_sn\":\"SN1\",\"price\":\"9.9\",\"order_source\":\"3\",\"schema\":\"orun://CASHIER/"
                + Base64.encode(PAY_INFO.getBytes()).replace("/", "_") + "\"}");
        Intent intent = new Intent().putExtra(Constant.STRING, "12").putExtra(Constant.TYPE, 1);
        CompleteLineInfoActivity signUp = Robolectric.buildActivity(CompleteLineInfoActivity.class, intent).setup().get();
        server.await("/sport/api/line_detail");
        assertEquals("西湖定向赛", ((TextView) signUp.findViewById(R.id.line_title)).getText().toString());
        assertEquals("¥ 9.9", ((TextView) signUp.findViewById(R.id.feed_type)).getText().toString());
        assertEquals("男", ((TextView) signUp.findViewById(R.id.gender)).getText().toString());
        TextView submit = signUp.findViewById(R.id.subLineInfo);
        assertFalse("the disclaimer must be accepted first", submit.isEnabled());

        signUp.findViewById(R.id.security_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(submit.isEnabled());
        submit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        Map<String, String> form = server.await("/sport/api/orun_signup");
        assertEquals("12", form.get("id"));
        assertEquals("张三", form.get("name"));
        assertEquals("1", form.get("sex"));
        assertEquals("13800000000", form.get("mobile"));
        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(PayChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PAY_INFO, next.getStringExtra(Constant.STRING));
    }

    @Test
    public void enoughBalancePaysFromTheWalletAndShowsTheResult() throws Exception {
        server.ok("/pay/api/app_pay", "{\"go\":{\"title\":\"查看报名\"}}");
        PayChooseActivity pay = cashier("20");
        assertEquals("可用余额：¥ 20", ((TextView) pay.findViewById(R.id.orun_wallet_info)).getText().toString());
        assertTrue(((CheckBox) pay.findViewById(R.id.orun_pay)).isChecked());

        pay.findViewById(R.id.sub_pay_column).performClick();
        Map<String, String> form = server.await("/pay/api/app_pay");
        assertEquals("SN1", form.get("order_sn"));
        assertEquals("3", form.get("order_source"));
        assertEquals("99", form.get("pay_type"));
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", result.getStringExtra("pre_reg"));
    }

    @Test
    public void tooLittleBalanceFallsBackToWeChat() throws Exception {
        server.refuse("/pay/api/app_pay", 6001, "订单已关闭");
        PayChooseActivity pay = cashier("5");
        assertEquals("钱包余额不足(剩余5)", ((TextView) pay.findViewById(R.id.orun_wallet_info)).getText().toString());
        assertFalse(pay.findViewById(R.id.orun_pay).isEnabled());
        assertTrue(((CheckBox) pay.findViewById(R.id.wechat_pay)).isChecked());

        pay.findViewById(R.id.sub_pay_column).performClick();
        assertEquals("2", server.await("/pay/api/app_pay").get("pay_type"));
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
