/*
 * Callback contract that reports a request's outcome, either as a raw JSON string or as an error
 * message.
 */
package com.priratix.sportschina.base;

/**
 * 回调
 */

public interface BaseCallback {
    void onSuccess(String json);
    void onFail(String errMsg);
}
