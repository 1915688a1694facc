package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Steps and tracks: /sport/api/report_health_detail and get_health_detail (a `steps` table: {id, uid, date yyyy-MM-dd,
 * steps, distance, calories, high}, one row a user and day), /member/api/set_glob_steps (the user's `glob_steps`),
 * step_share_cover (the seed's `step_covers`, file keys), /sport/api/report_track_data (a run's track file, kept in
 * files as track/FID and named by the run's `track`).
 */
public class Steps {

    static void register(Backend b) {
        b.route("/sport/api/report_health_detail", Steps::report);
        b.route("/sport/api/get_health_detail", Steps::days);
        b.route("/member/api/set_glob_steps", Steps::target);
        b.route("/member/api/step_share_cover", Steps::covers);
        b.route("/sport/api/report_track_data", Steps::track);
    }

    /** A day's steps: the latest report of the day stands. */
    static Object report(Call c) throws Refusal {
        int uid = c.uid();
        String date = c.need("date", "日期缺失");
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Refusal(1001, "日期有误");
        }
        JsonObject day = null;
        for (JsonObject row : c.store.where("steps", "uid", uid)) {
            if (date.equals(Store.str(row, "date"))) {
                day = row;
            }
        }
        if (day == null) {
            day = new JsonObject();
            day.addProperty("uid", uid);
            day.addProperty("date", date);
            c.store.add("steps", day);
        }
        day.addProperty("steps", Math.max(c.num("steps", 0), 0));
        for (String field : new String[]{"distance", "calories", "high"}) {
            day.addProperty(field, c.get(field));
        }
        return null;
    }

    /** The caller's days from startdate to enddate, oldest first (StepModel). */
    static Object days(Call c) throws Refusal {
        List<JsonObject> rows = c.store.where("steps", "uid", c.uid());
        rows.removeIf(row -> Store.str(row, "date").compareTo(c.get("startdate")) < 0
                || Store.str(row, "date").compareTo(c.get("enddate")) > 0);
        rows.sort(Comparator.comparing(row -> Store.str(row, "date")));
        JsonArray days = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject day = new JsonObject();
            day.addProperty("today", Store.str(row, "date"));
            day.addProperty("step", row.get("steps").getAsInt());
            for (String field : new String[]{"distance", "calories", "high"}) {
                day.addProperty(field, Store.str(row, field));
            }
            days.add(day);
        }
        return days;
    }

    static Object target(Call c) throws Refusal {
        int steps = c.num("steps", 0);
        if (steps <= 0) {
            throw new Refusal(1001, "请选择目标步数");
        }
        c.me().addProperty("glob_steps", steps);
        return null;
    }

    static Object covers(Call c) {
        JsonArray images = new JsonArray();
        for (JsonElement key : c.store.root.getAsJsonArray("step_covers")) {
            images.add(c.backend.fileUrl(key.getAsString()));
        }
        JsonObject covers = new JsonObject();
        covers.add("images", images);
        return covers;
    }

    /** The caller's run's track file (multipart "file"). */
    static Object track(Call c) throws Refusal {
        JsonObject run = c.store.find("runs", "id", c.get("fid"));
        if (run == null || !Store.str(run, "uid").equals(String.valueOf(c.uid()))) {
            throw new Refusal(1004, "跑步记录不存在");
        }
        byte[] file = c.parts.get("file");
        if (file == null) {
            throw new Refusal(1001, "轨迹文件缺失");
        }
        c.backend.files.put("track/" + Store.str(run, "id"), file);
        run.addProperty("track", c.backend.fileUrl("track/" + Store.str(run, "id")));
        return null;
    }
}
