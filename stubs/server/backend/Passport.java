package backend;

import com.google.gson.JsonObject;

import java.util.UUID;

/** /passport/api/*: accounts, sign-in, profile edits, collections, addresses and orders of the stand-in backend. */
public class Passport {

    static void register(Backend b) {
        b.route("/passport/api/login", Passport::login);
    }

    /** A new user's record, with every field the app reads of a user (UserModel). */
    public static JsonObject create(Store store, String mobile, String pwd) {
        JsonObject user = new JsonObject();
        int uid = store.nextId("users", "uid");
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
        user.add("open_user", new JsonObject());
        user.addProperty("balance", 0);
        user.addProperty("points", 0);
        return store.add("users", user);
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

    /** type 1: by SMS code, else by password. */
    static Object login(Call c) throws Refusal {
        String mobile = c.need("user", "请输入手机号");
        JsonObject user = c.store.find("users", "mobile", mobile);
        if ("1".equals(c.get("type"))) {
            throw new Refusal(1002, "验证码错误");
        }
        if (user == null || !Store.str(user, "pwd").equals(c.get("pwd")) || c.get("pwd").isEmpty()) {
            throw new Refusal(1003, "手机号或密码错误");
        }
        return session(user);
    }
}
