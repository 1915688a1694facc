/*
 * Deletes a path off the main thread: a directory is handed to FileUtils.cleanCustomCache and a
 * plain file to FileUtils.deleteFile.
 */
package com.priratix.sportschina.multithread;

import android.os.AsyncTask;

import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.utils.FileUtils;

import java.io.File;
import java.util.List;

public class ClearFilesTask extends AsyncTask<String, String, Void> {
    private CallBack<List<File>> callBack;

    public ClearFilesTask(CallBack<List<File>> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // Only the first argument is used, so execute needs at least one path; otherwise
            // params[0] throws, and the catch below swallows that along with any deletion error.
            File file = new File(params[0]);
            // A path that does not exist is ignored without any error.
            if (file.exists()) {
                if (file.isDirectory()) {
                    FileUtils.cleanCustomCache(params[0]);
                } else if (file.isFile()) {
                    FileUtils.deleteFile(params[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }
}
