package com.priratix.sportschina.activity.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import basicinfo.view.CommonTitle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.RunnerDevice;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.way.score.RankActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A line owner finds a line among theirs, opens its info, renames it and shares it, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyLinesTest {
    private static Backend backend;
    private JsonObject me;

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
    public void logIn() {
        backend.requests.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me = StandIn.signIn(backend, "1390000" + (1000 + backend.store.rows("users").size()), "pw123456");
    }

    /** A line the user owns (made on the web console; no screen of the app creates one). */
    private JsonObject line(String title, int owner, int submitted) {
        JsonObject line = new JsonObject();
        line.addProperty("title", title);
        line.addProperty("address", "West Lake");
        line.addProperty("starttime", "2026-05-01");
        line.addProperty("endtime", "2026-05-31");
        line.addProperty("distance", "5");
        line.addProperty("radius", "30");
        line.addProperty("mark_num", "8");
        line.addProperty("run_type", "1");
        line.addProperty("code", "1234");
        line.addProperty("is_share", 0);
        line.addProperty("is_submit", submitted);
        line.addProperty("owner", owner);
        JsonArray admins = new JsonArray();
        admins.add(owner);
        line.add("admins", admins);
        return backend.store.add("lines", line);
    }

    /** Drags the row's foreground to the left, as a finger swipes it, and lets it settle: the options under it show. */
    private static void swipe(RecyclerView list, int position) throws InterruptedException {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        Views.drag(row, row.getWidth() * 0.9f, row.getHeight() / 2f, -row.getWidth() * 0.8f, 0);
        RunnerDevice.idle(500);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private LinesInfoActivity open(JsonObject line) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LinesInfoActivity.class)
                .putExtra(Constant.STRING, line.get("id").getAsString()).putExtra(Constant.TITLE, line.get("title").getAsString());
        LinesInfoActivity info = Robolectric.buildActivity(LinesInfoActivity.class, open).setup().get();
        assertEquals(line.get("id").getAsString(), StandIn.await(backend, "/member/api/line_info").get("id"));
        return info;
    }

    @Test
    public void myLinesListOpensALine() throws Exception {
        line("Someone else's loop", me.get("uid").getAsInt() + 100, 0);
        JsonObject mine = line("Lake loop", me.get("uid").getAsInt(), 0);
        TakeHomeActivity home = Robolectric.buildActivity(TakeHomeActivity.class).setup().get();
        Views.tap(home, "自定义线路");
        Intent lines = shadowOf(home).getNextStartedActivity();
        assertEquals(MineLinesActivity.class.getName(), lines.getComponent().getClassName());

        MineLinesActivity list = Robolectric.buildActivity(MineLinesActivity.class, lines).setup().get();
        assertEquals("0", StandIn.await(backend, "/member/api/lines").get("start"));
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.recyclerView)).getRefreshableView();
        assertEquals("only the user's own line", 1, rows.getAdapter().getItemCount());
        assertTrue(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_mine_line_sub_title))
                .getText().toString().startsWith("玩法：积分赛 "));
        Views.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(LinesInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(mine.get("id").getAsString(), info.getStringExtra(Constant.STRING));
        assertEquals("Lake loop", info.getStringExtra(Constant.TITLE));

        swipe(rows, 0);
        RunnerDevice.touch(Views.text(rows, "排行榜"));
        Intent rank = shadowOf(list).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(mine.get("id").getAsString(), rank.getStringExtra(Constant.STRING));

        swipe(rows, 0);
        RunnerDevice.touch(Views.text(rows, "删除"));
        Views.tap(Views.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        assertEquals(mine.get("id").getAsString(), StandIn.await(backend, "/member/api/line_del").get("id"));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertNull(backend.store.find("lines", "id", mine.get("id").getAsInt()));
    }

    @Test
    public void renameAndShareALine() throws Exception {
        JsonObject line = line("Lake loop", me.get("uid").getAsInt(), 0);
        LinesInfoActivity info = open(line);
        assertEquals("Lake loop", text(info, R.id.line_info_li_title));

        Views.tap(info.findViewById(R.id.line_info_layout));
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(LineInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        LineInfoEditActivity editor = Robolectric.buildActivity(LineInfoEditActivity.class, edit).setup().get();
        assertEquals("Lake loop", text(editor, R.id.edit_line_show_name));

        Views.tap(editor, "线路名称");
        Intent field = shadowOf(editor).getNextStartedActivity();
        assertEquals(LineInfoInputActivity.class.getName(), field.getComponent().getClassName());
        LineInfoInputActivity input = Robolectric.buildActivity(LineInfoInputActivity.class, field).setup().get();
        assertEquals("Lake loop", ((EditText) input.findViewById(R.id.line_info_input)).getText().toString());
        ((EditText) input.findViewById(R.id.line_info_input)).setText("Lake loop by night");
        Views.tap(input.findViewById(R.id.comment_title_right_text));
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        shadowOf(editor).receiveResult(field, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("Lake loop by night", text(editor, R.id.edit_line_show_name));

        Views.tap(editor.findViewById(R.id.edit_line_share_state));
        StandIn.await(backend, "/member/api/line_switch_share");
        String code = line.get("share_code").getAsString();
        assertEquals(6, code.length());

        Views.tap(editor.findViewById(R.id.comment_title_right_text));
        Map<String, String> form = StandIn.await(backend, "/member/api/line_edit");
        assertEquals("1234", form.get("code"));
        assertEquals("Lake loop by night", line.get("title").getAsString());
        shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Lake loop by night", text(info, R.id.line_info_li_title));

        LinesInfoActivity shared = open(line);
        assertEquals("线路口令：" + code, text(shared, R.id.line_info_code));
        Views.tap(((CommonTitle) shared.findViewById(R.id.line_info_title)).getRightImageView());
        assertEquals(line.get("id").getAsString(), StandIn.await(backend, "/member/api/line_share").get("id"));
    }

    @Test
    public void submittedLineIsLockedAndOthersLinesAreRefused() throws Exception {
        LinesInfoActivity info = open(line("Lake loop", me.get("uid").getAsInt(), 1));
        Views.tap(info.findViewById(R.id.line_info_layout));
        LineInfoEditActivity editor = Robolectric.buildActivity(LineInfoEditActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        Views.tap(editor, "线路名称");
        assertNull(shadowOf(editor).getNextStartedActivity());

        backend.requests.clear();
        LinesInfoActivity other = open(line("Not mine", me.get("uid").getAsInt() + 100, 0));
        assertEquals("线路不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(other, R.id.line_info_li_title));
    }
}
