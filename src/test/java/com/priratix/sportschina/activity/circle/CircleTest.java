package com.priratix.sportschina.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;

import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.RunnerDevice;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.home.WelcomeActivity;
import com.priratix.sportschina.activity.user.CollectActivity;
import com.priratix.sportschina.fragment.DynamicFragment;
import com.priratix.sportschina.model.CircleInfoModel;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.VideoModel;
import com.priratix.sportschina.model.TopicModel;
import com.priratix.sportschina.service.MomentTaskService;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** On the stand-in server: publishing a post with a photo and a topic from the circle's '+', the
 * timeline, its topics and photos, a post's comments, replies and likes with their counts (and the author's reminds), a
 * video post's player, collecting a post and the collection list, deleting one's own post, one's album. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private static Backend backend;
    private JsonObject me;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    @Before
    public void logIn() {
        backend.requests.clear();
        me = StandIn.signIn(backend, "1350000" + (1000 + backend.store.rows("users").size()), "pw123456");
    }

    /** Runs what the last clicks left queued (ButterKnife re-enables its clicks, app-wide, by a post). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A post another user sent from their phone (rows as /circle/api/send keeps them). */
    private static JsonObject postBy(JsonObject author, String text) {
        JsonObject post = new JsonObject();
        post.add("uid", author.get("uid"));
        post.addProperty("text", text);
        post.addProperty("type", 1);
        post.add("imgs", new JsonArray());
        post.addProperty("ctime", System.currentTimeMillis() / 1000);
        post.add("likes", new JsonArray());
        return backend.store.add("posts", post);
    }

    private static CircleDetailActivity openPost(JsonObject post) throws Exception {
        String schema = Backend.schema("CIRCLE_DETAIL", post.get("id").getAsString());
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), schema)).setup().visible().get();
        assertEquals(post.get("id").getAsString(), StandIn.await(backend, "/circle/api/detail").get("tid"));
        return detail;
    }

    private static RecyclerView comments(CircleDetailActivity detail) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((PullToRefreshRecyclerView) detail.findViewById(R.id.circle_detail_list_view)).getRefreshableView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls down past the post to its comments
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Types text into the comment box the detail opened and sends it. */
    private static void send(CircleDetailActivity detail, String text) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment box = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("commentDialog");
        assertNotNull("the comment box opens", box);
        View root = box.getDialog().getWindow().getDecorView();
        find(root, EditText.class, null).setText(text);
        backend.requests.clear();
        Views.tap(find(root, TextView.class, "发送"));
        StandIn.await(backend, "/comment/api/send");
    }

    @Test
    public void photoPostWithATopicFromTheCirclesPlusLeadsTheTimeline() throws Exception {
        Robolectric.buildService(MomentTaskService.class).create().startCommand(0, 1);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "summit.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaModel media = new MediaModel();
        media.setFilePath(photo.getAbsolutePath());
        ArrayList<MediaModel> medias = new ArrayList<>();
        medias.add(media);
        MainFragmentActivity circle = Robolectric.buildActivity(MainFragmentActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://CIRCLE")).setup().visible().get();
        StandIn.await(backend, "/circle/api/timeline");
        View plus = circle.findViewById(R.id.comment_title_right);
        assertTrue("the circle shows its '+'", plus.isShown());
        Views.tap(plus);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment pick = (DialogFragment) circle.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("pick");
        Views.tap(Views.text(pick.getDialog().getWindow().getDecorView(), "相册"));
        Intent album = shadowOf(circle).getNextStartedActivity();
        shadowOf(circle).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("select_result", medias));
        PublishContentActivity publish = Robolectric.buildActivity(PublishContentActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().visible().get();

        Views.tap(publish, "添加话题");
        Intent choose = shadowOf(publish).getNextStartedActivity();
        TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class, choose).setup().visible().get();
        assertEquals("2", StandIn.await(backend, "/circle/api/topic").get("position"));
        Views.tap(find(topics.findViewById(R.id.topic_layout), TextView.class, "定向越野"));
        shadowOf(publish).receiveResult(choose, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals("定向越野", ((TextView) publish.findViewById(R.id.topic)).getText().toString());

        RecyclerView picked = publish.findViewById(R.id.pick_media_list);
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(picked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_publish_media));
        ImgPreViewActivity preview = Robolectric.buildActivity(ImgPreViewActivity.class,
                shadowOf(publish).getNextStartedActivity()).setup().visible().get();
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.pager)).getAdapter().getCount());
        Views.tap(Views.text(preview.getWindow().getDecorView(), "关闭"));
        assertTrue(preview.isFinishing());

        ((EditText) publish.findViewById(R.id.content)).setText("Sunrise at the summit");
        Views.tap(((CommonTitle) publish.findViewById(R.id.publishContentTitle)).getRightTextView());
        Map<String, String> sent = StandIn.await(backend, "/circle/api/send");
        assertNotNull("the post is sent after its photo is uploaded", sent);
        assertEquals("2", sent.get("topicid"));
        JsonObject post = backend.store.where("posts", "uid", me.get("uid")).get(0);
        assertEquals("Sunrise at the summit", post.get("text").getAsString());
        String url = post.getAsJsonArray("imgs").get(0).getAsString();
        assertNotNull("the photo is stored where the post names it", backend.files.get(url.substring(url.indexOf("/files/") + 7)));

        backend.requests.clear();
        circle = Robolectric.buildActivity(MainFragmentActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://CIRCLE")).setup().visible().get();
        assertEquals("1", StandIn.await(backend, "/circle/api/topic").get("position"));
        assertEquals("0", StandIn.await(backend, "/circle/api/timeline").get("lasttid"));
        RecyclerView posts = ((PullToRefreshRecyclerView) circle.findViewById(R.id.pull_recycler)).getRefreshableView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the topics head the list", shows(posts, "晨跑打卡"));
        View first = posts.findViewHolderForAdapterPosition(1).itemView;
        assertTrue("the new post comes first", shows(first, "Sunrise at the summit"));
        RecyclerView photos = first.findViewById(R.id.item_circle_image_list);
        Views.tap(photos.findViewHolderForAdapterPosition(0).itemView);
        ActivityController<ImgPreViewActivity> shown =
                Robolectric.buildActivity(ImgPreViewActivity.class, shadowOf(circle).getNextStartedActivity()).setup().visible();
        preview = shown.get();
        assertEquals("the post's photo is shown", 1, ((ViewPager) preview.findViewById(R.id.pager)).getAdapter().getCount());
        preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(preview.isFinishing());
        shown.close();
        Views.tap(first.findViewById(R.id.circle_detail_time)); // the post's photo takes a tap on the middle of it
        Intent detail = shadowOf(circle).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(post.get("id").getAsString(), ((CircleInfoModel) detail.getParcelableExtra(Constant.MODEL)).getTid());
    }

    @Test
    public void commentsRepliesAndLikesCountOnThePost() throws Exception {
        SharedPreferencesUtils.getUtils().saveBooleanValue("NOTICE_AGREE", true); // agreed and allowed at the start
        RunnerDevice.allow();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        StandIn.await(backend, "/common/api/init"); // the start keeps the settings, the report reasons among them
        JsonObject author = Passport.create(backend.store, "13511112222", "pw123456");
        author.addProperty("nick", "Lily");
        JsonObject post = postBy(author, "Great view from the top");
        CircleDetailActivity detail = openPost(post);
        StandIn.await(backend, "/common/api/count");
        assertEquals("the view is counted", 1, post.get("view_cnt").getAsInt());
        TextView count = detail.findViewById(R.id.circle_comment_num);
        assertEquals(detail.getString(R.string.ping), count.getText().toString());

        Views.tap(detail.findViewById(R.id.circle_comment));
        send(detail, "Me too");
        JsonObject comment = backend.store.where("comments", "objectid", post.get("id")).get(0);
        assertEquals("Me too", comment.get("content").getAsString());
        assertEquals(me.get("uid"), comment.get("uid"));
        assertTrue("the new comment is listed", shows(comments(detail), "Me too"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.circle_comment).findViewById(R.id.header_circle_com)).getText().toString());
        assertTrue("the post's header counts the comment", count.getText().toString().contains("1"));

        JsonObject answer = new JsonObject();
        answer.add("objectid", post.get("id"));
        answer.addProperty("module", "3");
        answer.add("uid", author.get("uid"));
        answer.addProperty("content", "Thanks!");
        answer.addProperty("ctime", System.currentTimeMillis() / 1000);
        backend.store.add("comments", answer);
        detail = openPost(post);
        RecyclerView list = comments(detail);
        assertTrue("the author's answer is listed first", shows(list.findViewHolderForAdapterPosition(1).itemView, "Thanks!"));
        Views.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(1)); // 举报
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(0)); // the first reason
        assertEquals("the comment is reported, not its writer", answer.get("id").getAsString(),
                StandIn.await(backend, "/common/api/report").get("objectid"));
        settle();
        Views.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(0));
        send(detail, "You're welcome");
        JsonObject reply = backend.store.where("comments", "content", "You're welcome").get(0);
        assertEquals(answer.get("id").getAsString(), reply.get("parentid").getAsString());
        assertEquals(author.get("uid").getAsString(), reply.get("to_uid").getAsString());

        Views.tap(detail.findViewById(R.id.circle_praise));
        StandIn.await(backend, "/comment/api/like");
        assertTrue(post.getAsJsonArray("likes").contains(me.get("uid")));
        assertEquals("1", ((TextView) detail.findViewById(R.id.circle_praise).findViewById(R.id.header_circle_prise)).getText().toString());
        settle();
        backend.requests.clear();
        Views.tap(detail.findViewById(R.id.circle_praise));
        StandIn.await(backend, "/comment/api/like");
        assertEquals("a like is taken back", 0, post.getAsJsonArray("likes").size());

        List<String> reminds = new ArrayList<>();
        for (JsonObject remind : backend.store.where("reminds", "uid", author.get("uid"))) {
            reminds.add(remind.get("title").getAsString());
        }
        String nick = me.get("nick").getAsString();
        assertEquals("the author is reminded of the comment, the reply and the like, not of the like taken back",
                Arrays.asList(nick + "评论了你的动态", nick + "回复了你的动态", nick + "赞了你的动态"), reminds);

        Views.tap(comments(detail).findViewHolderForAdapterPosition(1).itemView); // a comment's menu, left by back
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isShowing());
        Views.tap(detail.findViewById(R.id.circle_comment));
        send(detail, "Lovely");
        assertEquals("the post's own comment button replies to no one", "",
                backend.store.where("comments", "content", "Lovely").get(0).get("parentid").getAsString());
    }

    @Test
    public void videoPostOpensThePlayer() throws Exception {
        JsonObject post = postBy(Passport.create(backend.store, "13555556666", "pw123456"), "Night run");
        post.addProperty("type", 2);
        post.addProperty("video", backend.fileUrl("night.mp4"));
        post.getAsJsonArray("imgs").add(backend.fileUrl("night.jpg"));
        CircleDetailActivity detail = openPost(post);
        comments(detail);
        RecyclerView media = detail.findViewById(R.id.item_circle_image_list);
        Views.tap(media.findViewHolderForAdapterPosition(0).itemView);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayerVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(backend.fileUrl("night.mp4"), ((VideoModel) play.getParcelableExtra(Constant.STRING)).getUrl());
    }

    @Test
    public void collectedPostArrivesCollectedAndIsListedWithItsCover() throws Exception {
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        backend.files.put("lake.jpg", jpeg.toByteArray());
        JsonObject author = Passport.create(backend.store, "13577778888", "pw123456");
        author.addProperty("nick", "Mia");
        JsonObject post = postBy(author, "Lake loop");
        post.getAsJsonArray("imgs").add(backend.fileUrl("lake.jpg"));
        CommonTitle title = openPost(post).findViewById(R.id.circle_detail_title);
        Views.tap(title.getRightImageView());
        assertEquals("1", StandIn.await(backend, "/passport/api/do_collect").get("method"));
        settle();

        backend.requests.clear();
        title = openPost(post).findViewById(R.id.circle_detail_title);
        Views.tap(title.getRightImageView());
        assertEquals("it arrives collected: a tap takes it back", "-1", StandIn.await(backend, "/passport/api/do_collect").get("method"));
        settle();
        Views.tap(title.getRightImageView());
        StandIn.await(backend, "/passport/api/do_collect");

        // the 收藏 screen's 动态 tab, as the Me tab's 收藏 opens it
        backend.requests.clear();
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().visible().get();
        TabLayout tabs = collect.findViewById(R.id.collect_indicator);
        Views.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        Views.frames(collect.getWindow().getDecorView()); // the page slides in
        assertEquals(1, ((ViewPager) collect.findViewById(R.id.collect_viewpager)).getCurrentItem());
        StandIn.await(backend, "/passport/api/collects");
        View page = null;
        for (Fragment fragment : collect.getSupportFragmentManager().getFragments()) {
            page = fragment instanceof DynamicFragment ? fragment.getView() : page;
        }
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.recyclerView)).getRefreshableView();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shows(row, "Lake loop"));
        assertTrue(shows(row, "Mia"));
        ImageView cover = row.findViewById(R.id.item_dynamic_cover);
        for (int i = 0; i < 150 && !(shown(cover) instanceof GlideBitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the post's picture is the row's cover", shown(cover) instanceof GlideBitmapDrawable);
        Views.tap(row);
        Intent opened = shadowOf(collect).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(post.get("id").getAsString(), opened.getStringExtra(Constant.STRING));
    }

    @Test
    public void ownPostCanBeDeletedAndTheAlbumShowsOnlyMine() throws Exception {
        TagsListActivity album = Robolectric.buildActivity(TagsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TagsListActivity.class).putExtra(Constant.TYPE, 1)).setup().get();
        assertEquals(me.get("uid").getAsString(), StandIn.await(backend, "/circle/api/timeline").get("objectid"));
        assertEquals("a new user's album is empty", View.VISIBLE, album.findViewById(R.id.empty_view).getVisibility());

        postBy(Passport.create(backend.store, "13533334444", "pw123456"), "Not mine");
        JsonObject mine = postBy(me, "Mine to delete");
        backend.requests.clear();
        album = Robolectric.buildActivity(TagsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TagsListActivity.class).putExtra(Constant.TYPE, 1)).setup().get();
        StandIn.await(backend, "/circle/api/timeline");
        RecyclerView posts = ((PullToRefreshRecyclerView) album.findViewById(R.id.pull_recycler)).getRefreshableView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(posts, "Mine to delete"));
        assertFalse(shows(posts, "Not mine"));

        CircleDetailActivity detail = openPost(mine);
        Views.tap(detail.findViewById(R.id.header_circle_more_info));
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(0));
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        StandIn.await(backend, "/circle/api/delete");
        assertNull(backend.store.find("posts", "id", mine.get("id")));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void moreTopicsListsTheTopicsAndOpensOne() throws Exception {
        postBy(me, "Morning run");
        MainFragmentActivity circle = Robolectric.buildActivity(MainFragmentActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://CIRCLE")).setup().visible().get();
        StandIn.await(backend, "/circle/api/topic");
        StandIn.await(backend, "/circle/api/timeline");
        RecyclerView posts = ((PullToRefreshRecyclerView) circle.findViewById(R.id.pull_recycler)).getRefreshableView();
        shadowOf(Looper.getMainLooper()).idle();
        backend.requests.clear();
        Views.tap(Views.text(posts, "更多"));
        MoreTopicActivity more = Robolectric.buildActivity(MoreTopicActivity.class, shadowOf(circle).getNextStartedActivity()).setup().visible().get();
        StandIn.await(backend, "/circle/api/topic");
        RecyclerView topics = ((PullToRefreshRecyclerView) more.findViewById(R.id.more_topic_list)).getRefreshableView();
        shadowOf(Looper.getMainLooper()).idle();
        backend.requests.clear();
        Views.drag(topics, topics.getWidth() / 2f, topics.getHeight() / 2f, 0, -300); // pulled up, the list asks for the topics after those it shows
        assertEquals(String.valueOf(backend.store.rows("topics").size()), StandIn.await(backend, "/circle/api/topic").get("start"));
        backend.requests.clear();
        Views.drag(topics, topics.getWidth() / 2f, topics.getHeight() / 2f, 0, 300); // pulled down, it reloads them from the first
        assertEquals("0", StandIn.await(backend, "/circle/api/topic").get("start"));
        Views.tap(find(topics, TextView.class, "#定向越野#"));
        Intent topic = shadowOf(more).getNextStartedActivity();
        assertEquals(TagsListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("定向越野", ((TopicModel) topic.getParcelableExtra(Constant.STRING)).getTitle());
    }

    /** What the image view shows once Glide's cross-fade from the placeholder (a TransitionDrawable) is over. */
    private static Drawable shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable fade = (TransitionDrawable) drawable;
            return fade.getDrawable(fade.getNumberOfLayers() - 1);
        }
        return drawable;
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
