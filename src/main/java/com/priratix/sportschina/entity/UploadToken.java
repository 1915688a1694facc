package com.priratix.sportschina.entity;

/**
 * @description 七牛上传凭证（文件名与 token）
 */
public class UploadToken {
    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
