package com.priratix.sportschina.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.Backend;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.view.dialog.ExChangeDialog;
import com.priratix.sportschina.view.dialog.ReceiverAddressDialog;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My gold (points, daily sign-in, its detail, gifts to exchange) and my gift box, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoldAndGiftsTest {
    /**
     * One server serves the whole class. Each test signs in its own mobile, so users and gift
     * boxes do not mix between tests.
     */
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

    /** A signed-in user with this much gold (no screen of the app gives gold but the sign-in). */
    private static JsonObject user(String mobile, int points) {
        JsonObject user = StandIn.signIn(backend, mobile, "pw123456");
        // Points are written straight onto the server's user record. Tests read this same object
        // back to see what the server changed.
        user.addProperty("points", points);
        return user;
    }

    private static RecyclerView list(Activity activity, int id) {
        // PullToRefreshRecyclerView wraps the real RecyclerView.
        return ((PullToRefreshRecyclerView) activity.findViewById(id)).getRefreshableView();
    }

    private static JsonObject gift(int id) {
        // Gifts are found by id, not by list position.
        return backend.store.find("gifts", "id", id);
    }

    /** Opens a gift from the gold screen's list (row = its place after the header) and taps its button. */
    private static GiftDetailActivity openGift(int row) throws Exception {
        MyGoldActivity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        StandIn.await(backend, "/member/api/gift_list");
        RecyclerView gifts = list(gold, R.id.my_gold_list);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. The scroll
        // and the idle lay this row out.
        gifts.scrollToPosition(row); // the user scrolls the list down to the gift
        shadowOf(Looper.getMainLooper()).idle();
        // The header is position 0, so row n shows gift n. gift(row) holds only because gift ids
        // start at 1.
        View item = gifts.findViewHolderForAdapterPosition(row).itemView;
        assertTrue("the gift's points show", ((TextView) item.findViewById(R.id.item_gift_need)).getText().toString()
                .contains(gift(row).get("points").getAsString()));
        Views.tap(item);
        Intent open = shadowOf(gold).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), open.getComponent().getClassName());
        // openGift may run several times in one test. Clearing makes the await below see this
        // opening's gift_detail request.
        backend.requests.clear();
        GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class, open).setup().get();
        StandIn.await(backend, "/member/api/gift_detail");
        // The tap opens the exchange dialog that callers read. It opens none when the gift cannot
        // be exchanged.
        Views.tap(detail.findViewById(R.id.gift_button));
        return detail;
    }

    /**
     * A virtual gift shows ExChangeDialog, and a physical one ReceiverAddressDialog. Either one
     * counts as an exchange offered.
     */
    private static boolean exchangeShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ExChangeDialog || dialog instanceof ReceiverAddressDialog) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signingInAddsTodaysPointsOnceADay() throws Exception {
        JsonObject me = user("13800000001", 120);
        MyGoldActivity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        StandIn.await(backend, "/member/api/my_points");
        TextView points = gold.findViewById(R.id.header_my_gold_text);
        assertEquals("120", points.getText().toString());

        TextView sign = Views.text(gold.getWindow().getDecorView(), "签到");
        Views.tap(sign);
        StandIn.await(backend, "/member/api/today_signin");
        // The sign-in adds 5 points: 120 + 5 = 125.
        assertEquals(125, me.get("points").getAsInt());
        assertEquals("125", points.getText().toString());
        // The button is disabled at once, before any reload.
        assertFalse("one sign-in a day", sign.isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Views.tap(gold.findViewById(R.id.comment_title_right_text));
        Intent detail = shadowOf(gold).getNextStartedActivity();
        assertEquals(GoldDetailActivity.class.getName(), detail.getComponent().getClassName());
        GoldDetailActivity records = Robolectric.buildActivity(GoldDetailActivity.class, detail).setup().get();
        StandIn.await(backend, "/member/api/points_list");
        // One record: the sign-in just made.
        assertEquals("the gold detail lists the sign-in", 1, list(records, R.id.recyclerView).getAdapter().getItemCount());

        // Cleared so that the await below sees the second screen's my_points request.
        backend.requests.clear();
        MyGoldActivity again = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        StandIn.await(backend, "/member/api/my_points");
        sign = again.findViewById(R.id.header_sign_text);
        assertEquals(again.getString(R.string.sign_today), sign.getText().toString());
        assertFalse(sign.isEnabled());
        assertEquals("125", ((TextView) again.findViewById(R.id.header_my_gold_text)).getText().toString());
    }

    @Test
    public void exchangingAGiftCostsPointsAndPutsItInTheGiftBox() throws Exception {
        JsonObject me = user("13800000002", 150);
        GiftDetailActivity detail = openGift(2);
        assertEquals("赛事报名券", ((TextView) detail.findViewById(R.id.gift_title)).getText().toString());
        Dialog confirm = ShadowDialog.getLatestDialog();
        Views.tap(Views.text(confirm.getWindow().getDecorView(), "确认兑换"));
        StandIn.await(backend, "/member/api/gift_exchange");
        // Gift 2 costs 100 points: 150 − 100 = 50.
        assertEquals(50, me.get("points").getAsInt());
        // Stock drops by one, from 20 to 19.
        assertEquals(19, gift(2).get("stock").getAsInt());
        JsonObject box = backend.store.where("giftbox", "uid", me.get("uid")).get(0);

        TextView see = confirm.findViewById(R.id.dialog_exchange_confirm);
        assertEquals("查看礼包", see.getText().toString());
        Views.tap(see);
        Intent present = shadowOf(detail).getNextStartedActivity();
        assertEquals(PresentDetailActivity.class.getName(), present.getComponent().getClassName());
        PresentDetailActivity shown = Robolectric.buildActivity(PresentDetailActivity.class, present).setup().get();
        StandIn.await(backend, "/member/api/my_giftbox_info");
        assertEquals("电子码：" + box.get("sn").getAsString(), ((TextView) shown.findViewById(R.id.sn)).getText().toString());

        MineGifPackageActivity boxes = Robolectric.buildActivity(MineGifPackageActivity.class).setup().get();
        StandIn.await(backend, "/member/api/my_giftbox");
        // A count of 1 is the footer alone.
        assertEquals("given gifts: none (the list ends with its footer)", 1, list(boxes, R.id.recyclerView).getAdapter().getItemCount());
        backend.requests.clear();
        Views.tap(boxes, "兑换礼品");
        Map<String, String> form = StandIn.await(backend, "/member/api/my_giftbox");
        // "0" is the way the gift box sends for its exchanged-gifts tab.
        assertEquals("0", form.get("way"));
        assertFalse("one tab checked", ((RadioButton) boxes.findViewById(R.id.mine_present)).isChecked());
        // Two items: the gift exchanged above plus the footer.
        assertEquals(2, list(boxes, R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void aPhysicalGiftNeedsTheAddressAndTooFewPointsCannotExchange() throws Exception {
        // Gift 1 costs 300 points: 320 − 300 = 20 left. That is too few for gift 2, which costs
        // 100.
        JsonObject me = user("13800000003", 320);
        openGift(1);
        Dialog address = ShadowDialog.getLatestDialog();
        ((EditText) address.findViewById(R.id.contact_et)).setText("Li Lei");
        ((EditText) address.findViewById(R.id.phone_et)).setText("13800000003");
        ((EditText) address.findViewById(R.id.detail_address_et)).setText("1 West Lake Road");
        // The address dialog takes two taps: the first submits the address, the second confirms
        // the exchange.
        Views.tap(Views.text(address.getWindow().getDecorView(), "兑换"));
        Views.tap(Views.text(address.getWindow().getDecorView(), "确认兑换"));
        StandIn.await(backend, "/member/api/gift_exchange");
        assertEquals(20, me.get("points").getAsInt());
        JsonObject box = backend.store.where("giftbox", "uid", me.get("uid")).get(0);
        assertEquals("1 West Lake Road", box.get("address").getAsString());

        // Forgets the dialogs shown so far, so exchangeShown only sees dialogs from the openings
        // below.
        ShadowDialog.reset();
        GiftDetailActivity poor = openGift(2);
        assertEquals("金币不足", ((TextView) poor.findViewById(R.id.gift_button)).getText().toString());
        assertFalse("no exchange dialog", exchangeShown());
        GiftDetailActivity gone = openGift(3);
        assertEquals("已兑完", ((TextView) gone.findViewById(R.id.gift_button)).getText().toString());
        assertFalse(exchangeShown());
        // Neither refused gift took any points.
        assertEquals(20, me.get("points").getAsInt());
    }
}
