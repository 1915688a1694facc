/*
 * Builds a trace file for one id through the database helper on a background thread, then hands
 * the returned path to the callback on the main thread.
 */
package com.priratix.sportschina.multithread;

import android.os.AsyncTask;

import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.ibiz.CallBack;

public class MakeTraceTask extends AsyncTask<String, String, String> {
    CallBack<String> mCallBack;
    String fid;
    public MakeTraceTask(CallBack<String> callBack) {
        mCallBack = callBack;
    }

    @Override
    protected String doInBackground(String... params) {
        // The first execute argument is the id and is required.
        fid = params[0];
        return SportChinaHelper.getHelper().makeTraceFile(fid);
    }

    @Override
    protected void onPostExecute(String returnPath) {
        super.onPostExecute(returnPath);
        // The callback is optional, and the path is passed on exactly as the helper returned it.
        if (mCallBack != null) {
            mCallBack.doBack(returnPath);
        }
    }
}
