package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * /place/api/*: lines and places, their details, lists and search. A line's fields read here besides the shared ones:
 * place_id, env_type, team_limit, agent_id, notice, is_share (of a user's line), active_time "yyyy-MM-dd - yyyy-MM-dd"
 * (its period). `places` rows: {id, title, cover, city, address, desc, latitude, longitude, pics [file key]}.
 * `specials` rows: {id, title, sub_title, cover, lines [line id]}, the themes theme_list offers, each opening its lines
 * (special_list). `hot_search`: the words search offers.
 */
public class Places {

    static void register(Backend b) {
        b.route("/place/api/orun_detail", Places::detail);
        b.route("/place/api/search", Places::search);
        b.route("/place/api/hot_search", c -> c.store.root.get("hot_search"));
        b.route("/place/api/place_list", Places::placeList);
        b.route("/place/api/special_list", Places::special);
        b.route("/place/api/theme_list", Places::themes);
        b.route("/place/api/agent_line_list", Places::agentLines);
        b.route("/place/api/album", Places::album);
        b.route("/place/api/place_detail", Places::placeDetail);
        b.route("/place/api/near_place", Places::nearPlaces);
    }

    /** The line the form field names, else error 1004. */
    static JsonObject line(Call c, String field) throws Refusal {
        JsonObject line = c.store.find("lines", "id", c.get(field).trim());
        if (line == null) {
            throw new Refusal(1004, "线路不存在");
        }
        return line;
    }

    static boolean free(JsonObject line) {
        return Store.num(line, "price") <= 0;
    }

