package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * What the home tabs read from the other modules' tables: /place/api/line_list (the `lines` rows without an owner, by
 * distance from the sign's loc, or by their `sort`), /sport/api/orun_unfinish_check (the caller's running line run in
 * `runs`) and /member/api/profile (the caller's runs and sign-up cards, the seed's homepage.mine_banner and mine_btns).
 */
public class Home {

    static void register(Backend b) {
        b.route("/place/api/line_list", Home::lineList);
        b.route("/sport/api/orun_unfinish_check", Home::unfinished);
        b.route("/member/api/profile", Home::profile);
    }

    /** lat,lng of the sign's loc, or null when the app has no fix ("" or "0,0"). */
    private static double[] position(Call c) {
        String[] loc = String.valueOf(c.sign.get("loc")).split(",");
        try {
            double[] at = {Double.parseDouble(loc[0]), Double.parseDouble(loc[1])};
            return at[0] == 0 && at[1] == 0 ? null : at;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Metres between a position and a line's start (haversine). */
    private static double metres(double[] at, JsonObject line) {
        double lat1 = Math.toRadians(at[0]);
        double lat2 = Math.toRadians(Store.num(line, "latitude"));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Store.num(line, "longitude") - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** is_position=1: nearest first; otherwise (sort_type=1) by the lines' sort, highest first. start, limit. */
    static Object lineList(Call c) {
        double[] at = position(c);
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : c.store.rows("lines")) {
            if (!line.has("owner")) {
                lines.add(line);
            }
        }
        if ("1".equals(c.get("is_position")) && at != null) {
            lines.sort(Comparator.comparingDouble(line -> metres(at, line)));
        } else {
            lines.sort(Comparator.comparingDouble(line -> -Store.num(line, "sort")));
        }
        JsonArray list = new JsonArray();
        for (JsonObject line : Common.page(c, lines)) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "title", "sub_title", "cover", "price", "pay_type", "is_team", "active_time"}) {
                row.addProperty(field, Store.str(line, field));
            }
            row.addProperty("location", Store.str(line, "address"));
            row.addProperty("mark_num", line.has("points") ? line.getAsJsonArray("points").size() : 0);
            double metres = at == null ? -1 : metres(at, line);
            row.addProperty("distance", metres < 0 ? "" : metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000));
            row.addProperty("schema", Backend.schema("ORUN_INFO", Store.str(line, "id")));
            list.add(row);
        }
        return list;
    }

    /** The caller's running line run: {title, schema} leading back into it (ORUN lineId|fid|1|run_type|env_type); else no data. */
    static Object unfinished(Call c) {
        for (JsonObject run : c.user == null ? new ArrayList<JsonObject>() : c.store.where("runs", "uid", Store.str(c.user, "uid"))) {
            JsonObject line = c.store.find("lines", "id", Store.str(run, "line_id"));
            if ("running".equals(Store.str(run, "status")) && "line".equals(Store.str(run, "kind")) && line != null) {
                JsonObject data = new JsonObject();
                data.addProperty("title", "有未完成的比赛：" + Store.str(line, "title"));
                data.addProperty("schema", Backend.schema("ORUN", Store.str(line, "id") + "|" + Store.str(run, "id") + "|1|"
                        + or(Store.str(line, "run_type"), "0") + "|" + or(Store.str(line, "env_type"), "0")));
                return data;
            }
        }
        return null;
    }

    private static String or(String value, String otherwise) {
        return value.isEmpty() ? otherwise : value;
    }

    /**
     * The Me tab: recent_run (the caller's last finished line run, leading to its result; training runs have none),
     * sportinfo (how many lines the caller has finished, and the day of the last), reg_card (the caller's sign-up cards:
     * the first three, more behind REG_CARD_LIST), and the seed's banner and buttons.
     */
    static Object profile(Call c) throws Refusal {
        c.me();
        JsonObject data = new JsonObject();
        List<String> lines = new ArrayList<>();
        String recentDay = "";
        for (JsonObject run : c.store.where("runs", "uid", c.uid())) {
            JsonObject line = c.store.find("lines", "id", Store.str(run, "line_id"));
            if ("finished".equals(Store.str(run, "status")) && "line".equals(Store.str(run, "kind")) && line != null) {
                JsonObject recent = new JsonObject();
                recent.addProperty("title", Store.str(line, "title"));
                recent.addProperty("ctime", Results.format("yyyy-MM-dd", (long) Store.num(run, "end_time")));
                recent.addProperty("schema", Backend.schema("MY_ORUN", Store.str(run, "id")));
                data.add("recent_run", recent);
                recentDay = recent.get("ctime").getAsString();
                if (!lines.contains(Store.str(line, "id"))) {
                    lines.add(Store.str(line, "id"));
                }
            }
        }
        JsonObject sport = new JsonObject();
        sport.addProperty("line", String.valueOf(lines.size()));
        sport.addProperty("recent", recentDay);
        data.add("sportinfo", sport);
        JsonArray cards = (JsonArray) Joining.cards(c);
        JsonObject regCard = new JsonObject();
        regCard.addProperty("is_show", cards.size() > 0 ? 1 : 0);
        regCard.addProperty("show_more", cards.size() > 3 ? 1 : 0);
        regCard.addProperty("more_schema", "orun://REG_CARD_LIST");
        while (cards.size() > 3) {
            cards.remove(3);
        }
        regCard.add("data", cards);
        data.add("reg_card", regCard);
        data.add("banner", Common.local(c.backend, c.store.object("homepage").get("mine_banner")));
        data.add("btns", Common.local(c.backend, c.store.object("homepage").get("mine_btns")));
        return data;
    }
}
