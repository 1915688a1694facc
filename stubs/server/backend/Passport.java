package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * /passport/api/*: accounts, sign-in, profile edits, collections, addresses and orders of the stand-in backend.
 * Tables: `users` (see {@link #create}), `addresses` {id, uid, consignee, mobile, province, city, district, address,
 * is_default "1"|"0"}, `collects` {id, uid, module, objectid, ctime}; `orders` are listed, not made here. The object
 * `bind_tokens` ({token: uid}) holds the one-time proofs (check_code, check_lost_info) that let a user change the bound number.
 * QQ/WeChat sign-in can't be verified here (no such service): oauth_login and bind_oauth refuse every authorization.
 */
public class Passport {
    private static final String[] EDITABLE = {"nick", "headface", "truename", "introduce", "gender", "birthday", "height", "weight"};
    private static final String[] ADDRESS = {"consignee", "mobile", "province", "city", "district", "address"};

    static void register(Backend b) {
        // a seeded user gets the fields its seed row leaves out as a new user has them
        for (JsonObject seeded : b.store.rows("users")) {
            for (Map.Entry<String, JsonElement> field : record(seeded.get("uid").getAsInt(), Store.str(seeded, "mobile"),
                    Store.str(seeded, "pwd")).entrySet()) {
                if (!seeded.has(field.getKey())) {
                    seeded.add(field.getKey(), field.getValue());
                }
            }
        }
        b.route("/passport/api/login", Passport::login);
        b.route("/passport/api/register", Passport::register);
        b.route("/passport/api/check_user_status", c -> c.store.find("users", "mobile", mobile(c, "mobile")) == null ? 0 : 1);
        b.route("/passport/api/findpass", c -> newPassword(c, registered(c, mobile(c, "mobile"))));
        b.route("/passport/api/reset_pwd_by_code", c -> newPassword(c, c.me()));
        b.route("/passport/api/check_code", Passport::checkCode);
        b.route("/passport/api/check_lost_info", Passport::checkLostInfo);
        b.route("/passport/api/bind", Passport::bind);
        b.route("/passport/api/oauth_login", Passport::oauth);
        b.route("/passport/api/bind_oauth", Passport::oauth);
        b.route("/passport/api/remove_oauth_bind", Passport::removeOauthBind);
        b.route("/passport/api/edit_userinfo", Passport::editUserinfo);
        b.route("/passport/api/completion_userinfo", Passport::completionUserinfo);
        b.route("/passport/api/edit_pushinfo", Passport::editPushinfo);
        b.route("/passport/api/logout", c -> {
            c.me().addProperty("token", "");
            return null;
        });
        b.route("/passport/api/force_logout", c -> {
            if (c.user != null) {
                c.user.addProperty("token", "");
            }
            return null;
        });
        b.route("/passport/api/collects", Passport::collects);
        b.route("/passport/api/do_collect", Passport::doCollect);
        b.route("/passport/api/is_collect", c -> collect(c) == null ? 0 : 1);
        b.route("/passport/api/address", c -> c.store.where("addresses", "uid", c.uid()));
        b.route("/passport/api/address_add", Passport::addressAdd);
        b.route("/passport/api/address_edit", Passport::addressEdit);
        b.route("/passport/api/address_default", Passport::addressDefault);
        b.route("/passport/api/address_delete", Passport::addressDelete);
        b.route("/passport/api/order_list", Passport::orderList);
    }

    /** A new user's record, with every field the app reads of a user (UserModel). */
    public static JsonObject create(Store store, String mobile, String pwd) {
        return store.add("users", record(store.nextId("users", "uid"), mobile, pwd));
    }

