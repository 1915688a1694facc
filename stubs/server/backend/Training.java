package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The training camp: /run/api/training_level (the seed's levels), training_resource (a level's checkpoints laid out around
 * where the runner stands: seeded points lie `north` and `east` metres of the start), training_finish (the clocks read
 * from the track file). A training run is a `runs` row of kind "training" on line 0 with its `level` and laid-out `points`.
 */
public class Training {

    static void register(Backend b) {
        b.route("/run/api/training_level", Training::levels);
        b.route("/run/api/training_resource", Training::resource);
        b.route("/run/api/training_finish", Training::finish);
    }

    static Object levels(Call c) {
        JsonArray levels = new JsonArray();
        for (JsonElement seed : c.store.object("training").getAsJsonArray("difficult")) {
            JsonObject level = new JsonObject();
            for (String field : new String[]{"level", "name", "desc"}) {
                level.add(field, seed.getAsJsonObject().get(field));
            }
            levels.add(level);
        }
        JsonObject data = new JsonObject();
        data.add("difficult", levels);
        return data;
    }

    static JsonObject level(Store store, String id) throws Refusal {
        for (JsonElement level : store.object("training").getAsJsonArray("difficult")) {
            if (Store.str(level.getAsJsonObject(), "level").equals(id)) {
                return level.getAsJsonObject();
            }
        }
        throw new Refusal(4004, "没有这个难度");
    }

    /** Starts a training run of the level at the runner's position (an earlier unfinished one is given up). */
    static Object resource(Call c) throws Refusal {
        int uid = c.uid();
        JsonObject level = level(c.store, c.need("level", "请选择难度"));
        double lat = c.dbl("latitude", 0);
        double lng = c.dbl("longitude", 0);
        if (lat == 0 && lng == 0) {
            throw new Refusal(1001, "还没有定位");
        }
        for (JsonObject run : c.store.where("runs", "uid", uid)) {
            if ("training".equals(Store.str(run, "kind")) && "running".equals(Store.str(run, "status"))) {
                run.addProperty("status", "cancelled");
            }
        }
        JsonArray points = new JsonArray();
        for (JsonElement p : level.getAsJsonArray("points")) {
            JsonObject seed = p.getAsJsonObject();
            double north = Store.num(seed, "north");
            double east = Store.num(seed, "east");
            points.add(Runs.point(c, seed, "0", String.format(Locale.US, "%.6f", lat + north / 111320.0),
                    String.format(Locale.US, "%.6f", lng + east / (111320.0 * Math.cos(Math.toRadians(lat))))));
        }
        JsonObject run = Runs.start(c.store, uid, 0, "");
        run.addProperty("kind", "training");
        run.addProperty("level", Store.str(level, "level"));
        run.add("points", points);
        JsonObject info = Runs.info(c, level, "training-" + Store.str(level, "level"), level.get("radius"), (int) Store.num(level, "limit_time"));
        info.addProperty("run_type", "1");
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("points", points);
        return data;
    }

    /** The track file's rows (time s, lng, lat, ...): a point is clocked where the track first comes within its radius. */
    static Object finish(Call c) throws Refusal {
        JsonObject run = null;
        for (JsonObject row : c.store.where("runs", "uid", c.uid())) {
            if ("training".equals(Store.str(row, "kind")) && "running".equals(Store.str(row, "status"))
                    && Store.str(row, "level").equals(c.get("level"))) {
                run = row;
            }
        }
        if (run == null) {
            throw new Refusal(4001, "没有进行中的训练");
        }
        byte[] track = c.parts.get("file");
        if (track == null) {
            throw new Refusal(1001, "没有轨迹文件");
        }
        double radius = Store.num(level(c.store, Store.str(run, "level")), "radius");
        JsonArray points = run.getAsJsonArray("points");
        for (String row : new String(track, StandardCharsets.UTF_8).split("\n")) {
            String[] fields = row.split(",");
            if (fields.length < 3) {
                continue;
            }
            double lng = Runs.number(fields[1]);
            double lat = Runs.number(fields[2]);
            for (JsonElement p : points) {
                JsonObject point = p.getAsJsonObject();
                if (Runs.clockOf(run, Store.str(point, "id")) == null
                        && Runs.meters(lat, lng, Store.num(point, "lat"), Store.num(point, "lng")) <= radius) {
                    run.getAsJsonArray("clocks").add(Runs.clock(point, (long) Runs.number(fields[0]) * 1000, lat, lng));
                }
            }
        }
        long start = (long) c.dbl("start_time", 0);
        run.addProperty("start_time", start);
        Runs.close(run, points, (long) c.dbl("end_time", start) - start, c);
        return null;
    }
}
