/* Stand-in for BridgeHandler of the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves:
 * handles a message sent from the page's JavaScript; answers through the CallBackFunction. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
