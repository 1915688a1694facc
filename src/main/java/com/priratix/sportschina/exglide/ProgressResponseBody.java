/*
 * OkHttp ResponseBody wrapper that reports download progress. The constructor looks up a listener
 * by key, and source() wraps the real body's source in a counting ProgressSource. Each read
 * converts the bytes counted so far into a percentage and sends it to the listener when it
 * changes.
 */
package com.priratix.sportschina.exglide;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度监听
 */

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String key, ResponseBody responseBody) {
        this.responseBody = responseBody;
        // The listener is fetched once, here. A key with no entry leaves it null, and then no
        // progress is reported.
        progressListener = ProgressInterceptor.LISTENER_MAP.get(key);
    }

    @Override public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override public long contentLength() {
        return responseBody.contentLength();
    }

    @Override public BufferedSource source() {
        // Built lazily and cached, so every caller reads through the same counting source and the
        // byte total never restarts.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {
        long totalByteRead = 0L;
        int currentProgress;

        public ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long fullLength = responseBody.contentLength();

            // A return of -1 marks the end of the stream, so the total is forced to the full
            // length and progress finishes at 100.
            if (bytesRead == -1) {
                totalByteRead = fullLength;
            } else {
                totalByteRead += bytesRead;
            }
            // Example: 512 of 2048 bytes read gives (int)(100F * 512 / 2048) = 25. The listener
            // hears 25 only if the last reported value was different.
            int progress = (int) (100F * totalByteRead / fullLength);
            if (progressListener != null && (progress != currentProgress)) {
                if (progress != currentProgress) {
                    progressListener.onProgress(progress);
                }
            }
            // Once the whole body has been counted, the listener is dropped so no callbacks follow
            // the final one.
            if (progressListener != null && totalByteRead == fullLength) {
                progressListener = null;
            }
            currentProgress = progress;
            return bytesRead;
        }
    }
}
