package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * /circle/api/* and /comment/api/*: the circle's posts, topics, comments, likes and shares.
 * Tables: `posts` {id (tid), uid, text, type 1 pictures | 2 video, imgs [url], video, addr, city, position, topicid,
 * line_id, isfrom, ctime, view_cnt (kept by /common/api/count for module 3), share_cnt, likes [uid]};
 * `comments` {id (commentid), module, objectid, uid, content, parentid, to_uid, to_nickname, ctime};
 * seed `topics` {id, title, cover, follownum}. A comment, a reply or a like on a post gives its author a remind (Common),
 * unless the author made it.
 */
public class Circle {

    static void register(Backend b) {
        b.route("/circle/api/timeline", Circle::timeline);
        b.route("/circle/api/detail", c -> view(c, post(c, c.get("tid"))));
        b.route("/circle/api/send", Circle::send);
        b.route("/circle/api/delete", Circle::delete);
        b.route("/circle/api/topic", c -> Common.page(c, c.store.rows("topics")));
        b.route("/circle/api/get_forward_info", Circle::forwardInfo);
        b.route("/comment/api/comment_list", Circle::comments);
        b.route("/comment/api/send", Circle::comment);
        b.route("/comment/api/delete", Circle::deleteComment);
        b.route("/comment/api/like", Circle::like);
        b.route("/comment/api/share", Circle::share);
    }

    /** Newest first: after lasttid, or from start; by topicid; objectid = one user's posts ("mine"). */
    static Object timeline(Call c) {
        List<JsonObject> posts = new ArrayList<>();
        int lasttid = c.num("lasttid", 0);
        for (JsonObject post : newestFirst(c.store.rows("posts"))) {
            if ((lasttid <= 0 || post.get("id").getAsInt() < lasttid)
                    && (c.get("topicid").isEmpty() || c.get("topicid").equals(Store.str(post, "topicid")))
                    && (c.get("objectid").isEmpty() || c.get("objectid").equals(Store.str(post, "uid")))) {
                posts.add(post);
            }
        }
        JsonArray views = new JsonArray();
        for (JsonObject post : Common.page(c, posts)) {
            views.add(view(c, post));
        }
        return views;
    }

    /** A post from the text and the uploaded media URLs (imgurl joined by '|'). */
    static Object send(Call c) throws Refusal {
        JsonObject me = c.me();
        JsonArray imgs = new JsonArray();
        for (String url : c.get("imgurl").split("[|,]")) {
            if (!url.trim().isEmpty()) {
                imgs.add(url.trim());
            }
        }
        if (c.get("text").trim().isEmpty() && imgs.size() == 0 && c.get("videourl").isEmpty()) {
            throw new Refusal(1001, "说点什么吧");
        }
        JsonObject post = new JsonObject();
        post.addProperty("uid", me.get("uid").getAsInt());
        post.addProperty("text", c.get("text").trim());
        post.addProperty("type", c.get("videourl").isEmpty() ? 1 : 2);
        post.add("imgs", imgs);
        post.addProperty("video", c.get("videourl"));
        post.addProperty("addr", c.get("location"));
        post.addProperty("city", c.get("city"));
        post.addProperty("position", c.get("position"));
        post.addProperty("topicid", c.get("topicid"));
        post.addProperty("line_id", c.get("line_id"));
        post.addProperty("isfrom", c.get("isfrom"));
        post.addProperty("ctime", now());
        post.addProperty("view_cnt", 0);
        post.addProperty("share_cnt", 0);
        post.add("likes", new JsonArray());
        c.store.add("posts", post);
        JsonObject sent = new JsonObject();
        sent.addProperty("tid", post.get("id").getAsString());
        sent.add("shareinfo", shareInfo(c, post));
        return sent;
    }

    static Object delete(Call c) throws Refusal {
        JsonObject post = own(c, post(c, c.get("tid")));
        c.store.remove("posts", post);
        for (JsonObject comment : comments(c, post)) {
            c.store.remove("comments", comment);
        }
        return null;
    }

    /** The line a post forwards (objectid = line id). */
    static Object forwardInfo(Call c) throws Refusal {
        return relation(row(c, "lines", c.get("objectid"), "线路不存在"));
    }

    /** A post's comments, newest first: from start, or after lastcommentid. */
    static Object comments(Call c) throws Refusal {
        List<JsonObject> found = new ArrayList<>();
        int last = c.num("lastcommentid", 0);
        for (JsonObject comment : comments(c, post(c, c.get("objectid")))) {
            if (last <= 0 || comment.get("id").getAsInt() < last) {
                found.add(comment);
            }
        }
        JsonArray views = new JsonArray();
        for (JsonObject comment : Common.page(c, found)) {
            views.add(commentView(c, comment));
        }
        return views;
    }

