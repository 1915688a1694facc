/*
 * Single hook for reporting error data, with the message type chosen per call.
 */
package com.priratix.sportschina.ibiz;

public interface IErrorReport {
    /**
     * 发送错误数据的上报
     */
    <T> void reportError(T msg);
}
