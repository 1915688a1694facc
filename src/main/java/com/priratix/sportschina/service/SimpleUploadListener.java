/*
 * Implements every UploadListener callback as an empty method, so a caller can extend it and
 * override only the success, progress, failure or completion events it needs.
 */
package com.priratix.sportschina.service;

import basicinfo.http.UploadListener;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public class SimpleUploadListener implements UploadListener {
    @Override
    public <T> void onSuccess(T result) {

    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onProgress(String key, final double percent) {

    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onComplete(String key, ResponseInfo info, JSONObject response) {

    }
}
