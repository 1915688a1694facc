package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * /locus/api/*: footmarks, the user's own GPS tracks and the photo points along them.
 * Tables: `locus` {id (locus_id), uid, title, description, difficulty, addr, latitude, longitude, distance, duration,
 * pace, speed_avg, speed_max, elevation_max, ascent, realtime (the start, in seconds), ctime, cover, locus_file (URLs of the
 * uploaded files)}; `locus_points` {id, locus_id, key, fileurl, description, addr, latitude, longitude, realtime (the
 * point's time, in milliseconds, as the app sends and reads it as current_time), ctime}.
 */
public class Locus {
    private static final String[] TRACK = {"title", "difficulty", "addr", "latitude", "longitude", "distance", "duration",
            "pace", "speed_avg", "speed_max", "elevation_max", "ascent", "realtime"};

    static void register(Backend b) {
        b.route("/locus/api/home", Locus::home);
        b.route("/locus/api/my_locus", Locus::mine);
        b.route("/locus/api/detail", c -> view(c, track(c, c.get("locus_id"))));
        b.route("/locus/api/upload", Locus::upload);
        b.route("/locus/api/edit", Locus::edit);
        b.route("/locus/api/delete", Locus::delete);
        b.route("/locus/api/points", Locus::points);
        b.route("/locus/api/point_add", Locus::addPoint);
        b.route("/locus/api/point_edit", Locus::editPoint);
        b.route("/locus/api/point_delete", Locus::deletePoint);
    }

    /** The footmark home: the record button and the user's tracks, newest first. */
    static Object home(Call c) throws Refusal {
        JsonArray list = new JsonArray();
        for (JsonObject track : Circle.newestFirst(c.store.where("locus", "uid", c.uid()))) {
            JsonObject item = new JsonObject();
            item.addProperty("type", 0);
            item.add("title", track.get("title"));
            item.add("cover", track.get("cover"));
            item.add("description", track.get("description"));
            item.add("distance", track.get("distance"));
            item.addProperty("ctime", Circle.time(track.get("ctime").getAsLong()));
            item.addProperty("schema", Backend.schema("MY_LOCUS", track.get("id").getAsString()));
            list.add(item);
        }
        JsonObject button = new JsonObject();
        button.addProperty("txt", "记录轨迹");
        button.addProperty("b_c", "#1BB96B");
        button.addProperty("t_c", "#FFFFFF");
        JsonObject home = new JsonObject();
        home.add("button", button);
        home.add("list", list);
        return home;
    }

    static Object mine(Call c) throws Refusal {
        JsonArray tracks = new JsonArray();
        List<JsonObject> mine = Circle.newestFirst(c.store.where("locus", "uid", c.uid()));
        for (JsonObject track : Common.page(c, mine)) {
            tracks.add(view(c, track));
        }
        return tracks;
    }

    /** A recorded track: the multipart track file and its cover, with its figures; answers {locus_id}. */
    static Object upload(Call c) throws Refusal {
        int uid = c.uid();
        byte[] file = c.parts.get("file");
        if (file == null) {
            throw new Refusal(1001, "缺少轨迹文件");
        }
        JsonObject track = new JsonObject();
        int id = c.store.nextId("locus", "id");
        track.addProperty("id", id);
        track.addProperty("uid", uid);
        for (String field : TRACK) {
            track.addProperty(field, c.get(field));
        }
        track.addProperty("description", c.get("desciption"));
        track.addProperty("realtime", String.valueOf(Long.parseLong(c.get("realtime")) / 1000)); // sent in ms (the app's ctime)
        track.addProperty("ctime", Circle.now());
        track.addProperty("locus_file", keep(c, "locus/" + id + ".txt", file));
        byte[] cover = c.parts.get("cover");
        track.addProperty("cover", cover == null ? "" : keep(c, "locus/" + id + ".jpg", cover));
        c.store.add("locus", track);
        JsonObject answer = new JsonObject();
        answer.addProperty("locus_id", id);
        return answer;
    }

    static Object edit(Call c) throws Refusal {
        JsonObject track = track(c, c.get("locus_id"));
        for (String field : new String[]{"title", "cover", "difficulty", "addr", "description", "duration"}) {
            if (c.form.containsKey(field)) {
                track.addProperty(field, c.get(field));
            }
        }
        return null;
    }

    static Object delete(Call c) throws Refusal {
        JsonObject track = track(c, c.get("locus_id"));
        for (JsonObject point : c.store.where("locus_points", "locus_id", track.get("id").getAsString())) {
            c.store.remove("locus_points", point);
        }
        c.store.remove("locus", track);
        return null;
    }

    static Object points(Call c) throws Refusal {
        JsonArray points = new JsonArray();
        for (JsonObject point : c.store.where("locus_points", "locus_id", track(c, c.get("locus_id")).get("id").getAsString())) {
            JsonObject view = point.deepCopy();
            view.addProperty("id", point.get("id").getAsString());
            view.addProperty("type", "0");
            view.add("attach", point.get("fileurl"));
            view.add("current_time", point.get("realtime"));
            view.addProperty("ctime", Circle.time(point.get("ctime").getAsLong()));
            points.add(view);
        }
        return points;
    }

    static Object addPoint(Call c) throws Refusal {
        JsonObject track = track(c, c.get("locus_id"));
        JsonObject point = new JsonObject();
        point.addProperty("locus_id", track.get("id").getAsInt());
        for (String field : new String[]{"key", "fileurl", "description", "addr", "latitude", "longitude", "realtime"}) {
            point.addProperty(field, c.get(field));
        }
        point.addProperty("ctime", Circle.now());
        c.store.add("locus_points", point);
        return null;
    }

    /** id = the track, point_id = its point, desciption = the new text (the app's spelling). */
    static Object editPoint(Call c) throws Refusal {
        track(c, c.get("id"));
        point(c, c.get("point_id")).addProperty("description", c.get("desciption"));
        return null;
    }

    /** id = the point. */
    static Object deletePoint(Call c) throws Refusal {
        c.store.remove("locus_points", point(c, c.get("id")));
        return null;
    }

    /** The caller's track (RunTrackModel) with its point count and share info. */
    static JsonObject view(Call c, JsonObject track) {
        JsonObject view = track.deepCopy();
        String id = track.get("id").getAsString();
        view.addProperty("id", id);
        view.addProperty("locus_id", track.get("id").getAsInt());
        view.addProperty("ctime", Circle.time(track.get("ctime").getAsLong()));
        view.addProperty("points", c.store.where("locus_points", "locus_id", id).size());
        JsonObject share = new JsonObject();
        share.add("title", track.get("title"));
        share.add("thumb", track.get("cover"));
        share.addProperty("url", c.backend.address() + "/m/locus/" + id);
        view.add("shareinfo", share);
        return view;
    }

    /** A track of the caller's; another's or a missing one is refused. */
    static JsonObject track(Call c, String id) throws Refusal {
        return Circle.own(c, Circle.row(c, "locus", id, "轨迹不存在"));
    }

    /** A point on one of the caller's tracks. */
    static JsonObject point(Call c, String id) throws Refusal {
        JsonObject point = Circle.row(c, "locus_points", id, "足迹不存在");
        track(c, Store.str(point, "locus_id"));
        return point;
    }

    private static String keep(Call c, String key, byte[] data) {
        c.backend.files.put(key, data);
        return c.backend.fileUrl(key);
    }
}
