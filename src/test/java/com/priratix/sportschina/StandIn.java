package com.priratix.sportschina;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;
import backend.Passport;

import basicinfo.utils.SharedPreferencesUtils;

import com.google.gson.JsonObject;
import com.priratix.sportschina.utils.Constant;

import java.util.Map;

/**
 * Test support: the stand-in backend (stubs/server) on a free port of this machine, the app's settings pointed at it.
 * start() before the app starts (@BeforeClass).
 */
public final class StandIn {
    private StandIn() {
    }

    public static Backend start() throws Exception {
        // Port 0 takes a free port, so test classes never clash.
        return Backend.start(0);
    }

    /** The form of the last answered request to path, or null. */
    public static Map<String, String> last(Backend backend, String path) {
        // The search runs newest first, so the latest request to path is returned.
        for (int i = backend.requests.size() - 1; i >= 0; i--) {
            if (path.equals(backend.requests.get(i).get("path"))) {
                return backend.requests.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper until a request to path has been answered and handled, or 5 s have passed; its form. */
    public static Map<String, String> await(Backend backend, String path) throws Exception {
        // This waits at most 250 × 20 ms = 5 s for the request to be recorded.
        for (int i = 0; i < 250 && last(backend, path) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A request is recorded before the app has handled its answer. Ten more passes (about 200
        // ms) let the posted answer callback run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return last(backend, path);
    }

    /** A new user of the backend, signed in on the app as its login screen leaves it: the user's record on the backend. */
    public static JsonObject signIn(Backend backend, String mobile, String pwd) {
        JsonObject user = Passport.create(backend.store, mobile, pwd);
        // The session record is what the app's login keeps. The ids below are read from it, not
        // from the backend's user row.
        JsonObject stored = Passport.session(user);
        SharedPreferencesUtils.getUtils().saveIntValue(Constant.USERID, stored.get("uid").getAsInt());
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERNICK, stored.get("nick").getAsString());
        // USERKEY holds the whole session as JSON.
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, stored.toString());
        return user;
    }
}
