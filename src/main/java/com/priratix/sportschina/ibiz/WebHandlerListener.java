/*
 * Handlers for calls from a web page into the app, each receiving a JSON string.
 */
package com.priratix.sportschina.ibiz;

/**
 * 网页调用本地的接口处理
 */

public interface WebHandlerListener {
    void appCall(String json);

    void webSet(String json);

    void event(String json);

    void saveImageShare(String json);

}