    /** A comment on a post; a reply keeps its parentid, to_uid and to_nickname. */
    static Object comment(Call c) throws Refusal {
        JsonObject me = c.me();
        JsonObject post = post(c, c.get("objectid"));
        JsonObject comment = new JsonObject();
        comment.addProperty("module", c.get("module"));
        comment.addProperty("objectid", post.get("id").getAsInt());
        comment.addProperty("uid", me.get("uid").getAsInt());
        comment.addProperty("content", c.need("content", "请输入评论内容"));
        comment.addProperty("parentid", c.get("parentid"));
        comment.addProperty("to_uid", c.get("to_uid"));
        comment.addProperty("to_nickname", c.get("to_nickname"));
        comment.addProperty("ctime", now());
        remind(c, post, c.get("parentid").isEmpty() ? "评论了你的动态" : "回复了你的动态", comment.get("content").getAsString());
        return commentView(c, c.store.add("comments", comment));
    }

    static Object deleteComment(Call c) throws Refusal {
        c.store.remove("comments", own(c, row(c, "comments", c.get("commentid"), "评论不存在")));
        return null;
    }

    /** method 1 likes, -1 takes it back; once a user. */
    static Object like(Call c) throws Refusal {
        JsonPrimitive uid = new JsonPrimitive(c.uid());
        JsonObject post = post(c, c.get("objectid"));
        JsonArray likes = post.getAsJsonArray("likes");
        if ("-1".equals(c.get("method"))) {
            if (!likes.remove(uid)) {
                throw new Refusal(1005, "还没有赞过");
            }
        } else if (likes.contains(uid)) {
            throw new Refusal(1005, "已经赞过了");
        } else {
            likes.add(uid);
            remind(c, post, "赞了你的动态", Store.str(post, "text"));
        }
        return null;
    }

    /** A remind to the post's author of what the caller did (title), opening the post. */
    private static void remind(Call c, JsonObject post, String title, String content) throws Refusal {
        if (post.get("uid").getAsInt() == c.uid()) {
            return;
        }
        JsonObject target = new JsonObject();
        target.addProperty("t", 1);
        target.addProperty("m", "CIRCLE_DETAIL");
        target.addProperty("v", post.get("id").getAsString());
        JsonObject remind = new JsonObject();
        remind.add("uid", post.get("uid"));
        remind.addProperty("title", Store.str(c.me(), "nick") + title);
        remind.addProperty("content", content);
        remind.addProperty("cover", post.getAsJsonArray("imgs").size() > 0 ? post.getAsJsonArray("imgs").get(0).getAsString() : "");
        remind.addProperty("ctime", Common.now());
        remind.addProperty("schema", Backend.schema("CIRCLE_DETAIL", post.get("id").getAsString()));
        remind.addProperty("nick", Store.str(c.me(), "nick"));
        remind.addProperty("headface", Store.str(c.me(), "headface"));
        remind.add("target", target);
        c.store.add("reminds", remind);
    }

