package com.priratix.sportschina.utils;

import android.text.TextUtils;

import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.RunTrackModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 本地(未上传)足迹轨迹的读取
 */
public class FootMarkHelper {

    /**
     * 按开始时间(realtime, 秒)读取本地轨迹; 没有返回 null
     */
    public static RunTrackModel getRunTrackFromDB(String startTime) {
        if (TextUtils.isEmpty(startTime)) return null;
        List<RunTrackModel> list = SportChinaHelper.getHelper().getRunTrackList(null);
        if (list == null) return null;
        for (RunTrackModel model : list) {
            if (startTime.equals(model.getRealtime())) return model;
        }
        return null;
    }

    /**
     * 本地所有未上传(上传成功后才有 locus_id)的轨迹, 按开始时间从新到旧; 不会返回 null
     */
    public static ArrayList<RunTrackModel> getUnUploadRunTrackModel() {
        ArrayList<RunTrackModel> result = new ArrayList<>();
        List<RunTrackModel> list = SportChinaHelper.getHelper().getRunTrackList(null);
        if (list == null) return result;
        for (RunTrackModel model : list) {
            if (model != null && model.getLocus_id() == 0) {
                result.add(model);
            }
        }
        // 新的在前
        Collections.sort(result, new Comparator<RunTrackModel>() {
            @Override
            public int compare(RunTrackModel o1, RunTrackModel o2) {
                long t1 = startTimeOf(o1);
                long t2 = startTimeOf(o2);
                return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
            }
        });
        return result;
    }

    /**
     * 最近一条未上传的轨迹; 没有返回 null
     */
    public static RunTrackModel getNearRunTrackModel() {
        ArrayList<RunTrackModel> list = getUnUploadRunTrackModel();
        return list.isEmpty() ? null : list.get(0);
    }

    private static long startTimeOf(RunTrackModel model) {
        try {
            return Long.parseLong(model.getCtime());
        } catch (Exception e) {
            return 0;
        }
    }
}
