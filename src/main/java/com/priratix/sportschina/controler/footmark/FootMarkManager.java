/*
 * Wraps the server's track (locus) and track-point requests behind one lazily created singleton,
 * and holds the database helper used for locally stored points. Most methods copy fields into a
 * string map and pass it, with the caller's listener, to OkHttpHelper. Point upload runs as a
 * callback chain. uploadFootMarkList finds a pending point and uploadFile sends its attachment
 * through UploadHelper. uploadFootMark then posts the point's data with the resulting file
 * address, saves the point with state 1 and asks the database for the next pending point. The
 * chain repeats until that lookup returns null or a step fails.
 */
package com.priratix.sportschina.controler.footmark;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.OkHttpHelper.HttpResultListener;
import basicinfo.http.SimpleHttpListener;
import basicinfo.http.UploadHelper;
import basicinfo.model.ResultModel;
import basicinfo.model.UploadTokenModel;

import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.model.RunTrackModel;
import com.priratix.sportschina.service.SimpleUploadListener;
import com.priratix.sportschina.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *轨迹
 */
public class FootMarkManager {
    /**
     * Declared volatile so the unlocked null check in getInstance sees a fully built instance once
     * another thread has published it.
     */
    private static volatile FootMarkManager mFootMarkManager = null;

    /**
     * Assigned only inside getInstance, together with the instance, and read by every point-upload
     * step.
     */
    private static volatile SportChinaHelper mDataBaseHelper = null;

    /**
     * The first null check skips the lock once the instance exists. The second check, made under
     * the class lock, lets only one thread construct the instance and fetch the helper.
     */
    public static FootMarkManager getInstance() {
        if (mFootMarkManager == null) {
            synchronized (FootMarkManager.class) {
                if (mFootMarkManager == null) {
                    mFootMarkManager = new FootMarkManager();

                    mDataBaseHelper = SportChinaHelper.getHelper();
                }
            }
        }

        return mFootMarkManager;
    }

    private FootMarkManager() {
    }

    /**
     * 轨迹列表
     *
     * @param start:
     *            标识
     * @param listener:
     *            回调
     */
    public void getRunTrackList(int start, HttpResultListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("start", String.valueOf(start));

        OkHttpHelper.getInstance().executeAsyncTask(
                "/locus/api/my_locus", listener);
    }

    /**
     * 上传轨迹
     *
     * @param trackModel:
     *            跑步轨迹对象
     * @param listener:
     *            回调
     */
    public void uploadRunTrack(RunTrackModel trackModel, HttpResultListener listener) {
        // Copies the track's fields into form fields. The route file goes under "file", the cover
        // under "ext_file", and the creation time under "realtime".
        Map<String, String> params = new HashMap<String, String>();

        params.put("title", trackModel.getTitle());
        params.put("difficulty", trackModel.getDifficulty());
        params.put("addr", trackModel.getAddress());
        params.put("latitude", trackModel.getLatitude());
        params.put("longitude", trackModel.getLongitude());
        params.put("desciption", trackModel.getDescription());
        params.put("distance", trackModel.getDistance());
        params.put("duration", trackModel.getDuration());
        params.put("speed_max", trackModel.getSpeed_max());
        params.put("pace", trackModel.getSpeed_avg());
        params.put("ascent", trackModel.getClimbHeight());
        // 平均配速
        params.put("speed_avg", trackModel.getSpeed_avg());
        // 最高海拔
        params.put("elevation_max", trackModel.getElevation_max());
        // 路线文件
        params.put("file", trackModel.getLocus_file());
        // 封面文件
        params.put("ext_file", trackModel.getCover());
        params.put("realtime", trackModel.getCtime());

        // Sent through postFile, whereas every other request in this class goes through
        // executeAsyncTask.
        OkHttpHelper.getInstance().postFile("/locus/api/upload",
                params, listener);
    }

    /**
     * 批量上传路径点
     *
     * @param localId：
     *            本地轨迹Id
     * @param locusId：
     *            服务器轨迹Id
     * @param footMarkUploadListener：回调
     */
    public void uploadFootMarkList(long localId, String locusId,
                                   FootMarkUploadListener footMarkUploadListener) {
        // Each call fetches at most one pending point for this local and server track pair; the
        // later points are reached through the success callback in uploadFootMark.
        FootMarkModel footMarkModel = mDataBaseHelper.getNeedUpLoadFile(
                localId, locusId);

        // With nothing pending the method returns without calling any listener method, so
        // onAllSuccess is not fired from here.
        if (footMarkModel != null) {
            if (FileUtils.fileExists(footMarkModel.getAttach())) {
                uploadFile(locusId, footMarkModel, footMarkUploadListener);
            } else {
                // A point whose attachment file is gone is deleted locally and the search runs
                // again. Two such points in a row mean two nested calls before an upload starts or
                // the method returns.
                mDataBaseHelper.deleteAddFootMark(footMarkModel);
                uploadFootMarkList(localId, locusId, footMarkUploadListener);
            }
        }
    }

