package backend;

import basicinfo.http.UploadHelper;
import basicinfo.utils.Base64;
import basicinfo.utils.XXTEA;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priratix.sportschina.SportsChinaApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for SportsChina's backend, which can't be had here (see README, "Stand-ins"). It speaks the app's protocol:
 * POST forms to /module/api/action, the caller known from `_secdata` (decrypted with the
 * app's own XXTEA key), the envelope {result, error_no, error_msg, data, ...}, zlib-deflated outside /service.
 * Each module (Passport, Common, ...) registers its paths; all of them work on one in-memory {@link Store} seeded from
 * seed.json. It also takes the Qiniu SDK's form upload (POST /) and serves stored files under /files/.
 * Requests are handled one at a time, so the modules need no locking.
 */
public class Backend {

    public interface Handler {
        /** The answer's data (a JsonElement, a String of JSON, or null for none); a {@link Refusal} answers an error. */
        Object handle(Call call) throws Exception;
    }

    public final Store store;
    /** Files served under /files/KEY: uploads and the media the seed names. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Every request's form as it was received, with its "path", in the order answered. */
    public final CopyOnWriteArrayList<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private String address;

    public Backend() {
        store = new Store();
        Passport.register(this);
        Common.register(this);
        Places.register(this);
        SignUp.register(this);
        Teams.register(this);
        Circle.register(this);
        Locus.register(this);
        Gifts.register(this);
        MyLines.register(this);
        Manage.register(this);
        Content.register(this);
        Sms.register(this);
        Home.register(this);
        Joining.register(this);
        Wallet.register(this);
        Steps.register(this);
        Runs.register(this);
        Training.register(this);
        Results.register(this);
        Medals.register(this);
    }

    /** Starts a backend on port (0: a free one) of this machine and points the app's settings (server, upload host) at it. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.http.createContext("/", backend::exchange);
        backend.http.setExecutor(Executors.newSingleThreadExecutor());
        backend.http.start();
        int bound = backend.http.getAddress().getPort();
        backend.address = "http://127.0.0.1:" + bound;
        System.setProperty(SportsChinaApplication.SERVER_PROPERTY, backend.address);
        System.setProperty(UploadHelper.UPLOAD_HOST_PROPERTY, "127.0.0.1:" + bound);
        return backend;
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:PORT */
    public String address() {
        return address;
    }

    /** The URL under which a stored file is served. */
    public String fileUrl(String key) {
        return address + "/files/" + key;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The app's router form of a target: orun://ACTION/base64(value) with '/' as '_'. */
    public static String schema(String action, String value) {
        return "orun://" + action + "/" + Base64.encode(value.getBytes(StandardCharsets.UTF_8)).replace('/', '_');
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file,
                        path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
                return;
            }
            Map<String, String> form = new LinkedHashMap<>();
            Map<String, byte[]> parts = new LinkedHashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), form, parts);
            } else {
                form(new String(body, StandardCharsets.UTF_8), form);
                form(ex.getRequestURI().getRawQuery(), form);
            }
            if (path.equals("/") && form.containsKey("token")) {
                upload(ex, form, parts);
                return;
            }
            byte[] answer = answer(path, form, parts).getBytes(StandardCharsets.UTF_8);
            form.put("path", path);
            requests.add(form);
            send(ex, 200, path.startsWith("/service") ? answer : deflate(answer), "application/json");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    String answer(String path, Map<String, String> form, Map<String, byte[]> parts) {
        JsonObject envelope = new JsonObject();
        Handler handler = routes.get(path);
        try {
            if (handler == null) {
                throw new Refusal(404, "no such path: " + path);
            }
            Call call = new Call(this, path, form, parts, sign(form.get("_secdata")));
            Object data = handler.handle(call);
            envelope.addProperty("result", 1);
            envelope.addProperty("error_no", 0);
            envelope.addProperty("error_msg", "");
            if (data != null) {
                envelope.add("data", data instanceof String ? gson.fromJson((String) data, JsonElement.class) : gson.toJsonTree(data));
            }
            for (Map.Entry<String, JsonElement> extra : call.extras.entrySet()) {
                envelope.add(extra.getKey(), extra.getValue());
            }
        } catch (Refusal r) {
            envelope.addProperty("result", 0);
            envelope.addProperty("error_no", r.errorNo);
            envelope.addProperty("error_msg", r.getMessage());
            if (r.data != null) {
                envelope.add("data", gson.toJsonTree(r.data));
            }
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
        return gson.toJson(envelope);
    }

    /** The caller's sign: uid, token, device, version, loc, time (BaseUtils.getSign), decrypted with the app's key. */
    private static Map<String, String> sign(String secdata) {
        Map<String, String> sign = new HashMap<>();
        String plain = secdata == null ? null : XXTEA.decrypt(secdata);
        form(plain, sign);
        return sign;
    }

    /** The Qiniu SDK's form upload: fields token, key and file; answers {key, hash}. */
    private void upload(HttpExchange ex, Map<String, String> form, Map<String, byte[]> parts) throws IOException {
        byte[] file = parts.get("file");
        String key = form.get("key");
        if (file == null || key == null) {
            send(ex, 400, "{\"error\":\"file or key missing\"}".getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        files.put(key, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", sha1(file));
        send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.getResponseHeaders().add("X-Reqid", "standin"); // the Qiniu SDK takes answers without it for a proxy's
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void form(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        try {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length == 2 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(query, e);
        }
    }

    /** multipart/form-data: text parts into form, file parts (those with a filename) into parts. */
    private static void multipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> parts) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2; // past CRLF
            int next = indexOf(body, mark, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = between(head, "name=\"");
            if (head.contains("filename=\"")) {
                parts.put(name, content);
                form.put(name + ".filename", between(head, "filename=\""));
            } else {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String between(String head, String start) {
        int from = head.indexOf(start) + start.length();
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