    /** The lines anyone may find: the seeded ones and the users' lines they share. */
    static List<JsonObject> listed(Store store) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : store.rows("lines")) {
            if (Store.str(line, "owner").isEmpty() || "1".equals(Store.str(line, "is_share"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The rows from the form's start, at most its limit (20 when not given). */
    static <T> List<T> page(List<T> rows, Call c) {
        int start = Math.min(Math.max(c.num("start", 0), 0), rows.size());
        return new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + c.num("limit", 20))));
    }

    /** A line as the app's lists read it (LinesModel, FocusModel, AgentModel, ApplyModel...), opening its detail. */
    static JsonObject card(JsonObject line) {
        JsonObject card = new JsonObject();
        for (String field : new String[]{"id", "title", "sub_title", "cover", "distance", "price", "pay_type", "is_team",
                "city", "address", "active_time", "need_code", "run_type", "env_type", "latitude", "longitude"}) {
            card.addProperty(field, Store.str(line, field));
        }
        card.addProperty("desc", Store.str(line, "intro"));
        card.addProperty("location", (Store.str(line, "city") + " " + Store.str(line, "address")).trim());
        card.addProperty("mark_num", String.valueOf(line.has("points") ? line.getAsJsonArray("points").size() : 0));
        card.addProperty("play_attr", "1".equals(Store.str(line, "is_team")) ? "团队赛" : "个人赛");
        card.addProperty("schema", Backend.schema("ORUN_INFO", Store.str(line, "id")));
        return card;
    }

    static JsonArray cards(List<JsonObject> lines) {
        JsonArray cards = new JsonArray();
        for (JsonObject line : lines) {
            cards.add(card(line));
        }
        return cards;
    }

    /** The line's period from its active_time: its first day's start and its last day's end (ms); null when it has none. */
    static long[] period(JsonObject line) {
        String[] days = Store.str(line, "active_time").split(" - ");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return new long[]{day.parse(days[0].trim()).getTime(), day.parse(days[1].trim()).getTime() + 86400000L};
        } catch (ParseException | ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * orun_detail (and line_detail): the line, with the action button for the caller's state: sign up, pay, wait for the
     * start or go (status -1: the button does nothing, before the start and after the end); pre_reg 1 and lefttime while a
     * line that takes sign-ups has not begun; download for who may run it; show_rank once it has a ranked run.
     */
    static Object detail(Call c) throws Refusal {
        JsonObject line = line(c, "id");
        String id = Store.str(line, "id");
        JsonObject detail = card(line);
        for (String field : new String[]{"intro", "notice", "place_id", "reg_time"}) {
            detail.addProperty(field, Store.str(line, field));
        }
        long now = System.currentTimeMillis();
        long[] period = period(line);
        boolean ahead = period != null && now < period[0];
        boolean over = period != null && now >= period[1];
        JsonObject order = c.user == null || free(line) ? null : SignUp.order(c.store, Store.str(c.user, "uid"), id);
        boolean paid = free(line) || order != null && "paid".equals(Store.str(order, "status"));
        detail.addProperty("pre_reg", !free(line) && ahead ? "1" : "0");
        if (ahead) {
            detail.addProperty("lefttime", (period[0] - now + 86399999L) / 86400000L + "天");
        }
        detail.addProperty("download", paid && !over ? 1 : 0);
        detail.addProperty("show_rank", Results.best(c.store, line).isEmpty() ? 0 : 1);
        detail.addProperty("rank_schema", Backend.schema("RANK", id));
        if (!Store.str(line, "place_id").isEmpty()) {
            detail.addProperty("parent", Backend.schema("PLACE_INFO", Store.str(line, "place_id")));
        }
        boolean admin = c.user != null && (Store.str(line, "owner").equals(Store.str(c.user, "uid"))
                || line.has("admins") && line.getAsJsonArray("admins").contains(c.user.get("uid")));
        detail.addProperty("is_admin", admin ? 1 : 0);
        boolean running = false;
        for (JsonObject run : c.user == null ? new ArrayList<JsonObject>() : c.store.where("runs", "uid", Store.str(c.user, "uid"))) {
            running |= id.equals(Store.str(run, "line_id")) && "running".equals(Store.str(run, "status"));
        }
        String text = "1".equals(Store.str(line, "is_team")) ? "组队参赛" : "开始挑战";
        if (over) {
            text = "活动已结束";
        } else if (!free(line) && order == null) {
            text = "立即报名";
        } else if (!paid) {
            text = "去支付";
        } else if (ahead) {
            text = "活动未开始";
        } else if (running) {
            text = "继续挑战";
        }
        boolean shut = over || paid && ahead;
        JsonObject button = new JsonObject();
        button.addProperty("txt", text);
        button.addProperty("t_c", "#ffffff");
        button.addProperty("b_c", shut ? "#cccccc" : "#ff6600");
        button.addProperty("status", shut ? -1 : 0);
        detail.add("button", button);
        return detail;
    }

    /** Lines whose code is q open at once (share_code); else the lines and places whose names or places hold q. */
    static Object search(Call c) throws Refusal {
        String q = c.need("q", "请输入关键字").toLowerCase();
        JsonObject found = new JsonObject();
        for (JsonObject line : c.store.rows("lines")) {
            if (q.equalsIgnoreCase(Store.str(line, "code"))) {
                JsonObject code = new JsonObject();
                code.addProperty("schema", Backend.schema("ORUN_INFO", Store.str(line, "id")));
                found.add("share_code", code);
                return found;
            }
        }
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : listed(c.store)) {
            if (holds(line, q, "title", "sub_title", "city", "address")) {
                lines.add(line);
            }
        }
        JsonArray places = new JsonArray();
        for (JsonObject place : c.store.rows("places")) {
            if (holds(place, q, "title", "city", "address")) {
                places.add(place(c.store, place));
            }
        }
        found.add("line", cards(lines));
        found.add("place", places);
        return found;
    }

    private static boolean holds(JsonObject row, String q, String... fields) {
        for (String field : fields) {
            if (Store.str(row, field).toLowerCase().contains(q)) {
                return true;
            }
        }
        return false;
    }

    /** A place as its lists read it (MovementModel, NearModel). */
    private static JsonObject place(Store store, JsonObject place) {
        JsonObject card = new JsonObject();
        for (String field : new String[]{"id", "title", "cover", "city", "address", "desc"}) {
            card.addProperty(field, Store.str(place, field));
        }
        card.addProperty("latitude", Store.num(place, "latitude"));
        card.addProperty("longitude", Store.num(place, "longitude"));
        card.addProperty("location", Store.str(place, "city") + " " + Store.str(place, "address"));
        card.addProperty("line_nums", String.valueOf(store.where("lines", "place_id", Store.str(place, "id")).size()));
        card.addProperty("schema", Backend.schema("PLACE_INFO", Store.str(place, "id")));
        return card;
    }

    static Object placeList(Call c) {
        JsonArray places = new JsonArray();
        for (JsonObject place : page(c.store.rows("places"), c)) {
            places.add(place(c.store, place));
        }
        return places;
    }

    /** The themes (specials), each opening its lines. */
    static Object themes(Call c) {
        JsonArray themes = new JsonArray();
        for (JsonObject special : page(c.store.rows("specials"), c)) {
            JsonObject theme = new JsonObject();
            for (String field : new String[]{"title", "sub_title", "cover"}) {
                theme.addProperty(field, Store.str(special, field));
            }
            theme.addProperty("schema", Backend.schema("SPECIAL", Store.str(special, "id")));
            themes.add(theme);
        }
        return themes;
    }

    /** The special the id names: its title and those of its lines anyone may find. */
    static Object special(Call c) throws Refusal {
        JsonObject found = c.store.find("specials", "id", c.get("id").trim());
        if (found == null) {
            throw new Refusal(1004, "专题不存在");
        }
        List<JsonObject> lines = listed(c.store);
        lines.removeIf(line -> !found.getAsJsonArray("lines").contains(line.get("id")));
        JsonObject special = new JsonObject();
        special.addProperty("title", Store.str(found, "title"));
        special.add("list", cards(lines));
        return special;
    }

    /** The lines of the caller's agency. */
    static Object agentLines(Call c) throws Refusal {
        String agent = Store.str(c.me(), "agent_id");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : c.store.rows("lines")) {
            if (!"0".equals(agent) && agent.equals(Store.str(line, "agent_id"))) {
                lines.add(line);
            }
        }
        return cards(page(lines, c));
    }

    private static JsonObject placeOf(Call c) throws Refusal {
        JsonObject place = c.store.find("places", "id", c.get("id").trim());
        if (place == null) {
            throw new Refusal(1004, "场地不存在");
        }
        return place;
    }

    /** A place's pictures (VideoModel). */
    static Object album(Call c) throws Refusal {
        List<JsonElement> pics = new ArrayList<>();
        placeOf(c).getAsJsonArray("pics").forEach(pics::add);
        JsonArray album = new JsonArray();
        for (JsonElement key : page(pics, c)) {
            JsonObject pic = new JsonObject();
            pic.addProperty("url", c.backend.fileUrl(key.getAsString()));
            pic.addProperty("filetype", 1);
            album.add(pic);
        }
        return album;
    }

    /** A place with its lines, and the other lines around it, nearest first. */
    static Object placeDetail(Call c) throws Refusal {
        JsonObject place = placeOf(c);
        JsonObject detail = place(c.store, place);
        detail.addProperty("pic_num", place.getAsJsonArray("pics").size());
        detail.add("lines", cards(c.store.where("lines", "place_id", Store.str(place, "id"))));
        JsonArray around = new JsonArray();
        for (JsonObject line : nearest(listed(c.store), Store.num(place, "latitude"), Store.num(place, "longitude"))) {
            if (!Store.str(line, "place_id").equals(Store.str(place, "id"))) {
                JsonObject card = card(line);
                card.addProperty("distance", km(line, place));
                around.add(card);
            }
        }
        detail.add("around", around);
        return detail;
    }

    /** The places nearest the caller's position first (but the one named by id). */
    static Object nearPlaces(Call c) {
        JsonObject here = new JsonObject();
        here.addProperty("latitude", c.dbl("latitude", 0));
        here.addProperty("longitude", c.dbl("longitude", 0));
        JsonArray near = new JsonArray();
        for (JsonObject place : nearest(c.store.rows("places"), c.dbl("latitude", 0), c.dbl("longitude", 0))) {
            if (!Store.str(place, "id").equals(c.get("id"))) {
                JsonObject card = place(c.store, place);
                card.addProperty("distance", km(place, here));
                near.add(card);
            }
        }
        return near;
    }

    private static List<JsonObject> nearest(List<JsonObject> rows, double lat, double lng) {
        rows.sort(Comparator.comparingDouble(row -> distance(Store.num(row, "latitude"), Store.num(row, "longitude"), lat, lng)));
        return rows;
    }

    private static String km(JsonObject a, JsonObject b) {
        return String.format("%.1fkm", distance(Store.num(a, "latitude"), Store.num(a, "longitude"),
                Store.num(b, "latitude"), Store.num(b, "longitude")));
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }
}