    /**
     * 传图片
     *
     * @param locus_id：
     *            服务器轨迹Id
     * @param footMarkModel：本地路径点
     * @param footMarkUploadListener：回调
     */
    private void uploadFile(final String locus_id,
                            final FootMarkModel footMarkModel,
                            final FootMarkUploadListener footMarkUploadListener) {
        // The upload helper is given the path "/common/api/get_up_info" and the point's attachment
        // file. Its success result is treated as an UploadTokenModel.
        final UploadHelper uploadHelper = UploadHelper.getInstance();
        uploadHelper.uploadFile("/common/api/get_up_info", new File(
                footMarkModel.getAttach()), new SimpleUploadListener() {

            @Override
            public <K> void onSuccess(K result) {
                super.onSuccess(result);

                String filePath;

                UploadTokenModel uploadTokenModel = null;

                try {
                    // If the result is not an UploadTokenModel, the cast throws and the catch
                    // below reports the point through onFailure.
                    uploadTokenModel = (UploadTokenModel) result;

                    if (uploadTokenModel != null) {
                        // The remote address joins the domain and the save key with no separator
                        // added, so a domain "D/" and a key "a.jpg" give "D/a.jpg".
                        filePath = uploadTokenModel.getDomain()
                                + uploadTokenModel.getSave_key();

                        uploadFootMark(locus_id, footMarkModel, filePath,
                                footMarkUploadListener);
                    } else {
                        // A null token counts as a failure, and nothing further is scheduled, so
                        // the chain stops at this point.
                        if (footMarkUploadListener != null) {
                            footMarkUploadListener.onFailure(footMarkModel);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (footMarkUploadListener != null) {
                        footMarkUploadListener.onFailure(footMarkModel);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);

                // A failed file upload is reported with its point and not retried. Points still
                // pending stay stored until uploadFootMarkList is called again.
                if (footMarkUploadListener != null) {
                    footMarkUploadListener.onFailure(footMarkModel);
                }
            }
        });
    }

    /**
     * 上传路径点
     *
     * @param id:
     *            标识
     * @param footMarkModel:
     *            路径点
     * @param filePath:
     *            文件远程地址
     * @param footMarkUploadListener:
     *            回调
     */
    public void uploadFootMark(final String id,
                               final FootMarkModel footMarkModel, String filePath,
                               final FootMarkUploadListener footMarkUploadListener) {
        // Sends the point's metadata to point_add, tied to the server track id and the uploaded
        // file's address. The point's current time goes under "realtime" as a decimal string.
        Map<String, String> params = new HashMap<String, String>();

        params.put("locus_id", id);
        params.put("description", footMarkModel.getDescription());
        params.put("fileurl", filePath);
        params.put("latitude", footMarkModel.getLatitude());
        params.put("longitude", footMarkModel.getLongitude());
        params.put("addr", footMarkModel.getAddr());
        params.put("key", footMarkModel.getKey());
        params.put("realtime",
                String.valueOf(footMarkModel.getCurrent_time()));

        OkHttpHelper.getInstance().executeAsyncTask(
                "/locus/api/point_add", params, new SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel result) {
                        super.onSuccess(result);

                        // The point is set to state 1 and written back before the next pending
                        // lookup runs, so that lookup reads the updated record.
                        footMarkModel.setState(1);

                        mDataBaseHelper.updateFootMark(footMarkModel);

                        if (footMarkUploadListener != null) {
                            footMarkUploadListener.onSuccess(footMarkModel);
                        }

                        // This lookup passes the point's start time where uploadFootMarkList
                        // passes the local track id. Unlike that method, it goes straight to
                        // uploadFile without checking that the attachment exists.
                        FootMarkModel fmodel = mDataBaseHelper
                                .getNeedUpLoadFile(
                                        footMarkModel.getStart_time(), id);

                        // Each successful point starts the next file upload. onAllSuccess fires
                        // only when the lookup after a successful upload finds nothing.
                        if (fmodel != null) {
                            uploadFile(id, fmodel, footMarkUploadListener);
                        } else {
                            if (footMarkUploadListener != null) {
                                footMarkUploadListener.onAllSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, ResultModel result) {
                        super.onFailure(e, result);

                        // A rejected point ends the chain, and its state is left as it was because
                        // the update above runs only on success.
                        if (footMarkUploadListener != null) {
                            footMarkUploadListener.onFailure(footMarkModel);
                        }
                    }

                });
    }

    private boolean allUpload(long startId) {
        return mDataBaseHelper.isHaveNeedUpload(startId);
    }

    /**
     * 编辑轨迹
     *
     * @param trackModel:
     *            轨迹对象
     * @param listener:
     *            回调
     */
    public void runTrackEdit(RunTrackModel trackModel, HttpResultListener listener) {
        // Sends the editable track fields keyed by locus_id. The address is read with getAddr
        // here, while uploadRunTrack reads getAddress.
        Map<String, String> params = new HashMap<String, String>();

        // 轨迹ID
        params.put("locus_id", trackModel.getId());
        // 标题
        params.put("title", trackModel.getTitle());
        // 封面地址
        params.put("cover", trackModel.getCover());
        // 难度系数
        params.put("difficulty", trackModel.getDifficulty());
        // 地址
        params.put("addr", trackModel.getAddr());
        // 介绍
        params.put("description", trackModel.getDescription());
        // 路上所用时间
        params.put("duration", trackModel.getDuration());

        OkHttpHelper.getInstance().executeAsyncTask("/locus/api/edit",
                params, listener);
    }

    /**
     * 轨迹信息
     *
     * @param locusId:
     *            轨迹ID
     * @param listener:
     *            回调
     */
    public void getTrackInfo(String locusId, HttpResultListener listener) {
        // Asks the detail endpoint for one track, identified only by its server id.
        Map<String, String> params = new HashMap<String, String>();

        // 轨迹ID
        params.put("locus_id", locusId);

        OkHttpHelper.getInstance().executeAsyncTask(
                "/locus/api/detail", params, listener);
    }

    /**
     * 路径点编辑
     *
     * @param locusId:
     *            轨迹ID
     * @param footMarkModel:
     *            路径点
     * @param listener:
     *            回调
     */
    public void footMarkEdit(String locusId, FootMarkModel footMarkModel,
                             HttpResultListener listener) {
        // The track id goes under "id" and the point's own id under "point_id", alongside the new
        // text.
        Map<String, String> params = new HashMap<String, String>();

        // 轨迹ID
        params.put("id", locusId);
        // 路径点ID
        params.put("point_id", footMarkModel.getId());
        // 路径点描述
        params.put("desciption", footMarkModel.getDescription());

        OkHttpHelper.getInstance().executeAsyncTask(
                "/locus/api/point_edit", params, listener);
    }

    /**
     * 删除路径点
     *
     * @param locusId:
     *            轨迹ID
     * @param listener:
     *            回调
     */
    public void footMarkDelete(String locusId, HttpResultListener listener) {
        // Sends only the given id, under the key "id", to point_delete.
        Map<String, String> params = new HashMap<String, String>();

        // 轨迹ID
        params.put("id", locusId);

        OkHttpHelper.getInstance().executeAsyncTask(
                "/locus/api/point_delete", params, listener);
    }

    /**
     * 路径点信息
     *
     * @param locusId:
     *            轨迹ID
     * @param listener:
     *            回调
     */
    public void getFootMarkList(String locusId,
                                HttpResultListener listener) {
        // Requests the points of one server track, keyed by locus_id.
        Map<String, String> params = new HashMap<String, String>();

        // 轨迹ID
        params.put("locus_id", locusId);

        OkHttpHelper.getInstance().executeAsyncTask(
                "/locus/api/points", params, listener);
    }

    /**
     * 删除轨迹
     *
     * @param locusId:
     *            轨迹ID
     * @param listener:
     *            回调
     */
    public void runTrackDelete(String locusId, HttpResultListener listener) {
        // Deletes a track on the server by its id. No local record is touched here.
        Map<String, String> params = new HashMap<String, String>();

        // 轨迹ID
        params.put("locus_id", locusId);

        OkHttpHelper.getInstance().executeAsyncTask(
                "/locus/api/delete", params, listener);
    }

    /**
     * 上传路径点回调
     */
    public interface FootMarkUploadListener {
        /**
         * onSuccess fires once for each point that point_add accepted. onFailure carries the point
         * that failed at either the file step or the metadata step. onAllSuccess fires once, when
         * no pending point remains after a success.
         */
        void onSuccess(FootMarkModel footMarkModel);

        void onFailure(FootMarkModel footMarkModel);

        void onAllSuccess();
    }
}
