/* Stand-in for DefaultHandler of the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves:
 * a handler for messages sent without a handler name; it only acknowledges them with an empty answer. */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
