/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: SVGAParser.
 * This build has no SVGA decoder; the parser only checks that the source can be read and then
 * answers onComplete with an SVGAVideoEntity that has no frames, or onError when it cannot:
 * - parse(name) and decodeFromAssets(name) read the asset at once and answer on the calling
 *   thread;
 * - decodeFromURL(url) downloads on a worker thread and answers on the main thread (onError
 *   unless the server answers 2xx with a body).
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class SVGAParser {

    private static final int TIMEOUT_MS = 15000;

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean readable;
        try (InputStream in = context.getAssets().open(name)) {
            readable = readAll(in) > 0;
        } catch (Exception e) {
            readable = false;
        }
        answer(callback, readable);
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean readable = download(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(callback, readable);
                    }
                });
            }
        }, "SVGAParser").start();
    }

    private static boolean download(URL url) {
        URLConnection connection = null;
        try {
            connection = url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code > 299) {
                    return false;
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in) > 0;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private static long readAll(InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            total += n;
        }
        return total;
    }

    private static void answer(ParseCompletion callback, boolean readable) {
        if (callback == null) {
            return;
        }
        if (readable) {
            callback.onComplete(new SVGAVideoEntity());
        } else {
            callback.onError();
        }
    }
}
