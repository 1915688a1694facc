/* Stand-in for BridgeUtil of the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves:
 * the URL scheme of bridge messages. A page may also send a message by loading "yy://" followed by the
 * URL-encoded JSON message (see BridgeWebView); BridgeWebViewClient takes such URLs. */
package com.github.lzyzsd.jsbridge;

public class BridgeUtil {
    public static final String YY_OVERRIDE_SCHEMA = "yy://";

    private BridgeUtil() {
    }
}
