package com.priratix.sportschina.activity.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.utils.Constant;

import java.util.Base64;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 29: a line owner finds a line among theirs, opens its info and renames it. */
@RunWith(RobolectricTestRunner.class)
public class MyLinesTest {
    private static final String LINE = "{\"title\":\"Lake loop\",\"address\":\"West Lake\",\"starttime\":\"2026-05-01\","
            + "\"endtime\":\"2026-05-31\",\"distance\":\"5\",\"radius\":\"30\",\"mark_num\":\"8\",\"code\":\"1234\"}";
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
    }

    private static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myLinesListOpensALine() throws Exception {
        TakeHomeActivity home = Robolectric.buildActivity(TakeHomeActivity.class).setup().get();
        home.findViewById(R.id.take_home_line).performClick();
        Intent lines = shadowOf(home).getNextStartedActivity();
        assertEquals(MineLinesActivity.class.getName(), lines.getComponent().getClassName());

        String schema = "orun://MY_LINE_INFO/" + Base64.getEncoder().encodeToString("42".getBytes());
        server.ok("/member/api/lines", "[" + LINE.replace("{", "{\"id\":\"42\",\"schema\":\"" + schema + "\",") + "]");
        MineLinesActivity mine = Robolectric.buildActivity(MineLinesActivity.class, lines).setup().get();
        assertEquals("0", server.await("/member/api/lines").get("start"));
        tap(((PullToRefreshRecyclerView) mine.findViewById(R.id.recyclerView)).getRefreshableView(), 0);
        Intent info = shadowOf(mine).getNextStartedActivity();
        assertEquals(LinesInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("42", info.getStringExtra(Constant.STRING));
        assertEquals("Lake loop", info.getStringExtra(Constant.TITLE));
    }

    @Test
    public void renameALine() throws Exception {
        server.ok("/member/api/line_info", "{\"info\":" + LINE + ",\"locked\":0}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LinesInfoActivity.class)
                .putExtra(Constant.STRING, "42").putExtra(Constant.TITLE, "Lake loop");
        LinesInfoActivity info = Robolectric.buildActivity(LinesInfoActivity.class, open).setup().get();
        assertEquals("42", server.await("/member/api/line_info").get("id"));
        assertEquals("Lake loop", text(info, R.id.line_info_li_title));

        info.findViewById(R.id.line_info_layout).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(LineInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        LineInfoEditActivity editor = Robolectric.buildActivity(LineInfoEditActivity.class, edit).setup().get();
        assertEquals("Lake loop", text(editor, R.id.edit_line_show_name));

        editor.findViewById(R.id.edit_line_name_layout).performClick();
        Intent field = shadowOf(editor).getNextStartedActivity();
        assertEquals(LineInfoInputActivity.class.getName(), field.getComponent().getClassName());
        LineInfoInputActivity input = Robolectric.buildActivity(LineInfoInputActivity.class, field).setup().get();
        assertEquals("Lake loop", ((EditText) input.findViewById(R.id.line_info_input)).getText().toString());
        ((EditText) input.findViewById(R.id.line_info_input)).setText("Lake loop by night");
        input.findViewById(R.id.comment_title_right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        shadowOf(editor).receiveResult(field, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("Lake loop by night", text(editor, R.id.edit_line_show_name));

        server.ok("/member/api/line_edit", "{}");
        editor.findViewById(R.id.comment_title_right_text).performClick();
        Map<String, String> form = server.await("/member/api/line_edit");
        assertEquals("42", form.get("id"));
        assertEquals("Lake loop by night", form.get("title"));
        assertEquals("1234", form.get("code"));
        shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Lake loop by night", text(info, R.id.line_info_li_title));
    }

    @Test
    public void lockedLineCannotBeEdited() throws Exception {
        server.ok("/member/api/line_info", "{\"info\":" + LINE + ",\"locked\":1}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LinesInfoActivity.class).putExtra(Constant.STRING, "42");
        LinesInfoActivity info = Robolectric.buildActivity(LinesInfoActivity.class, open).setup().get();
        server.await("/member/api/line_info");
        info.findViewById(R.id.line_info_layout).performClick();
        LineInfoEditActivity editor = Robolectric.buildActivity(LineInfoEditActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.edit_line_name_layout).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
