package com.priratix.sportschina.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.model.CircleInfoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.util.Map;

import basicinfo.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 18: the circle timeline → a post; a post by id, its comments, sending a comment. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private static final String POST = "{\"tid\":\"9\",\"title\":\"Sunrise at the summit\",\"type\":1,\"formattime\":\"1小时前\","
            + "\"cmt_cnt\":0,\"author\":{\"uid\":5,\"nick\":\"Lily\"},\"imgfile\":[],\"shareinfo\":{}}";
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void logIn() {
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
    }

    @Test
    public void timelineListsPostsAndOpensOne() throws Exception {
        server.ok("/circle/api/topic", "[{\"id\":\"3\",\"title\":\"Hiking\"}]");
        server.ok("/circle/api/timeline", "[" + POST + "]");
        MainFragmentActivity circle = Robolectric.buildActivity(MainFragmentActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://CIRCLE")).setup().visible().get();
        assertEquals("1", server.await("/circle/api/topic").get("position"));
        Map<String, String> asked = server.await("/circle/api/timeline");
        assertEquals("0", asked.get("lasttid"));
        assertEquals("20", asked.get("limit"));

        RecyclerView posts = ((PullToRefreshRecyclerView) circle.findViewById(R.id.pull_recycler)).getRefreshableView();
        layOut(posts);
        assertTrue("the topics head the list", shows(posts, "Hiking"));
        assertTrue("the post is listed", shows(posts, "Sunrise at the summit"));
        View post = posts.findViewHolderForAdapterPosition(1).itemView;
        post.performClick();

        Intent detail = shadowOf(circle).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        CircleInfoModel model = detail.getParcelableExtra(Constant.MODEL);
        assertEquals("9", model.getTid());
    }

    @Test
    public void postByIdShowsCommentsAndSendsOne() throws Exception {
        server.ok("/circle/api/detail", POST);
        String schema = "orun://CIRCLE_DETAIL/" + java.util.Base64.getEncoder().encodeToString("9".getBytes("UTF-8"));
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), schema)).setup().visible().get();
        assertEquals("9", server.await("/circle/api/detail").get("tid"));
        PullToRefreshRecyclerView pull = detail.findViewById(R.id.circle_detail_list_view);
        RecyclerView list = pull.getRefreshableView();
        layOut(list);
        assertTrue("the post is shown", shows(list, "Sunrise at the summit"));

        server.ok("/comment/api/comment_list", "[{\"commentid\":\"c1\",\"uid\":7,\"nickname\":\"Tom\",\"content\":\"Great view\",\"formattime\":\"5分钟前\"}]");
        pullDown(pull);
        Map<String, String> comments = server.await("/comment/api/comment_list");
        assertEquals("3", comments.get("module"));
        assertEquals("9", comments.get("objectid"));
        assertEquals("0", comments.get("start"));
        layOut(list);
        assertTrue("the comment is shown", shows(list, "Great view"));

        detail.findViewById(R.id.circle_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment box = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("commentDialog");
        assertNotNull("the comment box opens", box);
        View root = box.getDialog().getWindow().getDecorView();
        find(root, EditText.class, null).setText("Me too");
        server.ok("/comment/api/send", "{\"commentid\":\"c2\"}");
        find(root, TextView.class, "发送").performClick();
        Map<String, String> sent = server.await("/comment/api/send");
        assertEquals("Me too", sent.get("content"));
        assertEquals("9", sent.get("objectid"));
        assertEquals("3", sent.get("module"));
        layOut(list);
        assertTrue("the new comment is listed", shows(list, "Me too"));
        assertTrue("the count follows", ((TextView) detail.findViewById(R.id.circle_comment_num)).getText().toString().contains("1"));
    }

    @Test
    public void emptyTimelineShowsTheEmptyView() throws Exception {
        server.refuse("/circle/api/topic", 1, "none");
        server.ok("/circle/api/timeline", "[]");
        MainFragmentActivity circle = Robolectric.buildActivity(MainFragmentActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://CIRCLE")).setup().get();
        server.await("/circle/api/timeline");
        assertEquals(View.VISIBLE, circle.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, circle.findViewById(R.id.pull_recycler).getVisibility());
    }

    private static void pullDown(View pull) {
        long t = android.os.SystemClock.uptimeMillis();
        float[] ys = {100, 140, 300, 600, 900};
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, 500, ys[i], 0));
        }
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 500, ys[ys.length - 1], 0));
    }

    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    private static boolean shows(View view, String text) {
        return find(view, TextView.class, text) != null;
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().contains(text))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
