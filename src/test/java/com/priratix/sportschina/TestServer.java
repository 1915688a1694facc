package com.priratix.sportschina;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.DeflaterOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Test support: a local server that answers the app's POSTs as the backend does (deflated JSON outside /service),
 * from answers a test sets per path, and records each request's form. start() before the app starts (@BeforeClass).
 */
public class TestServer {
    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> raws = new ConcurrentHashMap<>();
    public final CopyOnWriteArrayList<Map<String, String>> forms = new CopyOnWriteArrayList<>();

    public static TestServer start() throws Exception {
        final TestServer t = new TestServer();
        t.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                String type = request.getHeader("Content-Type");
                Map<String, String> form = new LinkedHashMap<>();
                if (type != null && type.startsWith("multipart/")) {
                    form.put("body", body);
                } else {
                    form = form(body);
                }
                form.put("path", path);
                t.forms.add(form);
                if (t.raws.containsKey(path)) {
                    String raw = t.raws.get(path);
                    return new MockResponse().setBody(raw).addHeader("X-Reqid", "test")
                            .addHeader("Content-Type", raw.startsWith("{") ? "application/json" : "application/octet-stream");
                }
                String json = t.answers.get(path);
                if (json == null) {
                    json = "{\"result\":0,\"error_no\":404,\"error_msg\":\"no answer for " + path + "\"}";
                }
                return path.startsWith("/service") ? new MockResponse().setBody(json) : deflated(json);
            }
        });
        t.server.start();
        System.setProperty("sportschina.server", t.server.url("").toString().replaceAll("/$", ""));
        return t;
    }

    /** The server answers path with {"result":1,"data":data}. */
    public void ok(String path, String data) {
        answers.put(path, "{\"result\":1,\"data\":" + data + "}");
    }

    /** The server refuses path with the given error. */
    public void refuse(String path, int errorNo, String message) {
        answers.put(path, "{\"result\":0,\"error_no\":" + errorNo + ",\"error_msg\":\"" + message + "\"}");
    }

    /** The server answers path (any method) with body as it is, not deflated: a file to download, an upload host's answer. */
    public void raw(String path, String body) {
        raws.put(path, body);
    }

    /** The form of the last request to path, or null. */
    public Map<String, String> last(String path) {
        for (int i = forms.size() - 1; i >= 0; i--) {
            if (path.equals(forms.get(i).get("path"))) {
                return forms.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper until a request to path has been answered and handled, or 5 s have passed. */
    public Map<String, String> await(String path) throws Exception {
        for (int i = 0; i < 250 && last(path) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return last(path);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        try {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }

    private static MockResponse deflated(String json) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
                out.write(json.getBytes("UTF-8"));
            }
            return new MockResponse().setBody(new Buffer().write(bytes.toByteArray()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