    /** Counts a circle post's share (module 3); any share answers the message to show. */
    static Object share(Call c) throws Refusal {
        c.me();
        if ("3".equals(c.get("module"))) {
            JsonObject post = post(c, c.get("objectid"));
            post.addProperty("share_cnt", post.get("share_cnt").getAsInt() + 1);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", "分享成功");
        return answer;
    }

    /** The post as the app reads it (CircleInfoModel), with isliked for the caller. */
    static JsonObject view(Call c, JsonObject post) {
        JsonObject view = new JsonObject();
        view.addProperty("tid", post.get("id").getAsString());
        view.addProperty("title", Store.str(post, "text"));
        view.addProperty("type", post.get("type").getAsInt());
        view.addProperty("formattime", time(post.get("ctime").getAsLong()));
        view.addProperty("addr", Store.str(post, "addr"));
        view.addProperty("position", Store.str(post, "position"));
        JsonArray imgs = new JsonArray();
        for (JsonElement url : post.getAsJsonArray("imgs")) {
            JsonObject img = new JsonObject();
            img.add("url", url);
            img.add("thumb", url);
            imgs.add(img);
        }
        if (post.get("type").getAsInt() == 2) {
            JsonObject video = new JsonObject();
            video.addProperty("url", Store.str(post, "video"));
            video.addProperty("filetype", 2);
            view.add("videofile", video);
            view.addProperty("cover", imgs.size() > 0 ? Store.str(imgs.get(0).getAsJsonObject(), "url") : "");
        } else {
            view.add("imgfile", imgs);
        }
        view.add("author", author(c, post.get("uid").getAsInt()));
        JsonArray likes = new JsonArray();
        for (JsonElement uid : post.getAsJsonArray("likes")) {
            likes.add(author(c, uid.getAsInt()));
        }
        view.add("likes", likes);
        view.addProperty("like_cnt", likes.size());
        view.addProperty("isliked", c.user != null && post.getAsJsonArray("likes").contains(c.user.get("uid")) ? 1 : 0);
        view.addProperty("is_collect", c.user != null && Passport.collected(c.store, Store.str(c.user, "uid"), "3", post.get("id").getAsString()) != null ? 1 : 0);
        view.addProperty("view_cnt", (int) Store.num(post, "view_cnt"));
        view.addProperty("share_cnt", (int) Store.num(post, "share_cnt"));
        List<JsonObject> comments = comments(c, post);
        view.addProperty("cmt_cnt", comments.size());
        JsonArray commentViews = new JsonArray();
        for (JsonObject comment : comments) {
            commentViews.add(commentView(c, comment));
        }
        view.add("comments", commentViews);
        JsonObject topic = c.store.find("topics", "id", Store.str(post, "topicid"));
        JsonArray topics = new JsonArray();
        if (topic != null) {
            JsonObject tag = new JsonObject();
            tag.add("id", topic.get("id"));
            tag.add("topicname", topic.get("title"));
            topics.add(tag);
        }
        view.add("topics", topics);
        JsonObject line = c.store.find("lines", "id", Store.str(post, "line_id"));
        if (line != null) {
            view.add("relation", relation(line));
        }
        view.add("shareinfo", shareInfo(c, post));
        view.addProperty("schema", Backend.schema("CIRCLE_DETAIL", post.get("id").getAsString()));
        return view;
    }

    static JsonObject commentView(Call c, JsonObject comment) {
        JsonObject author = author(c, comment.get("uid").getAsInt());
        JsonObject view = new JsonObject();
        view.addProperty("commentid", comment.get("id").getAsString());
        view.add("uid", author.get("uid"));
        view.add("nickname", author.get("nick"));
        view.add("headface", author.get("headface"));
        view.add("content", comment.get("content"));
        view.addProperty("createtime", time(comment.get("ctime").getAsLong()));
        view.addProperty("formattime", time(comment.get("ctime").getAsLong()));
        JsonObject parent = c.store.find("comments", "id", Store.str(comment, "parentid"));
        if (parent != null) {
            JsonObject reply = new JsonObject();
            reply.add("nickname", comment.get("to_nickname"));
            reply.add("content", parent.get("content"));
            view.add("reply", reply);
        }
        return view;
    }

    /** A user as a post's author or liker: uid, nick, headface. */
    static JsonObject author(Call c, int uid) {
        JsonObject user = c.store.find("users", "uid", uid);
        JsonObject author = new JsonObject();
        author.addProperty("uid", uid);
        author.addProperty("nick", Store.str(user, "nick"));
        author.addProperty("headface", Store.str(user, "headface"));
        return author;
    }

    static JsonObject relation(JsonObject line) {
        JsonObject relation = new JsonObject();
        relation.addProperty("title", Store.str(line, "title"));
        relation.addProperty("sub_title", Store.str(line, "sub_title"));
        relation.addProperty("cover", Store.str(line, "cover"));
        relation.addProperty("schema", Backend.schema("LINE_INFO", Store.str(line, "id")));
        return relation;
    }

    static JsonObject shareInfo(Call c, JsonObject post) {
        JsonObject share = new JsonObject();
        share.addProperty("title", Store.str(post, "text"));
        share.addProperty("content", Store.str(post, "text"));
        share.addProperty("url", c.backend.address() + "/m/circle/" + post.get("id").getAsString());
        share.addProperty("thumb", post.getAsJsonArray("imgs").size() > 0 ? post.getAsJsonArray("imgs").get(0).getAsString() : "");
        return share;
    }

    static JsonObject post(Call c, String tid) throws Refusal {
        return row(c, "posts", tid, "动态不存在或已删除");
    }

    /** The row of table whose id is id, else error 1001 with message. */
    static JsonObject row(Call c, String table, String id, String missing) throws Refusal {
        JsonObject row = c.store.find(table, "id", id);
        if (row == null) {
            throw new Refusal(1001, missing);
        }
        return row;
    }

    /** A post's comments, newest first. */
    static List<JsonObject> comments(Call c, JsonObject post) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : c.store.where("comments", "objectid", post.get("id").getAsString())) {
            if ("3".equals(Store.str(comment, "module"))) {
                found.add(comment);
            }
        }
        return newestFirst(found);
    }

    /** The row when it is the caller's (its uid), else error 1004. */
    static JsonObject own(Call c, JsonObject row) throws Refusal {
        if (row.get("uid").getAsInt() != c.uid()) {
            throw new Refusal(1004, "只能操作自己的内容");
        }
        return row;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        return sorted;
    }

    /** Seconds since the epoch. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** seconds → "yyyy-MM-dd HH:mm". */
    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
