package com.priratix.sportschina.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.utils.Constant;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 23: the message centre shows the latest notice and opens the notice list, which the server fills. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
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
    public void clearRequests() {
        server.forms.clear();
    }

    @Test
    public void latestNoticeShownAndItsListOpens() throws Exception {
        server.ok("/common/api/notice", "[{\"title\":\"Race day moved\",\"content\":\"to Sunday\",\"ctime\":\"10:00\"},"
                + "{\"title\":\"Welcome\",\"ctime\":\"09:00\"}]");
        server.ok("/common/api/remind", "[]");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Map<String, String> form = server.await("/common/api/notice");
        assertEquals("0", form.get("start"));
        assertEquals("Race day moved", ((TextView) messages.findViewById(R.id.system_notice_content)).getText().toString());
        assertEquals("10:00", ((TextView) messages.findViewById(R.id.notice_time)).getText().toString());

        messages.findViewById(R.id.system_notice).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("messageType", 0));

        server.forms.clear();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        form = server.await("/common/api/notice");
        assertEquals("20", form.get("limit"));
        RecyclerView recycler = ((PullToRefreshRecyclerView) list.findViewById(R.id.recyclerView)).getRefreshableView();
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(list.getString(R.string.system_notice), next.getStringExtra(Constant.TITLE));
    }

    @Test
    public void noMessagesShowsTheEmptyViewAndOpensNothing() throws Exception {
        server.ok("/common/api/notice", "[]");
        server.ok("/common/api/remind", "[]");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        server.await("/common/api/notice");
        server.await("/common/api/remind");
        assertEquals(View.VISIBLE, messages.findViewById(R.id.emptyView).getVisibility());
        messages.findViewById(R.id.system_notice).performClick();
        assertNull(shadowOf(messages).getNextStartedActivity());
    }
}
