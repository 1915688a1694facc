package com.priratix.sportschina.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.utils.Constant;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 23: the message centre shows the user's latest notice and opens the notice list, which the server fills. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private static Backend server;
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
        server.requests.clear();
        user = StandIn.signIn(server, "1380000000" + users++, "secret1");
    }

    @Test
    public void latestNoticeShownAndItsListOpens() throws Exception {
        notice(user, "Welcome", "09:00");
        notice(Passport.create(server.store, "13900000000", "secret1"), "Not yours", "09:30");
        notice(user, "Race day moved", "10:00");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Map<String, String> form = StandIn.await(server, "/common/api/notice");
        assertEquals("0", form.get("start"));
        assertEquals("Race day moved", ((TextView) messages.findViewById(R.id.system_notice_content)).getText().toString());
        assertEquals("10:00", ((TextView) messages.findViewById(R.id.notice_time)).getText().toString());

        messages.findViewById(R.id.system_notice).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("messageType", 0));

        server.requests.clear();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        form = StandIn.await(server, "/common/api/notice");
        assertEquals("20", form.get("limit"));
        RecyclerView recycler = ((PullToRefreshRecyclerView) list.findViewById(R.id.recyclerView)).getRefreshableView();
        assertEquals("the user's two notices", 2, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(list.getString(R.string.system_notice), next.getStringExtra(Constant.TITLE));
    }

    @Test
    public void noMessagesShowsTheEmptyViewAndOpensNothing() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        StandIn.await(server, "/common/api/notice");
        StandIn.await(server, "/common/api/remind");
        assertEquals(View.VISIBLE, messages.findViewById(R.id.emptyView).getVisibility());
        messages.findViewById(R.id.system_notice).performClick();
        assertNull(shadowOf(messages).getNextStartedActivity());
    }
}
