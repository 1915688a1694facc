/*
 * Read-only result of a share action, holding a message and a schema string behind getters with no
 * setters.
 */
package com.priratix.sportschina.model;

/**
 * 分享回调结果
 */

public class ShareCallBackModel {
    private String msg;
    private String schema;

    public String getMsg() {
        return msg;
    }

    public String getSchema() {
        return schema;
    }
}
