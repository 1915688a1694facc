/*
 * Callback contract for download lifecycle events (start, progress, end, success, error, pause,
 * onFalse and cancel), plus ResourceDownloadListener, which implements every callback with an
 * empty body.
 */
package com.priratix.sportschina.ibiz;

public interface IDownloadCallback {
    void onDownloadStart(int currentTime);

    void onProgress();

    void onDownloadEnd();

    void onSuccess(int current, int count);

    void onError();

    void onPause();

    void onFalse();

    void onCancel();

    /**
     * Adapter with empty bodies, so a subclass overrides only the callbacks it needs and any
     * others are silently ignored.
     */
    public static class ResourceDownloadListener implements IDownloadCallback {

        @Override
        public void onDownloadStart(int currentTime) {
        }

        @Override
        public void onProgress() {
        }

        @Override
        public void onDownloadEnd() {
        }

        @Override
        public void onSuccess(int current, int count) {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onFalse() {
        }

        @Override
        public void onCancel() {
        }

    }
}
