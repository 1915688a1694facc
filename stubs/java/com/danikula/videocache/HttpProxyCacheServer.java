/*
 * Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry serves:
 * HttpProxyCacheServer. This build runs no local caching proxy: getProxyUrl gives back the
 * source URL itself, so the player streams straight from the source (nothing is cached).
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
