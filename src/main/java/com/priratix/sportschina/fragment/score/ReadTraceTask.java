/*
 * Reads a trace text file on a background thread and builds a list of location models for the
 * listener. Each non-empty comma-separated line with at least three fields gives one point, with
 * field 1 as longitude and field 2 as latitude. The list is created in onPreExecute, filled in
 * doInBackground and delivered in onPostExecute only when it is non-empty. A read error is
 * reported through onParseFailed.
 */
package com.priratix.sportschina.fragment.score;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.priratix.sportschina.ibiz.OnTrackListener;
import com.priratix.sportschina.model.BaseLocationModel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * 读取轨迹文件任务
 * @see android.os.AsyncTask
 */
public class ReadTraceTask extends AsyncTask<String,Boolean,Boolean> {

    String filePath;

    ArrayList<BaseLocationModel> footMarkList;

    private OnTrackListener mOnTrackListener;

    public ReadTraceTask(String path,OnTrackListener listener) {
        this.filePath = path;
        this.mOnTrackListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        footMarkList = new ArrayList<>();
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        try {
            FileReader fr = new FileReader(filePath);
            BufferedReader br = new BufferedReader(fr);
            String line = "";
            while ((line = br.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    // Example: "a,116.3,39.9" splits into three fields, giving longitude "116.3"
                    // and latitude "39.9"; field 0 is not used.
                    String[] foot = line.split("[,]");
                    // Lines with fewer than three fields are skipped silently.
                    if (foot != null && foot.length > 2) {
                        BaseLocationModel temp = new BaseLocationModel();
                        temp.setLongitude(foot[1]);
                        temp.setLatitude(foot[2]);
                        footMarkList.add(temp);
                    }
                }

            }
            br.close();
            fr.close();
            return true;
        } catch (Exception e) {
            // This runs on the background thread, not the UI thread.
            if (mOnTrackListener != null) {
                mOnTrackListener.onParseFailed(e.getMessage());
            }
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Runs on the UI thread. Points read before an error stay in the list, so a read that
        // fails partway can still reach onParseSuccess with those points.
        if (!footMarkList.isEmpty() && mOnTrackListener != null) {
            mOnTrackListener.onParseSuccess(footMarkList);
        }
    }
}
