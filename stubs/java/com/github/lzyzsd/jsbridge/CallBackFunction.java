/* Stand-in for CallBackFunction of the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves:
 * carries an answer to the other side of the bridge (Java -> JavaScript callback, or JavaScript's answer to Java). */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
