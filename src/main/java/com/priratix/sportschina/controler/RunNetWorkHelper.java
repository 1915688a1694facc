/*
 * Wraps the run feature's server calls. Most static methods put a few strings into a parameter map
 * and pass it to OkHttpHelper's async executor with the caller's listener. The two score uploads
 * first read trace distance and altitude from the local SportChinaHelper database on a background
 * thread, then compute step, pace, calorie and speed differences between a start and an end point
 * before posting. The instance methods request a route resource package, parse it, and check the
 * local database to tell a first entry from an update. The result goes through a
 * ResourceReqCallback into ifDownload, which tells the caller and may start a
 * RunResourceDownloader; pause, resume, cancel and reset act on the latest downloader.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import com.amap.api.location.AMapLocation;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseOtherActivity;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.IDownloadCallback;
import com.priratix.sportschina.ibiz.ResReqResultCallback;
import com.priratix.sportschina.ibiz.ResourceReqCallback;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunErrorReportModel;
import com.priratix.sportschina.model.RunPointStatusModel;
import com.priratix.sportschina.model.RunResourceBean;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.multithread.MakeTraceTask;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.MathUtil;
import com.priratix.sportschina.utils.RunResourceDownloader;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunNetWorkHelper {

    /**
     * Replaced each time ifDownload starts a download, so it holds only the most recent
     * downloader; null until the first download begins.
     */
    private RunResourceDownloader mRunResourceDownloader;
    /**
     * Directory passed to every RunResourceDownloader this helper creates; set only in the
     * constructor.
     */
    private String runResourcePath;

    /**
     * 网络请求Helper中涉及文件下载的模块需要使用的路径参数
     *
     * @param runResourcePath 资源下载路径
     */
    public RunNetWorkHelper(String runResourcePath) {
        this.runResourcePath = runResourcePath;
    }

    /**
     * 设备状态检查接口
     */
    static void reqDeviceCheck(String fid, SimpleHttpListener simpleHttpListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("fid", fid);
        // The listener receives the server reply directly; this helper does not inspect it.
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/orun_status_check", paramsMap, simpleHttpListener);
    }

    /**
     * 同步运动方式
     */
    public static void reqSyncRunMode(String fid, SimpleHttpListener simpleHttpListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("fid", fid);
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/sync_run_type", paramsMap, simpleHttpListener);
    }

    /**
     * 打卡
     */
    public static void reqClock(String traceStatistics, RunTableModel runTableModel, String fromType, SimpleHttpListener simpleHttpListener) {
        Map<String, String> map = new HashMap<>();
        map.put("id", runTableModel.lineId);
        map.put("fid", runTableModel.registerId);
        map.put("rundata", traceStatistics);
        // team_id and task_id are added only when non-empty, so a run without a team or task omits
        // those keys instead of sending empty values.
        if (!TextUtils.isEmpty(runTableModel.teamId)) {
            map.put("team_id", runTableModel.teamId);
        }
        if (!TextUtils.isEmpty(fromType)) {
            // fromType is sent to the server under the key task_id.
            map.put("task_id", fromType);
        }
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/orun_clock", map, simpleHttpListener);
    }

    /**
     * 服务器返回偷懒结果
     */
    static void getSealResult(String traceStatistics, SimpleHttpListener simpleHttpListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", traceStatistics);
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/valid_steal", paramsMap, simpleHttpListener);
    }

    /**
     * 正式运动数据上传服务器
     */
    public static void uploadScore(OrunPointModel start, OrunPointModel end, String fid, String lineId, SimpleHttpListener httpListener) {
        // The two database reads run in doInBackground; the map is built and the request is sent
        // in onPostExecute, so nothing goes out until both reads have finished.
        new AsyncTask<String, String, Double[]>() {
            @Override
            protected Double[] doInBackground(String... params) {
                // Index 0 holds the trace distance and index 1 the altitude; onPostExecute reads
                // them in that order.
                Double[] resultArrays = new Double[2];
                resultArrays[0] = SportChinaHelper.getHelper().getTraceDistance(fid);
                resultArrays[1] = SportChinaHelper.getHelper().getAltitude(fid);
                return resultArrays;
            }

            @Override
            protected void onPostExecute(Double[] result) {
                super.onPostExecute(result);
                RunPointStatusModel rsmStart = start.statusModel;
                RunPointStatusModel rsmEnd = end.statusModel;
                Map<String, String> map = new HashMap<>();
                map.put("id", lineId);
                map.put("fid", fid);
                // The stored distance is divided by 1000 before formatting, e.g. 2534.0 becomes
                // 2.534 before decimalSave2 is applied.
                map.put("distance", MathUtil.decimalSave2(result[0] / 1000));
                // A step count that went down, e.g. start 150 and end 120 giving −30, is sent as
                // "0", as is a difference of exactly zero.
                int steps = rsmEnd.step - rsmStart.step;
                map.put("steps", steps > 0 ? steps + "" : "0");
                // Pace uses the same scaled distance and the ctime difference between the end and
                // start status models.
                map.put("pace", RunProcessorUnit.calIntervalPace(result[0] / 1000, rsmEnd.ctime - rsmStart.ctime) + "");
                map.put("high", MathUtil.decimalSave2(result[1]));
                map.put("calories", MathUtil.decimalSave2(rsmEnd.calories - rsmStart.calories) + "");
                map.put("avg_speed", MathUtil.decimalSave2(RunProcessorUnit.calAvgSpeed(rsmStart, rsmEnd)) + "");
                map.put("start_time", rsmStart.ctime + "");
                map.put("end_time", rsmEnd.ctime + "");
                map.put("city", rsmStart.city + "");
                OkHttpHelper.getInstance().executeAsyncTask("/sport/api/orun_finish", map, httpListener);
            }
        }.execute();
    }

    /**
     * 经验学习 运动数据上传服务器
     */
    public static void uploadExperienceScore(RunDataProcessor runDataProcessor, SimpleHttpListener httpListener) {
        // Same flow as uploadScore, but fid comes from the processor's table model and the upload
        // waits for a trace string.
        new AsyncTask<String, String, Double[]>() {
            @Override
            protected Double[] doInBackground(String... params) {
                Double[] resultArrays = new Double[2];
                RunTableModel runTableModel = runDataProcessor.getRunTableModel();
                String fid = runTableModel.registerId;
                resultArrays[0] = SportChinaHelper.getHelper().getTraceDistance(fid);
                resultArrays[1] = SportChinaHelper.getHelper().getAltitude(fid);
                return resultArrays;
            }

            @Override
            protected void onPostExecute(Double[] result) {
                super.onPostExecute(result);
                // MakeTraceTask is given the registerId and calls back with a string; only a
                // non-empty string leads to an upload.
                new MakeTraceTask(new CallBack<String>() {
                    @Override
                    public void doBack(String o) {
                        if (!TextUtils.isEmpty(o)) {
                            RunPointStatusModel rsmStart = runDataProcessor.getSP().statusModel;
                            RunPointStatusModel rsmEnd = runDataProcessor.getEP().statusModel;
                            Map<String, String> map = new HashMap<>();
                            // level is taken from envType, the same value the experience resource
                            // request sends.
                            map.put("level", runDataProcessor.getRunTableModel().envType);
                            map.put("pace", RunProcessorUnit.calIntervalPace(result[0] / 1000, rsmEnd.ctime - rsmStart.ctime) + "");
                            int steps = rsmEnd.step - rsmStart.step;
                            map.put("steps", steps > 0 ? steps + "" : "0");
                            map.put("high", MathUtil.decimalSave2(result[1]));
                            map.put("distance", MathUtil.decimalSave2(result[0] / 1000));
                            map.put("calories", MathUtil.decimalSave2(rsmEnd.calories - rsmStart.calories) + "");
                            map.put("avg_speed", MathUtil.decimalSave2(RunProcessorUnit.calAvgSpeed(rsmStart, rsmEnd)) + "");
                            map.put("start_time", rsmStart.ctime + "");
                            map.put("end_time", rsmEnd.ctime + "");
                            map.put("city", rsmStart.city + "");
                            // Sends only the number of recorded run points, not the points
                            // themselves.
                            map.put("points", runDataProcessor.getRunPoints().size() + "");
                            map.put("file", o);
                            // Uses postFile with the trace string under "file", unlike the other
                            // uploads, which use executeAsyncTask.
                            OkHttpHelper.getInstance().postFile("/run/api/training_finish", map, httpListener);
                        } else {
                            // An empty trace reports failure with a null result model, so the
                            // caller's listener still hears back on this path.
                            httpListener.onFailure(new Exception("trace file is empty"), null);
                        }
                    }
                }).execute(runDataProcessor.getRunTableModel().registerId);
            }
        }.execute();
    }

    public static void lookUpTeamMemberScore(String teamId, SimpleHttpListener simpleHttpListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", teamId);
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/team_info", paramsMap, simpleHttpListener);
    }

    /**
     * Cancels a run on the server and records the same parameters as an analytics event.
     */
    public static void runOver(Context context, String fid, String id, String from, String closeType, SimpleHttpListener simpleHttpListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("fid", fid);
        // from is sent only when it is exactly "1"; any other value, including null, leaves the
        // key out.
        if (TextUtils.equals(from, "1")) {
            paramsMap.put("from", from);
        }
        paramsMap.put("reason", closeType);
        // The Umeng event is logged before the request is sent, so it is recorded even if the
        // request later fails.
        MobclickAgent.onEventValue(context, "orun_cancel", paramsMap, 1);
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/orun_cancel", paramsMap, simpleHttpListener);
    }

    /**
     * 请求对应的动态ID和群组ID
     */
    static void getRunGroup(String lineId, String imGroupId, SimpleHttpListener simpleHttpListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("line_id", lineId);
        // imGroupId is sent under the key group_name.
        paramsMap.put("group_name", imGroupId);
        OkHttpHelper.getInstance().executeAsyncTask("/message/api/get_chatroom", paramsMap, simpleHttpListener);
    }

    /**
     * 发送到动态的请求
     */
    public static void sendToRun(String imGroupId, String text_content, String resource_content, SimpleHttpListener simpleHttpListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("im_gid", imGroupId);
        // The text goes under name and the resource content under point_type.
        paramsMap.put("name", text_content);
        paramsMap.put("point_type", resource_content);
        OkHttpHelper.getInstance().executeAsyncTask("/message/api/send_to_run", paramsMap, simpleHttpListener);
    }

    public static final String TAG = "RunNetWorkHelper";

    /**
     * 经验训练：请求完整的资源包数据
     */
    public void reqResourceZip(Context context, AMapLocation aMapLocation, RunTableModel runTableModel,
                               ResReqResultCallback resReqResultCallback) {
        // Experience mode sends location, level and run_type, and passes ifSave false with no
        // download callback, so the caller is notified but no files are downloaded.
        Map<String, String> params = new HashMap<>();
        params.put("longitude", aMapLocation.getLongitude() + "");
        params.put("latitude", aMapLocation.getLatitude() + "");
        params.put("level", runTableModel.envType);
        params.put("run_type", runTableModel.runType);
        reqResourceZip("/run/api/training_resource", params, runTableModel, getResourceReqCallback(context, false, resReqResultCallback, null));
    }

    /**
     * 正式训练：请求完整的资源包数据
     */
    public void reqResourceZip(Context context, RunTableModel runTableModel,
                               ResReqResultCallback resReqResultCallback, IDownloadCallback iDownloadCallback) {
        // Without a lineId the method returns early and neither callback is ever invoked.
        if (TextUtils.isEmpty(runTableModel.lineId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", runTableModel.lineId);
        // ifSave is true here, so a successful response also starts a resource download.
        reqResourceZip("/sport/api/orun_resource", params, runTableModel, getResourceReqCallback(context, true, resReqResultCallback, iDownloadCallback));
    }

    /**
     * 资源请求回调，ifSave为true时下载资源
     */
    private ResourceReqCallback getResourceReqCallback(Context context, boolean ifSave,
                                                       ResReqResultCallback resReqResultCallback,
                                                       IDownloadCallback iDownloadCallback) {
        // Builds the bridge between the parsed response and ifDownload, adding activity teardown
        // on failure.
        return new ResourceReqCallback() {

            // The context is cast to Activity when this callback is created, so a non-Activity
            // Context throws here before any request is sent. The weak reference keeps the pending
            // request from holding the activity, and get() returns null once it has been
            // collected.
            private WeakReference<Activity> mActivityWR =
                    new WeakReference<>((Activity) context);
            private ResReqResultCallback mCallback = resReqResultCallback;
            private IDownloadCallback mIDownloadCallback = iDownloadCallback;
            private boolean needDownload = ifSave;

            @Override
            public void requestSuccess(RunSourceInfoModel runSourceInfoModel,
                                       List<OrunPointModel> orunPointModels) {
                // requestSuccess and requestUpdate both pass ifUpdate as true; only requestInit
                // marks a first entry with false.
                ifDownload(mActivityWR.get(), runSourceInfoModel, orunPointModels, true,
                        needDownload, mCallback, mIDownloadCallback);
            }

            @Override
            public void requestUpdate(RunSourceInfoModel runSourceInfoModel,
                                      List<OrunPointModel> orunPointModels) {
                ifDownload(mActivityWR.get(), runSourceInfoModel, orunPointModels, true,
                        needDownload, mCallback, mIDownloadCallback);
            }

            @Override
            public void requestInit(RunSourceInfoModel runSourceInfoModel,
                                    List<OrunPointModel> orunPointModels) {
                // false tells the caller this is the first time the route has been loaded on this
                // device.
                ifDownload(mActivityWR.get(), runSourceInfoModel, orunPointModels, false,
                        needDownload, mCallback, mIDownloadCallback);
            }

            @Override
            public void resourceParseFail() {
                // The toast uses the captured context, not the weak reference; the dialog is then
                // dismissed and the activity finished.
                CommonUtils.showToast(context, context.getString(R.string.data_parse_fail));
                try {
                    Activity activity = mActivityWR.get();
                    if (activity instanceof BaseOtherActivity) {
                        ((BaseOtherActivity) activity).dismissDialog();
                    }
                    // If the activity has already been collected, finish throws on null; the catch
                    // absorbs it, so only the toast appears.
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(ResultModel resultModel) {
                // Shows the server's error result, then closes the activity the same way
                // resourceParseFail does.
                CommonUtils.showErrorResult(context, resultModel);
                try {
                    Activity activity = mActivityWR.get();
                    if (activity instanceof BaseOtherActivity) {
                        ((BaseOtherActivity) activity).dismissDialog();
                    }
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 是否需要下载
     */
    private void ifDownload(Activity activity, RunSourceInfoModel runSourceInfoModel,
                            List<OrunPointModel> orunPointModels, boolean ifUpdate,
                            boolean needDownload, ResReqResultCallback mCallback,
                            IDownloadCallback iDownloadCallback) {

        // The caller is notified before any download starts, so it gets the parsed data even if
        // the download later fails.
        if (mCallback != null) {
            mCallback.requestSuccess(new RunResourceBean(runSourceInfoModel, orunPointModels),
                    ifUpdate);
        }

        // needDownload comes from ifSave: true for official training, false for experience mode.
        if (needDownload) {

            // Without a download callback the downloader is built from the activity, which may be
            // null if it was collected; otherwise it reports through the callback. Either way the
            // field is overwritten.
            if (iDownloadCallback == null) {
                mRunResourceDownloader = new RunResourceDownloader(activity, runResourcePath);
            } else {
                mRunResourceDownloader = new RunResourceDownloader(iDownloadCallback,
                        runResourcePath);
            }
            mRunResourceDownloader.checkAndDownload(runSourceInfoModel, orunPointModels);
        }
    }

    /**
     * 请求新的完整的资源包数据
     */
    private void reqResourceZip(String url, Map<String, String> params,
                                RunTableModel runTableModel, ResourceReqCallback resourceReqCallback) {
        // Shared request path for both modes: it parses the reply and picks requestInit,
        // requestUpdate, resourceParseFail or requestFail.
        OkHttpHelper.getInstance().executeAsyncTask(url, params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                SportChinaHelper sportChinaHelper = SportChinaHelper.getHelper();
                try {
                    // getAsJsonObject throws if data is not a JSON object, and a null data value
                    // fails too; both end in resourceParseFail through the catch.
                    JsonObject jsonObject = resultModel.getData().getAsJsonObject();
                    if (jsonObject != null) {
                        Gson gson = new Gson();

                        // info and points are parsed separately from the same data object using
                        // TypeTokens.
                        RunSourceInfoModel mRunSourceInfoModel = gson.fromJson(jsonObject.get(
                                "info"), new TypeToken<RunSourceInfoModel>() {
                        }.getType());

                        List<OrunPointModel> orunPointModels = gson.fromJson(jsonObject.get(
                                "points"), new TypeToken<ArrayList<OrunPointModel>>() {
                        }.getType());

                        // 本地尚无该路线数据时为首次进入
                        boolean ifNeedSave = !sportChinaHelper.isExistRunDataByLineId(
                                runTableModel.lineId);
                        if (ifNeedSave) {
                            // 首次进入：run_type为1且limit_time为0时不允许进入

                            if ("1".equals(mRunSourceInfoModel.getRun_type()) && "0".equals(mRunSourceInfoModel.getLimit_time())) {
                                // The rejected first entry uses resourceParseFail, so the user
                                // sees the parse-failure toast and the activity is finished.
                                resourceReqCallback.resourceParseFail();
                            } else {
                                resourceReqCallback.requestInit(mRunSourceInfoModel,
                                        orunPointModels);
                            }

                        } else {
                            // A route already stored locally skips the run_type and limit_time
                            // check and is always treated as an update.
                            resourceReqCallback.requestUpdate(mRunSourceInfoModel, orunPointModels);
                        }

                    }
                } catch (Exception e) {
                    // The callbacks run inside this try, so an exception thrown by requestInit,
                    // requestUpdate or the download start also ends in resourceParseFail.
                    e.printStackTrace();
                    resourceReqCallback.resourceParseFail();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                // The result model, which may be null, is passed on to requestFail for error
                // display.
                resourceReqCallback.requestFail(resultModel);
            }
        });
    }

    /**
     * Pause currently active tasks.
     */
    public void pause() {
        // Does nothing until ifDownload has created a downloader; afterwards it controls only the
        // latest one.
        if (mRunResourceDownloader != null) {
            mRunResourceDownloader.pause();
        }
    }

    /**
     * Resume tasks that have been paused.
     */
    public void resume() {
        // Like pause, this acts only on the most recently created downloader.
        if (mRunResourceDownloader != null) {
            mRunResourceDownloader.resume();
        }
    }

    /**
     * Cancel all ongoing tasks.
     */
    public void cancel() {
        // Like pause, this acts only on the most recently created downloader.
        if (mRunResourceDownloader != null) {
            mRunResourceDownloader.cancel();
        }
    }

    /**
     * Reset the resource downloader.
     */
    public void reset() {
        // Like pause, this acts only on the most recently created downloader.
        if (mRunResourceDownloader != null) {
            mRunResourceDownloader.reset();
        }
    }

    /**
     * 异常信息上报
     */
    static void reportError(RunErrorReportModel runErrorReportModel, String runErrorInfo, SimpleHttpListener simpleHttpListener) {
        // Key fields are sent as separate parameters, and the whole model is also serialized with
        // Gson under data.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("line_id", runErrorReportModel.lineid);
        paramsMap.put("fid", runErrorReportModel.fid);
        paramsMap.put("point_id", runErrorReportModel.pid);
        paramsMap.put("point_order", runErrorReportModel.cur_pt);
        paramsMap.put("reason", runErrorInfo);
        paramsMap.put("data", new Gson().toJson(runErrorReportModel));
        OkHttpHelper.getInstance().executeAsyncTask("/log/api/report_v2", paramsMap, simpleHttpListener);
    }

    /**
     * CP端多媒体上传上报
     */
    public static void reportCPMediaUploadServer(OrunPointModel orunPointModel, RunTableModel runTableModel, String cpResult, int fileType, SimpleHttpListener simpleHttpListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("line_id", runTableModel.lineId);
        paramsMap.put("fid", runTableModel.registerId);
        paramsMap.put("point_id", orunPointModel.getId());
        paramsMap.put("point_order", orunPointModel.getOrder());
        paramsMap.put("fileurl", cpResult);
        // fileType is converted to a string because every parameter in the map is a string.
        paramsMap.put("filetype", "" + fileType);
        OkHttpHelper.getInstance().executeAsyncTask("/log/api/report_task", paramsMap, simpleHttpListener);
    }

    /**
     * 获取审核状态
     */
    static void getCPAuditStatus(RunTableModel runTableModel, String pointId, SimpleHttpListener simpleHttpListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("line_id", runTableModel.lineId);
        paramsMap.put("fid", runTableModel.registerId);
        paramsMap.put("point_id", pointId);
        // The server's reply is handed straight to the listener without any parsing here.
        OkHttpHelper.getInstance().executeAsyncTask("/run/api/sync_points_status", paramsMap, simpleHttpListener);
    }

    /**
     * 获取队员打卡的pointid
     */
    static void getTeamPointStatus(RunTableModel runTableModel, SimpleHttpListener simpleHttpListener) {
        // Returns at once; the task waits on a background thread and then syncs.
        new GetTeamPointUnClickTask(runTableModel, simpleHttpListener).execute();
    }

    /**
     * 延迟5秒后同步未打卡的队伍点状态
     */
    static class GetTeamPointUnClickTask extends AsyncTask<String, String, String> {
        /**
         * Route model whose registerId, lineId and teamId are read after the delay.
         */
        RunTableModel rtm;
        SimpleHttpListener httpListener;

        public GetTeamPointUnClickTask(RunTableModel rtm, SimpleHttpListener httpListener) {
            this.rtm = rtm;
            this.httpListener = httpListener;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Waits five seconds on the background thread; an interrupt is printed and the
                // work continues.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // When the stored list of unchecked team points is empty, no request is made and the
            // listener is never called.
            String unClicks = SportChinaHelper.getHelper().getUnClickTeamPointId(rtm.registerId);
            if (!TextUtils.isEmpty(unClicks)) {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("line_id", rtm.lineId);
                paramsMap.put("team_id", rtm.teamId);
                paramsMap.put("points", unClicks);
                // Uses executeTask rather than executeAsyncTask, since this already runs inside
                // doInBackground.
                OkHttpHelper.getInstance().executeTask("/run/api/sync_team_points_status", paramsMap, httpListener);
            }
            // The return value is not used; onPostExecute only calls the superclass.
            return "";
        }

        @Override
        protected void onPostExecute(String o) {
            super.onPostExecute(o);
        }
    }

}
