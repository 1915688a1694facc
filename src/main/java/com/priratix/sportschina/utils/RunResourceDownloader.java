/*
 * Checks which run resource files are missing using CheckResourceTask, then downloads them one by
 * one through DownloadManager into runResourcePath and unpacks .zip files there. DownloadIndex is
 * the cursor over needDownloadFiles: each success or error moves it forward and starts the next
 * file, and reaching the end clears the list and fires onDownloadEnd. isPause controls that
 * chaining: pause and cancel set it so that a late success or error does not move on, and resume
 * clears it and restarts at the current index. Progress goes to an IDownloadCallback, which is
 * either passed in or a headless RunResDownloadFragment.
 */
package com.priratix.sportschina.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import basicinfo.http.DownloadManager;
import basicinfo.http.DownloadTask;

import com.priratix.sportschina.fragment.RunResDownloadFragment;
import com.priratix.sportschina.ibiz.IDownloadCallback;
import com.priratix.sportschina.multithread.CheckResourceTask;

import java.util.List;

public class RunResourceDownloader {
    public static final String TAG = "RunResourceDownloader";
    private IDownloadCallback mDownloadCallback;
    private DownloadManager mDownloadManager;
    private String runResourcePath;
    private List<String> needDownloadFiles;
    private int DownloadIndex;
    private boolean isPause;

    public RunResourceDownloader(Activity activity, String runResourcePath) {
        this.runResourcePath = runResourcePath;
        // The fragment is found or added under TAG; the commit is not run at once, so the fragment
        // may attach only after this constructor returns.
        mDownloadCallback = getRunResDownloadFragment(activity);
    }

    public RunResourceDownloader(IDownloadCallback iDownloadCallback, String runResourcePath) {
        this.runResourcePath = runResourcePath;
        mDownloadCallback = iDownloadCallback;
    }

    @NonNull
    private RunResDownloadFragment getRunResDownloadFragment(Activity activity) {
        RunResDownloadFragment runResDownloadFragment = findRunResDownloadFragment(activity);
        if (runResDownloadFragment == null) {
            runResDownloadFragment = RunResDownloadFragment.instance();
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(runResDownloadFragment, TAG)
                    .commit();
        }
        return runResDownloadFragment;
    }

    @Nullable
    private RunResDownloadFragment findRunResDownloadFragment(Activity activity) {
        return (RunResDownloadFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(TAG);
    }

    public void checkAndDownload(Object... objects) {
        // Only the cursor is reset here; a leftover isPause from pause or cancel stays until
        // resume or reset clears it.
        DownloadIndex = 0;
        new CheckResourceTask(runResourcePath, new CheckResourceTask.CheckResourceBack() {
            @Override
            public void hasResource(List<String> resourceUrls) {
                // A null or empty list means nothing is missing, and this is reported through
                // onFalse.
                if (resourceUrls != null && resourceUrls.size() > 0) {
                    needDownloadFiles = resourceUrls;
                    mDownloadManager = DownloadManager.getInstance();
                    if (mDownloadCallback != null)
                        mDownloadCallback.onDownloadStart(resourceUrls.size());
                    download(needDownloadFiles);
                } else {
                    if (mDownloadCallback != null)
                        mDownloadCallback.onFalse();
                }
            }
        }).execute(new Object[][]{objects});
    }

    private synchronized void download(final List<String> runs) {
        // The cursor moving past the end is the only way the chain finishes: the list is dropped,
        // then onDownloadEnd fires.
        if (DownloadIndex >= runs.size()) {
            resetDownloadStatus();
            if (mDownloadCallback != null)
                mDownloadCallback.onDownloadEnd();
            return;
        }
        // The listener is registered for this URL before download starts it, so no early callback
        // is missed.
        mDownloadManager.addDownTask(runs.get(DownloadIndex), runResourcePath, new DownloadTask.DownloadListener() {
            @Override
            public void onProgress(float progress) {
                if (mDownloadCallback != null)
                    mDownloadCallback.onProgress();
            }

            @Override
            public void onPause() {
                if (mDownloadCallback != null)
                    mDownloadCallback.onPause();
            }

            @Override
            public void onSuccess() {
                if (!isPause) {
                    try {
                        String name = runs.get(DownloadIndex);
                        // Only names containing ".zip" are unpacked, and only when the resolved
                        // path lies under runResourcePath.
                        if (name.contains(".zip")) {
                            String path = FileUtils.getPathByName(name, runResourcePath);
                            if (path.startsWith(runResourcePath))
                                FileUtils.unZip(path, runResourcePath + "/");
                        }
                        // Example with 3 files: success at index 0 moves the cursor to 1, starts
                        // file 1, then reports onSuccess(1, 3). On the last file the cursor
                        // becomes 3, so download fires onDownloadEnd before the final onSuccess(3,
                        // 3).
                        DownloadIndex++;
                        download(runs);
                        if (mDownloadCallback != null)
                            mDownloadCallback.onSuccess(DownloadIndex, runs.size());
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        if (mDownloadCallback != null)
                            mDownloadCallback.onSuccess(runs.size() - 1, runs.size());
                    }
                }
            }

            @Override
            public void onCancel() {
                if (mDownloadCallback != null)
                    mDownloadCallback.onCancel();
            }

            @Override
            public void onError(int position) {
                if (!isPause) {
                    // A failed file is skipped, not retried; the chain moves on and the error is
                    // reported after the next download starts.
                    DownloadIndex++;
                    download(runs);
                }
                if (mDownloadCallback != null)
                    mDownloadCallback.onError();
            }
        });
        mDownloadManager.download(runs.get(DownloadIndex));
    }

    public void pause() {
        if (mDownloadManager != null && needDownloadFiles != null) {
            isPause = true;
            try {
                // The cursor can be past the end once the last file has finished, hence the catch.
                mDownloadManager.pause(needDownloadFiles.get(DownloadIndex));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    public void resume() {
        if (mDownloadManager != null && needDownloadFiles != null) {
            isPause = false;
            // Restarts the file at the cursor by adding its task again; after completion the list
            // is null, so nothing happens.
            download(needDownloadFiles);
        }
    }

    public void cancel() {
        if (mDownloadManager != null && needDownloadFiles != null) {
            // Sets isPause too, so a cancel stops the chain the same way a pause does; resume
            // would start the cancelled file again.
            isPause = true;
            try {
                mDownloadManager.cancel(needDownloadFiles.get(DownloadIndex));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    public void reset() {
        isPause = false;
        DownloadIndex = 0;
        // Clears the list in place, which also empties the list that a running chain holds.
        if (needDownloadFiles != null)
            needDownloadFiles.clear();
    }

    private void resetDownloadStatus() {
        // With the list null, pause, resume and cancel do nothing until the next checkAndDownload
        // finds files.
        needDownloadFiles = null;
    }

}
