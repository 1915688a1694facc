package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** One request to the stand-in backend: its form, its file parts, its caller, and the envelope fields besides data. */
public class Call {
    public final Backend backend;
    public final Store store;
    public final String path;
    public final Map<String, String> form;
    /** Multipart file parts by field name ("file", "cover", ...). */
    public final Map<String, byte[]> parts;
    /** The decrypted _secdata: uid, token, device, version, loc, time. */
    public final Map<String, String> sign;
    /** The caller, when the sign's uid and token name a signed-in user; else null. */
    public final JsonObject user;
    /** Envelope fields besides result, error and data (msg, schema, extend, total...). */
    final JsonObject extras = new JsonObject();

    Call(Backend backend, String path, Map<String, String> form, Map<String, byte[]> parts, Map<String, String> sign) {
        this.backend = backend;
        this.store = backend.store;
        this.path = path;
        this.form = form;
        this.parts = parts;
        this.sign = sign;
        JsonObject found = store.find("users", "uid", sign.get("uid"));
        String token = sign.get("token");
        this.user = found != null && token != null && !token.isEmpty() && token.equals(Store.str(found, "token")) ? found : null;
    }

    /**
     * The caller; a request without a token (a logged-out user) is error 1000, one whose token is no longer valid (another
     * login, a logout) error 9000, which the app takes for a forced logout.
     */
    public JsonObject me() throws Refusal {
        if (user == null) {
            String token = sign.get("token");
            throw token == null || token.isEmpty() ? new Refusal(1000, "请先登录") : new Refusal(9000, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The caller's uid; error 1000 or 9000 when not signed in (see {@link #me}). */
    public int uid() throws Refusal {
        return me().get("uid").getAsInt();
    }

    /** A form field, "" when absent. */
    public String get(String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    /** A form field that must be there, else error 1001 with message. */
    public String need(String name, String message) throws Refusal {
        String value = get(name).trim();
        if (value.isEmpty()) {
            throw new Refusal(1001, message);
        }
        return value;
    }

    public int num(String name, int otherwise) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public double dbl(String name, double otherwise) {
        try {
            return Double.parseDouble(get(name).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Adds an envelope field beside data (e.g. "msg", "schema", "extend"). */
    public void put(String key, Object value) {
        extras.add(key, value instanceof JsonElement ? (JsonElement) value : backend.gson.toJsonTree(value));
    }
}