    private static JsonObject record(int uid, String mobile, String pwd) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("pwd", pwd);
        user.addProperty("token", "");
        user.addProperty("nick", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.addProperty("headface", "");
        user.addProperty("mobile", mobile);
        user.addProperty("gender", "0");
        user.addProperty("birthday", "");
        user.addProperty("truename", "");
        user.addProperty("email", "");
        user.addProperty("verified", "0");
        user.addProperty("unpass_reason", "");
        user.addProperty("location", "");
        user.addProperty("introduce", "");
        user.addProperty("qrcode", "");
        user.addProperty("height", "");
        user.addProperty("weight", "");
        user.addProperty("had_mobile", 1);
        user.addProperty("had_email", 0);
        user.addProperty("had_pwd", pwd.isEmpty() ? 0 : 1);
        user.addProperty("need_userinfo", 0);
        user.addProperty("notice_unpush", 0);
        user.addProperty("group", 0);
        user.addProperty("agent_id", 0);
        JsonObject open = new JsonObject();
        open.addProperty("mobile", mobile.isEmpty() ? 0 : 1);
        open.addProperty("qq", 0);
        open.addProperty("qq_nick", "");
        open.addProperty("wx", 0);
        open.addProperty("wx_nick", "");
        user.add("open_user", open);
        user.addProperty("balance", 0);
        user.addProperty("points", 0);
        return user;
    }

    /** Starts a session: a new token for the user; answers the user as the app stores it (no password). */
    public static JsonObject session(JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return view(user);
    }

    /** The user as the app reads it: the record without its password. */
    public static JsonObject view(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("pwd");
        return view;
    }

