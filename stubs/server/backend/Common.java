package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * /common/api/*: the start's settings, the home page, weather, uploads, messages, reports, counts and scans.
 * Seed: `settings` {basic, adinfo, ini (saved by the app as prefs; strings starting "/files/" name this server's files),
 * version {version (the latest), content, force, url}, captcha_appid, welcome_notice, files {key: text served under /files/},
 * pictures [key of a picture made and served under /files/]}, `homepage` {nav, focus, mine_btns, mine_banner},
 * `weather` {city: {temperature, icon}}. Tables: `notices` and `reminds`
 * {id, uid, title, content, ctime, schema, nick, headface; a remind's cover and target too} (a message to one user;
 * register adds the welcome notice, Circle the reminds of a post's comments, replies and likes),
 * `reports`, `feedback`, `vip_custom` (what was sent, with uid and ctime). Modules of collections, counts and reports:
 * 1 article (`news`), 2 goods (`shop`), 3 circle post (`posts`).
 */
public class Common {
    private static final String[] MODULE_TABLES = {"", "news", "shop", "posts"};

    static void register(Backend b) {
        for (Map.Entry<String, JsonElement> file : b.store.object("settings").getAsJsonObject("files").entrySet()) {
            b.files.put(file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
        for (JsonElement picture : b.store.object("settings").getAsJsonArray("pictures")) {
            b.files.put(picture.getAsString(), Runs.picture(picture.getAsString()));
        }
        b.route("/common/api/init", Common::init);
        b.route("/common/api/get_homepage", Common::homepage);
        b.route("/common/api/weather", Common::weather);
        b.route("/common/api/get_up_info", Common::upInfo);
        b.route("/common/api/notice", c -> page(c, newest(c.store.where("notices", "uid", c.uid()))));
        b.route("/common/api/remind", c -> page(c, newest(c.store.where("reminds", "uid", c.uid()))));
        b.route("/common/api/report", c -> {
            c.me();
            c.need("module", "参数错误");
            c.need("objectid", "参数错误");
            c.need("reason", "请选择举报原因");
            return sent(c, "reports", "module", "objectid", "reason");
        });
        b.route("/common/api/count", Common::count);
        b.route("/common/api/scan", Common::scan);
        b.route("/common/api/feedback", c -> {
            if (c.get("type").isEmpty()) {
                c.need("content", "请选择反馈类型或填写反馈内容");
            }
            return sent(c, "feedback", "type", "content");
        });
        b.route("/common/api/vip_custom", c -> {
            c.need("name", "请填写联系人");
            Passport.mobile(c, "mobile");
            c.need("content", "请填写定制需求");
            return sent(c, "vip_custom", "name", "content", "company", "mobile");
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The part of rows the request asks for: start (0) and limit (20). */
    static <T> List<T> page(Call c, List<T> rows) {
        int start = Math.max(0, Math.min(c.num("start", 0), rows.size()));
        return rows.subList(start, Math.min(rows.size(), start + Math.max(0, c.num("limit", 20))));
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        java.util.Collections.reverse(sorted);
        return sorted;
    }

    /**
     * A module's object by id, as its table has it, with id, module, title and author (username, headface) filled; a
     * circle post's also its cover (its first picture) and schema (its page).
     */
    static JsonObject object(Store store, String module, String id) {
        int index = module.matches("[1-3]") ? Integer.parseInt(module) : 0;
        JsonObject row = index == 0 ? null : store.find(MODULE_TABLES[index], "id", id);
        JsonObject view = row == null ? new JsonObject() : row.deepCopy();
        view.addProperty("id", id);
        view.addProperty("module", module);
        if (!view.has("title")) {
            view.addProperty("title", Store.str(row, "text"));
        }
        if (index == 3 && row != null) {
            view.addProperty("cover", row.getAsJsonArray("imgs").size() > 0 ? row.getAsJsonArray("imgs").get(0).getAsString() : "");
            view.addProperty("schema", Backend.schema("CIRCLE_DETAIL", id));
        }
        JsonObject author = row == null || !row.has("uid") ? null : store.find("users", "uid", Store.str(row, "uid"));
        if (author != null) {
            view.addProperty("username", Store.str(author, "nick"));
            view.addProperty("headface", Store.str(author, "headface"));
        }
        return view;
    }

    /** Records the fields the caller (0: a guest) sent in table; no data. */
    private static Object sent(Call c, String table, String... fields) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", c.user == null ? 0 : c.user.get("uid").getAsInt());
        for (String field : fields) {
            row.addProperty(field, c.get(field));
        }
        row.addProperty("ctime", now());
        c.store.add(table, row);
        return null;
    }

    /** basic, adinfo, ini as the seed has them, and version: needupdate when the sign's version is below the latest. */
    static Object init(Call c) {
        JsonObject settings = c.store.object("settings");
        JsonObject data = new JsonObject();
        for (String part : new String[]{"basic", "adinfo", "ini"}) {
            data.add(part, local(c.backend, settings.getAsJsonObject(part)));
        }
        JsonObject latest = settings.getAsJsonObject("version");
        JsonObject version = new JsonObject();
        boolean older = older(c.sign.get("version"), Store.str(latest, "version"));
        version.addProperty("needupdate", older ? 1 : 0);
        if (older) {
            version.addProperty("version", Store.str(latest, "version"));
            version.addProperty("content", Store.str(latest, "content"));
            version.addProperty("force", Store.num(latest, "force") > 0 ? 1 : 0);
            version.addProperty("url", c.backend.address() + Store.str(latest, "url"));
        }
        data.add("version", version);
        return data;
    }

    /** A copy of a seed value whose strings starting "/files/" (at any depth) are this server's addresses of those files. */
    static JsonElement local(Backend backend, JsonElement value) {
        JsonElement copy = value.deepCopy();
        if (copy.isJsonPrimitive() && copy.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(backend.address() + copy.getAsString());
        }
        for (Map.Entry<String, JsonElement> field : copy.isJsonObject() ? copy.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
            field.setValue(local(backend, field.getValue()));
        }
        for (int i = 0; copy.isJsonArray() && i < copy.getAsJsonArray().size(); i++) {
            copy.getAsJsonArray().set(i, local(backend, copy.getAsJsonArray().get(i)));
        }
        return copy;
    }

    /** Whether dotted version a is below b ("" is below everything). */
    static boolean older(String a, String b) {
        String[] x = a == null || a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : -1;
            int v = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : -1;
            if (u != v) {
                return u < v;
            }
        }
        return false;
    }

    /** The seed's menus and banners, and my_data.nums: how many line runs the caller has made. */
    static Object homepage(Call c) {
        JsonObject seed = c.store.object("homepage");
        JsonObject data = new JsonObject();
        data.add("nav", seed.get("nav"));
        data.add("focus", seed.get("focus"));
        JsonObject mine = new JsonObject();
        int runs = 0;
        for (JsonObject run : c.user == null ? new ArrayList<JsonObject>() : c.store.where("runs", "uid", Store.str(c.user, "uid"))) {
            runs += "line".equals(Store.str(run, "kind")) ? 1 : 0;
        }
        mine.addProperty("nums", String.valueOf(runs));
        data.add("my_data", mine);
        return data;
    }

    /** The weather table's row for the city ("市" dropped; none given: 北京, which the app shows then). */
    static Object weather(Call c) throws Refusal {
        String city = c.get("city").replace("市", "").trim();
        city = city.isEmpty() ? "北京" : city;
        JsonObject row = c.store.object("weather").getAsJsonObject(city);
        if (row == null) {
            throw new Refusal(1001, "暂无" + city + "的天气");
        }
        JsonObject data = row.deepCopy();
        data.addProperty("city", city);
        return data;
    }

    /**
     * An upload token for a file of ext: Qiniu's "accessKey:sign:base64url(putPolicy)" form (the SDK reads the policy's
     * scope and deadline), a new key under the caller's folder, and this server's /files/ as the domain.
     */
    static Object upInfo(Call c) throws Refusal {
        String key = "u" + c.uid() + "/" + UUID.randomUUID().toString().replace("-", "") + "." + c.need("ext", "缺少文件类型");
        String policy = "{\"scope\":\"sportschina:" + key + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        JsonObject token = new JsonObject();
        token.addProperty("uploadtoken", "standin:" + Backend.sha1(encoded.getBytes(StandardCharsets.UTF_8)) + ":" + encoded);
        token.addProperty("key", key);
        token.addProperty("save_key", key);
        token.addProperty("domain", c.backend.fileUrl(""));
        JsonArray data = new JsonArray();
        data.add(token);
        return data;
    }

    /** One more view of a module's object (view_cnt). */
    static Object count(Call c) throws Refusal {
        String module = c.need("module", "参数错误");
        int index = module.matches("[1-3]") ? Integer.parseInt(module) : 0;
        JsonObject row = index == 0 ? null : c.store.find(MODULE_TABLES[index], "id", c.need("id", "参数错误"));
        if (row != null) {
            row.addProperty("view_cnt", (int) Store.num(row, "view_cnt") + 1);
        }
        return null;
    }

    /** content = base64 of a QR code's text: an app schema or a line's code opens in the app, a web address asks to open it. */
    static Object scan(Call c) throws Refusal {
        String text;
        try {
            text = new String(Base64.getMimeDecoder().decode(c.need("content", "二维码内容为空")), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            throw new Refusal(1001, "二维码内容无效");
        }
        JsonObject line = null;
        for (JsonObject row : c.store.rows("lines")) {
            line = text.equalsIgnoreCase(Store.str(row, "code")) ? row : line;
        }
        JsonObject data = new JsonObject();
        data.addProperty("data", text);
        if (text.toLowerCase().startsWith("orun://") || line != null) {
            data.addProperty("link_type", "inapp");
            data.addProperty("schema", line == null ? text : Backend.schema("ORUN_INFO", Store.str(line, "id")));
        } else {
            data.addProperty("link_type", text.matches("(?i)https?://\\S+") ? "url" : "txt");
        }
        return data;
    }
}
