package com.priratix.sportschina.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;

import basicinfo.utils.SharedPreferencesUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.circle.CircleDetailActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message centre shows the user's latest notice and opens the notice list, which the server fills; a like
 * on the user's post reaches them as a remind (提醒) that opens the post. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private static Backend server;
    /**
     * Counts sign-ups so each test gets a new phone, 13800000000 first.
     */
    private static int users;
    private JsonObject user;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    /** A system notice the server keeps for a user (the console's notices and the welcome on sign-up make them). */
    private static void notice(JsonObject to, String title, String ctime) {
        JsonObject notice = new JsonObject();
        notice.addProperty("uid", to.get("uid").getAsInt());
        notice.addProperty("title", title);
        // Content equals the title, since the message centre shows the content.
        notice.addProperty("content", title);
        notice.addProperty("ctime", ctime);
        server.store.add("notices", notice);
    }

    /** Runs what the last clicks left queued (ButterKnife re-enables its clicks, app-wide, by a post). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signedIn() {
        // Requests left by an earlier test would otherwise answer this test's awaits.
        server.requests.clear();
        user = StandIn.signIn(server, "1380000000" + users++, "secret1");
    }

    @Test
    public void latestNoticeShownAndItsListOpens() throws Exception {
        notice(user, "Welcome", "09:00");
        // Another user's notice, which must neither show nor count.
        notice(Passport.create(server.store, "13900000000", "secret1"), "Not yours", "09:30");
        notice(user, "Race day moved", "10:00");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Map<String, String> form = StandIn.await(server, "/common/api/notice");
        // The first page starts at 0.
        assertEquals("0", form.get("start"));
        assertEquals("Race day moved", ((TextView) messages.findViewById(R.id.system_notice_content)).getText().toString());
        assertEquals("10:00", ((TextView) messages.findViewById(R.id.notice_time)).getText().toString());

        Views.tap(messages, "系统通知");
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        // A messageType of 1 opens notices; 0 opens reminds.
        assertEquals(1, next.getIntExtra("messageType", 0));

        // So the await below sees the list's own request.
        server.requests.clear();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        form = StandIn.await(server, "/common/api/notice");
        // Notices are asked for in pages of 20.
        assertEquals("20", form.get("limit"));
        RecyclerView recycler = ((PullToRefreshRecyclerView) list.findViewById(R.id.recyclerView)).getRefreshableView();
        assertEquals("the user's two notices", 2, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(list.getString(R.string.system_notice), next.getStringExtra(Constant.TITLE));
    }

    /** The signed-in user likes the post on its page. */
    private static void like(String tid) throws Exception {
        server.requests.clear();
        // The post page is opened from a schema link.
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), Backend.schema("CIRCLE_DETAIL", tid))).setup().visible().get();
        StandIn.await(server, "/circle/api/detail");
        Views.tap(detail.findViewById(R.id.circle_praise));
        StandIn.await(server, "/comment/api/like");
        // Runs what the like left queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void likeOnMyPostIsARemindThatOpensThePost() throws Exception {
        JsonObject post = new JsonObject();
        post.add("uid", user.get("uid"));
        post.addProperty("text", "Morning loop");
        post.addProperty("type", 1);
        post.add("imgs", new JsonArray());
        // In seconds, not milliseconds.
        post.addProperty("ctime", System.currentTimeMillis() / 1000);
        post.add("likes", new JsonArray());
        server.store.add("posts", post);
        String tid = post.get("id").getAsString();
        like(tid);
        assertEquals("no remind of one's own like", 0, server.store.where("reminds", "uid", user.get("uid")).size());

        // The signed-in user is now someone else, whose nick the remind shows.
        StandIn.signIn(server, "1380000000" + users++, "secret1").addProperty("nick", "Leo");
        like(tid);

        // Switches back to the post's author by writing the preferences directly, without a
        // sign-in request.
        SharedPreferencesUtils.getUtils().saveIntValue(Constant.USERID, user.get("uid").getAsInt());
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, Passport.view(user).toString());
        // So the await below sees this screen's request.
        server.requests.clear();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        StandIn.await(server, "/common/api/remind");
        assertEquals("Leo赞了你的动态", ((TextView) messages.findViewById(R.id.orun_message_content)).getText().toString());
        Views.tap(messages, "提醒");
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("messageType", -1));

        server.requests.clear();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        StandIn.await(server, "/common/api/remind");
        RecyclerView reminds = ((PullToRefreshRecyclerView) list.findViewById(R.id.recyclerView)).getRefreshableView();
        assertEquals(1, reminds.getAdapter().getItemCount());
        Views.tap(reminds.findViewHolderForAdapterPosition(0).itemView);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The remind opens the liked post by its id.
        assertEquals(tid, opened.getStringExtra(Constant.STRING));
    }

    @Test
    public void noMessagesShowsTheEmptyViewAndOpensNothing() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Both loads are answered before the empty view is checked.
        StandIn.await(server, "/common/api/notice");
        StandIn.await(server, "/common/api/remind");
        assertEquals(View.VISIBLE, messages.findViewById(R.id.emptyView).getVisibility());
        // the screen hides the 系统通知 and 提醒 entries then: the user has nothing to open
        assertFalse("no 系统通知 entry", Views.text(messages.getWindow().getDecorView(), "系统通知").isShown());
        assertFalse("no 提醒 entry", Views.text(messages.getWindow().getDecorView(), "提醒").isShown());
        assertNull(shadowOf(messages).getNextStartedActivity());
    }
}