    /** A form field that must be a mainland mobile number (error 1001 otherwise). */
    static String mobile(Call c, String field) throws Refusal {
        String mobile = c.need(field, "请输入手机号");
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new Refusal(1001, "手机号格式不正确");
        }
        return mobile;
    }

    /** A new password of 6 to 20 characters (error 1001 otherwise). */
    private static String password(Call c, String field) throws Refusal {
        String pwd = c.need(field, "请输入密码");
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw new Refusal(1001, "密码为6-20位");
        }
        return pwd;
    }

    private static JsonObject registered(Call c, String mobile) throws Refusal {
        JsonObject user = c.store.find("users", "mobile", mobile);
        if (user == null) {
            throw new Refusal(1003, "该手机号尚未注册");
        }
        return user;
    }

    /** type 1: by SMS code, else by password. */
    static Object login(Call c) throws Refusal {
        String mobile = mobile(c, "user");
        JsonObject user = c.store.find("users", "mobile", mobile);
        if ("1".equals(c.get("type"))) {
            user = registered(c, mobile);
            Sms.use(c.store, mobile, c.get("code"));
        } else if (user == null || c.get("pwd").isEmpty() || !Store.str(user, "pwd").equals(c.get("pwd"))) {
            throw new Refusal(1003, "手机号或密码错误");
        }
        return session(user);
    }

    static Object register(Call c) throws Refusal {
        String mobile = mobile(c, "user");
        String pwd = password(c, "pwd");
        if (c.store.find("users", "mobile", mobile) != null) {
            throw new Refusal(1004, "该手机号已注册");
        }
        Sms.use(c.store, mobile, c.get("code"));
        JsonObject user = create(c.store, mobile, pwd);
        JsonObject welcome = c.store.object("settings").getAsJsonObject("welcome_notice").deepCopy();
        welcome.addProperty("uid", user.get("uid").getAsInt());
        welcome.addProperty("ctime", Common.now());
        c.store.add("notices", welcome);
        return null;
    }

    /** findpass (mobile) and reset_pwd_by_code (the caller): the code sent to the user's number sets the new password. */
    static Object newPassword(Call c, JsonObject user) throws Refusal {
        String pwd = password(c, "password");
        Sms.use(c.store, Store.str(user, "mobile"), c.get("code"));
        user.addProperty("pwd", pwd);
        user.addProperty("had_pwd", 1);
        return null;
    }

    /** The code sent to the caller's own number proves the caller: a token for binding a new number. */
    static Object checkCode(Call c) throws Refusal {
        JsonObject user = c.me();
        Sms.use(c.store, Store.str(user, "mobile"), c.get("code"));
        return bindToken(c, user);
    }

    /** The old number and the password prove the caller when the old number can't get a code. */
    static Object checkLostInfo(Call c) throws Refusal {
        JsonObject user = c.me();
        if (!mobile(c, "mobile").equals(Store.str(user, "mobile")) || !c.get("password").equals(Store.str(user, "pwd"))) {
            throw new Refusal(1003, "手机号或密码错误");
        }
        return bindToken(c, user);
    }

    private static JsonObject bindToken(Call c, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        c.store.object("bind_tokens").addProperty(token, user.get("uid").getAsInt());
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return data;
    }

    /** Binds var (a number, proven by its code); a user who has a number needs a bind token first. */
    static Object bind(Call c) throws Refusal {
        JsonObject user = c.me();
        String mobile = mobile(c, "var");
        JsonObject tokens = c.store.object("bind_tokens");
        String token = c.get("token");
        if (!Store.str(user, "mobile").isEmpty() && !Store.str(tokens, token).equals(Store.str(user, "uid"))) {
            throw new Refusal(1005, "请先验证原手机号");
        }
        takeNumber(c, user, mobile);
        tokens.remove(token);
        return view(user);
    }

    /** Gives the user the number proven by its code, unless another account has it. */
    private static void takeNumber(Call c, JsonObject user, String mobile) throws Refusal {
        JsonObject holder = c.store.find("users", "mobile", mobile);
        if (holder != null && holder != user) {
            throw new Refusal(1004, "该手机号已被其他账号使用");
        }
        Sms.use(c.store, mobile, c.get("code"));
        user.addProperty("mobile", mobile);
        user.addProperty("had_mobile", 1);
        user.getAsJsonObject("open_user").addProperty("mobile", 1);
    }

    /** opentype 2 (QQ: openuserid, accesstoken) or 5 (WeChat: code): nothing here can verify them with QQ or WeChat. */
    static Object oauth(Call c) throws Refusal {
        if ("2".equals(c.get("opentype"))) {
            c.need("accesstoken", "授权信息缺失");
        } else {
            c.need("code", "授权信息缺失");
        }
        throw new Refusal(1006, "无法验证第三方授权");
    }

    static Object removeOauthBind(Call c) throws Refusal {
        JsonObject user = c.me();
        JsonObject open = user.getAsJsonObject("open_user");
        String kind = "2".equals(c.get("opentype")) ? "qq" : "wx";
        if (open.get(kind).getAsInt() != 1) {
            throw new Refusal(1001, "未绑定该账号");
        }
        if (open.get("mobile").getAsInt() + open.get("qq").getAsInt() + open.get("wx").getAsInt() < 2) {
            throw new Refusal(1001, "请先绑定手机号");
        }
        open.addProperty(kind, 0);
        open.addProperty(kind + "_nick", "");
        return view(user);
    }

    static Object editUserinfo(Call c) throws Refusal {
        JsonObject user = c.me();
        for (String field : EDITABLE) {
            if (c.form.containsKey(field)) {
                user.addProperty(field, c.need(field, "内容不能为空"));
            }
        }
        return view(user);
    }

    static Object completionUserinfo(Call c) throws Refusal {
        JsonObject user = c.me();
        String truename = c.need("truename", "请填写真实姓名");
        String mobile = mobile(c, "mobile");
        if (!mobile.equals(Store.str(user, "mobile"))) {
            takeNumber(c, user, mobile);
        }
        user.addProperty("truename", truename);
        c.put("msg", "资料已完善");
        return view(user);
    }

    /** k=notice, v=1 stops pushes, 0 resumes them. */
    static Object editPushinfo(Call c) throws Refusal {
        JsonObject user = c.me();
        if ("notice".equals(c.get("k"))) {
            user.addProperty("notice_unpush", "1".equals(c.get("v")) ? 1 : 0);
        }
        return view(user);
    }

    /** The caller's collection of module's object id, or null. */
    private static JsonObject collect(Call c) throws Refusal {
        return collected(c.store, String.valueOf(c.uid()), c.need("module", "参数错误"), c.need("id", "参数错误"));
    }

    /** The user's collection of module's object id, or null. */
    static JsonObject collected(Store store, String uid, String module, String id) {
        for (JsonObject row : store.where("collects", "uid", uid)) {
            if (module.equals(Store.str(row, "module")) && id.equals(Store.str(row, "objectid"))) {
                return row;
            }
        }
        return null;
    }

    /** method 1 collects, -1 takes the collection back; answers whether it is collected now. */
    static Object doCollect(Call c) throws Refusal {
        JsonObject row = collect(c);
        boolean add = !"-1".equals(c.get("method"));
        if (add && row == null) {
            row = new JsonObject();
            row.addProperty("uid", c.uid());
            row.addProperty("module", c.get("module"));
            row.addProperty("objectid", c.get("id"));
            row.addProperty("ctime", Common.now());
            c.store.add("collects", row);
        } else if (!add && row != null) {
            c.store.remove("collects", row);
        }
        return add ? 1 : 0;
    }

    /** The caller's collections of a module, newest first: each the collected object as its module's table has it. */
    static Object collects(Call c) throws Refusal {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store.where("collects", "uid", c.uid())) {
            if (Store.str(row, "module").equals(c.need("module", "参数错误"))) {
                rows.add(0, row);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : Common.page(c, rows)) {
            list.add(Common.object(c.store, Store.str(row, "module"), Store.str(row, "objectid")));
        }
        return list;
    }

    private static JsonObject address(Call c) throws Refusal {
        JsonObject row = c.store.find("addresses", "id", c.need("id", "参数错误"));
        if (row == null || !Store.str(row, "uid").equals(String.valueOf(c.uid()))) {
            throw new Refusal(1001, "地址不存在");
        }
        return row;
    }

    private static void fill(Call c, JsonObject row) throws Refusal {
        for (String field : ADDRESS) {
            row.addProperty(field, field.equals("mobile") ? mobile(c, field) : c.need(field, "请填写完整的收货信息"));
        }
    }

    /** The first address of a user is the default one. */
    static Object addressAdd(Call c) throws Refusal {
        JsonObject row = new JsonObject();
        row.addProperty("uid", c.uid());
        fill(c, row);
        row.addProperty("is_default", c.store.where("addresses", "uid", c.uid()).isEmpty() ? "1" : "0");
        return c.store.add("addresses", row);
    }

    static Object addressEdit(Call c) throws Refusal {
        JsonObject row = address(c);
        fill(c, row);
        return row;
    }

    static Object addressDefault(Call c) throws Refusal {
        JsonObject chosen = address(c);
        for (JsonObject row : c.store.where("addresses", "uid", c.uid())) {
            row.addProperty("is_default", row == chosen ? "1" : "0");
        }
        return chosen;
    }

    static Object addressDelete(Call c) throws Refusal {
        JsonObject row = address(c);
        c.store.remove("addresses", row);
        List<JsonObject> left = c.store.where("addresses", "uid", c.uid());
        if ("1".equals(Store.str(row, "is_default")) && !left.isEmpty()) {
            left.get(0).addProperty("is_default", "1");
        }
        return null;
    }

    /** The caller's orders, newest first, as OrderModel: an unpaid one leads to the cashier, a paid one to its line. */
    static Object orderList(Call c) throws Refusal {
        List<JsonObject> rows = new ArrayList<>(c.store.where("orders", "uid", c.uid()));
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject order : Common.page(c, rows)) {
            boolean paid = "paid".equals(Store.str(order, "status"));
            String price = String.format("%.2f", Store.num(order, "price"));
            JsonObject line = c.store.find("lines", "id", Store.str(order, "line_id"));
            JsonObject goods = new JsonObject();
            goods.addProperty("name", Store.str(order, "title"));
            goods.addProperty("cover", Store.str(line, "cover"));
            goods.addProperty("nums", 1);
            JsonObject flag = new JsonObject();
            flag.addProperty("txt", paid ? "已支付" : "待支付");
            flag.addProperty("t_c", "#FF6600");
            flag.addProperty("b_c", "#FF6600");
            JsonObject row = new JsonObject();
            row.addProperty("order_sn", Store.str(order, "order_sn"));
            row.addProperty("status", paid ? "2" : "0");
            row.add("flag", flag);
            row.add("goods", new JsonArray());
            row.getAsJsonArray("goods").add(goods);
            row.addProperty("goods_num", 1);
            row.addProperty("order_amount", price);
            row.addProperty("shipping_fee", "0.00");
            row.addProperty("schema", paid ? Backend.schema("LINE_INFO", Store.str(order, "line_id"))
                    : Backend.schema("CASHIER", "1|" + Store.str(order, "order_sn") + "|" + price + "|" + Store.str(order, "line_id")));
            list.add(row);
        }
        return list;
    }
}
