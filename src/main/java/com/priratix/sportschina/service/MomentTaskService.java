/*
 * Runs as a sticky background service that listens on EventBus for moment-publish and run-report
 * events. Publishing is a queue in mTasks: the head task goes to a thread pool, each of its media
 * records is read from the database, compressed if it is an image, given an upload token by the
 * server and uploaded, and once the database reports every media done the moment is sent with the
 * collected URLs; success removes the head and starts the next task. Progress and errors are
 * posted as UploadProgressEvent, and task and media states are written through SportChinaHelper. A
 * second path uploads run points and score, then the trace file, then clears local run data.
 * uploadFiles, mediaNumbers and exeTime are shared by whichever task is running.
 */
package com.priratix.sportschina.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.LoginOutEvent;
import basicinfo.model.ResultModel;
import basicinfo.model.UploadTokenModel;
import basicinfo.utils.ISaveCompleteListener;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseService;
import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.controler.RunNetWorkHelper;
import com.priratix.sportschina.controler.RunProcessorUnit;
import com.priratix.sportschina.controler.UploadHelper;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.PublishMomentEvent;
import com.priratix.sportschina.event.ReportPointEvent;
import com.priratix.sportschina.event.ReportTraceEvent;
import com.priratix.sportschina.event.UploadProgressEvent;
import com.priratix.sportschina.event.UploadTraceStateEvent;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.model.CircleShareModel;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.MomentTaskModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunPointStatusModel;
import com.priratix.sportschina.model.RunReportModel;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.multithread.MakeTraceTask;
import com.priratix.sportschina.multithread.PostTask;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//上传战况事件
public class MomentTaskService extends BaseService {
    private final String TAG = MomentTaskService.class.getSimpleName();
    /**
     * Pool of nine threads; each MomentTask submitted by createTask runs startTask on one of them,
     * so the upload chain begins off the main thread.
     */
    private ExecutorService taskService = Executors.newFixedThreadPool(9);
    /**
     * Queue of moments waiting to publish; the element at index 0 is the one being uploaded, and
     * it is removed only after the server accepts the publish.
     */
    private ArrayList<MomentTaskModel> mTasks = new ArrayList<MomentTaskModel>();
    /**
     * Attempt counter shared by every token request: it starts at 1, goes up on each failed
     * request and goes back to 1 once the third attempt fails, so one media gets at most three
     * requests in a row.
     */
    private int exeTime = 1;//尝试次数
    /**
     * Remote URLs collected for the current task: image URLs, or the cover URL of a video.
     * createTask clears it, publishMoment sends it, and postUploadProgress uses its size to count
     * finished files.
     */
    private ArrayList<String> uploadFiles = new ArrayList<String>();
    /**
     * Number of media records of the current task, read in startTask; postUploadProgress uses it
     * to turn one file's percentage into overall progress.
     */
    private double mediaNumbers;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        // The notification shows the step count held in StepDetector.CURRENT_STEP when the service
        // is created.
        String stepMsg = "今日步数:" + StepDetector.CURRENT_STEP + " 步";
        updateNotification(null, stepMsg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // onStartCommand runs again on every startService call, so the check keeps the service
            // from registering with EventBus twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which brings
        // the EventBus registration back.
        return START_STICKY;
    }

    /**
     * 退出登录
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent model) {
        showLoginOutTip(model.getMessage());
    }

    /**
     * 发布时刻
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishMomentEvent(PublishMomentEvent model) {
        // The task is loaded from the database by moment id; a null result with nothing matching
        // in the queue does nothing.
        MomentTaskModel momentTaskModel = SportChinaHelper.getHelper().getNeedUploadMoment(model.getMomentId());
        // A new task is appended, but it starts only if it became the head, that is, only if the
        // queue was empty; otherwise it waits for the publish success of the tasks before it.
        if (momentTaskModel != null && !mTasks.contains(momentTaskModel)) {
            mTasks.add(momentTaskModel);
            if (momentTaskModel == mTasks.get(0)) {
                createTask(momentTaskModel);
            }
        } else if (mTasks.contains(momentTaskModel)){
            // An event for a moment that is already queued restarts the current head, not the
            // moment named in the event.
            createTask(mTasks.get(0));
        }
    }

    //创建上传线程
    public void createTask(MomentTaskModel momentTaskModel) {
        // The URL list is per task, so it is emptied before a new task begins; the start event has
        // state 1 and progress 0.
        uploadFiles.clear();
        postUploadProgress(0,1,null,momentTaskModel,0,mTasks.size() == 0,"");
        taskService.execute(new MomentTask(momentTaskModel));
    }

    //线程任务
    class MomentTask implements Runnable {
        /**
         * The task this runnable uploads; run() just passes it to startTask on the pool thread.
         */
        private MomentTaskModel momentTaskModel;

        public MomentTask(MomentTaskModel momentTaskModel) {
            this.momentTaskModel = momentTaskModel;
        }

        @Override
        public void run() {
            startTask(momentTaskModel);
        }
    }

    //启动发布线程
    public void startTask(MomentTaskModel task) {
        // Each call handles one media record and goes on to the next through startTask again,
        // either directly or from an upload callback.
        if (task == null) {
            return;
        }
        MediaModel mediaModel = SportChinaHelper.getHelper().getNeedMediaUpload(task.getId());//获取需要上传媒体文件
        mediaNumbers = SportChinaHelper.getHelper().getMediaNumber(task.getId());//获取要上传的数量
        // A null media means none is left to upload, and uploadMedia then decides whether to
        // publish; a media whose path is local still needs an upload.
        if(mediaModel == null || isLocalFile(mediaModel.getFilePath())) { //如果路径不是http开头则上传
            uploadMedia(mediaModel, task);
        } else {
            //如果路径是http开头
            changeTaskMediaStatus(mediaModel, 2);
            uploadFiles.add(mediaModel.getFilePath());
            if (isAllUpload(task)) {
                //全部上传
                publishMoment(task);
            } else {
                startTask(task);
            }
        }
    }

    /**
     * 是否是本地文件
     *
     * @param path
     * @return
     */
    private boolean isLocalFile(String path) {
        if (path.startsWith("http") || path.startsWith("https")) {
            return false;
        }
        return true;
    }

    /**
     * 上传文件
     *
     * @param model
     */
    private void uploadMedia(final MediaModel model, final MomentTaskModel task) {
        if(model == null){ //没有要上传的媒体：已全部上传则发布，否则直接退出这个方法
            if (isAllUpload(task)) publishMoment(task);
            return;
        }
        // 判断类型
        if (model.isVideo()) {
            HashMap<String, String> posts = new HashMap<String, String>();
            if (!TextUtils.isEmpty(model.getCover())) {
                //上传封面
                posts.put("type", "1");
                posts.put("ext", "jpg");
                getUploadToken(true, model, task, posts);
            } else {
                //上传视频
                posts.put("type", "3");
                posts.put("ext", "mp4");
                getUploadToken(false, model, task, posts);
            }
        } else {
            //非视频
            FileUtils.compressImage(model.getFilePath(), new ISaveCompleteListener() {
                @Override
                public void saveComplete(File file) {
                    HashMap<String, String> posts = new HashMap<String, String>();
                    model.setFilePath(file.getAbsolutePath());
                    posts.put("type", "1");
                    posts.put("ext", "jpg");
                    getUploadToken(false, model, task, posts);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 获取七牛上传凭证
     *
     * @param isThum
     * @param model
     * @param task
     * @param posts
     */
    private void getUploadToken(final boolean isThum, final MediaModel model,
                                final MomentTaskModel task, HashMap<String, String> posts) {
        // Asks the server for upload credentials for one file, with the type and extension in
        // posts; the first token in the returned list drives uploadFile.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        okHttpHelper.executeAsyncTask("/common/api/get_up_info", posts, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                if (result.getData() != null) {
                    // A token marks the media and the task as state 1, uploading.
                    changeTaskMediaStatus(model, 1);
                    changeTaskStatus(task, 1);
                    Type type = new TypeToken<ArrayList<UploadTokenModel>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<UploadTokenModel> mUploadTokenLists = gson.fromJson(result.getData(), type);
                    if (mUploadTokenLists != null) {
                        uploadFile(isThum, model, mUploadTokenLists.get(0), task);
                    }
                } else {
                    // When no data comes back, exeTime decides between a retry and giving up: from
                    // 1, failures take it to 2 and 3 with a retry each, and the third failure
                    // resets it and reports SERVER_ERROR with task state 0.
                    if(exeTime>= 3) {
                        exeTime = 1;
                        changeTaskStatus(task, 0);
                        postUploadProgress(0,0,null,null,UploadProgressEvent.SERVER_ERROR,mTasks.size() == 0,result != null? result.getError_msg():"");

                    } else {
                        exeTime ++;
                        getUploadToken(isThum,model,task,posts);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                // With no network at all there is no retry; NET_ERROR is posted at once.
                if(CommonUtils.NET_NONE == CommonUtils.getNetType(getApplicationContext())) {
                    postUploadProgress(0,0,null,null,UploadProgressEvent.NET_ERROR,mTasks.size() == 0,"");
                } else {
                    if(exeTime>= 3) {
                        exeTime = 1;
                        postUploadProgress(0,0,null,null,UploadProgressEvent.SERVER_ERROR,mTasks.size() == 0,result != null? result.getError_msg():"");
                    } else{
                        exeTime ++;
                        getUploadToken(isThum,model,task,posts);
                    }
                }
                // Every failure sets the task to state 0, including one that has just sent a
                // retry; a retry that succeeds sets it back to 1 in onSuccess.
                changeTaskStatus(task, 0);
            }
        });
    }

    /**
     * 上传文件到服务器
     *
     * @param isThum
     * @param model
     * @param uploadTokenModel
     * @param task
     */
    private void uploadFile(final boolean isThum, final MediaModel model,
                            final UploadTokenModel uploadTokenModel, final MomentTaskModel task) {

        // The main file is always the media path; for a cover upload the cover path is used when
        // the media is a video with a cover, and the media path otherwise.
        final String filepath = !isThum ? model.getFilePath() : (!TextUtils.isEmpty(model.getCover())
                && model.isVideo()) ? model.getCover() : model.getFilePath();
        String key = uploadTokenModel.getKey();
        String token = uploadTokenModel.getUploadtoken();
        UploadHelper.getInstance().uploadFile(filepath, key, token, new SimpleUploadListener() {
            @Override
            public void onSuccess(String result) {
                // The public URL is the token's domain followed by its save key.
                String url = uploadTokenModel.getDomain() + uploadTokenModel.getSave_key();
                // After a cover upload the cover URL is stored and the video itself is requested
                // next with type 3, mp4; the media is not marked done yet.
                if(isThum) {
                    uploadFiles.add(url);
                    model.setCover(url);
                    HashMap<String, String> posts = new HashMap<String, String>();
                    posts.put("type", "3");
                    posts.put("ext", "mp4");
                    getUploadToken(false, model, task, posts);
                } else {
                    // Only image URLs are collected here; a video's URL is read from the database
                    // by publishMoment, so the list holds just the cover for a video.
                    if(!model.isVideo()) uploadFiles.add(url);
                    model.setFilePath(url);
                    // Marking the media as state 2 is what lets isAllUpload, and the next database
                    // lookup in startTask, see it as finished.
                    changeTaskMediaStatus(model, 2);
                    if (isAllUpload(task)) {
                        publishMoment(task);
                    } else {
                        startTask(task);
                    }
                }
            }

            @Override
            public void onProgress(String key, double percent) {
                super.onProgress(key, percent);
                // Cover progress is not reported, so the progress bar follows only the main file.
                if(!isThum) {
                    postUploadProgress(percent, 0, null, null, 0, mTasks.size() == 0, "");
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                if(CommonUtils.NET_NONE == CommonUtils.getNetType(getApplicationContext())) {
                    postUploadProgress(0, 0, null, null, UploadProgressEvent.NET_ERROR, mTasks.size() == 0, "");
                } else {
                    postUploadProgress(0, 0, null, null, UploadProgressEvent.FILE_ERROR, mTasks.size() == 0, "");
                }
                // A failed main file cancels the upload, sets the task to state 4 and posts a
                // second FILE_ERROR that carries the task for the error screen; a failed cover
                // only sets the task back to state 0.
                if(!isThum) {
                    UploadHelper.getInstance().uploadCancel();
                    changeTaskStatus(task, 4);
                    postUploadProgress(0, 0, null, task,UploadProgressEvent.FILE_ERROR,mTasks.size() == 0,"");
                } else {
                    changeTaskStatus(task, 0);
                }
            }
        });
    }

    /**
     * 发布时刻
     *
     * @param task
     */
    private void publishMoment(MomentTaskModel task) {
        HashMap<String, String> posts = new HashMap<String, String>();
        // The task type picks the payload: 1 sends every collected URL in imgurl, 2 sends the
        // stored video URL plus the cover.
        String sendtype = String.valueOf(task.getType()); //获取发布时刻的type
        posts.put("sendtype", sendtype);
        posts.put("text", task.getText());
        if(!TextUtils.isEmpty(task.getTopicid())) {
            posts.put("topicid", task.getTopicid());
        }
        if ("1".equals(sendtype)) {
            StringBuffer buffer = new StringBuffer();
            // URLs are joined with "|" and no trailing separator, e.g. ["a","b","c"] becomes
            // "a|b|c".
            for (int i = 0; i < uploadFiles.size(); i++) {
                if(i == uploadFiles.size() - 1) {
                    buffer.append(uploadFiles.get(i));
                } else {
                    buffer.append(uploadFiles.get(i) + "|");
                }
            }
            posts.put("imgurl", buffer.toString());
        } else if ("2".equals(sendtype)) {
            posts.put("videourl", SportChinaHelper.getHelper().getMediaPath(task.getId()));
            if (uploadFiles.size() > 0) {
                posts.put("imgurl", uploadFiles.get(0));
            }
        }
        if(!TextUtils.isEmpty(task.getAddress())) {
            posts.put("location", task.getAddress());
        }
        if(!TextUtils.isEmpty(task.getCity())) {
            posts.put("city", task.getCity());
        }
        if("0,0".equals(task.getPosition())) {
            posts.put("position", task.getPosition());
        }
        //轨迹相关
        if(!TextUtils.isEmpty(task.getLineId())) {
            try {
                // The line id holds two parts split on "|": "12|3" sends line_id 12 and isfrom 3.
                // With no second part the index error is caught, so line_id is sent but isfrom is
                // not.
                String [] abs = task.getLineId().split("[|]");
                posts.put("line_id", abs[0]);
                posts.put("isfrom", abs[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        okHttpHelper.executeAsyncTask("/circle/api/send", posts, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                JsonElement jsonElement = result.getData();
                Type type = new TypeToken<CircleShareModel>(){}.getType();
                Gson gson = new Gson();
                CircleShareModel shareModel = gson.fromJson(jsonElement,type);
                // Only a parsed share result moves the queue forward; without one the head stays
                // and nothing more is posted.
                if(shareModel != null) { //分享对象
                    try {
                        if((uploadFiles.isEmpty() || !TextUtils.isEmpty(uploadFiles.get(0))) && mTasks != null && mTasks.size() > 0) {
                            // The finished head is removed and the next task started; the success
                            // toast and the state-2 event with the share model come only after the
                            // last task.
                            mTasks.remove(0);
                            if (mTasks.size() > 0) {
                                createTask(mTasks.get(0));
                            } else {
                                CommonUtils.showToast(getApplicationContext(), R.string.release_success);
                                postUploadProgress(1, 2, shareModel, null, 0, mTasks.size() == 0, "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                // A failed publish keeps the task at the head of the queue and reports
                // SERVER_ERROR with the server's message if any.
                CommonUtils.showToast(getApplicationContext(), R.string.release_failure);
                postUploadProgress(0, 0, null, null, UploadProgressEvent.SERVER_ERROR, mTasks.size() == 0, result == null ? "" : result.getError_msg());
            }
        });
    }

    /**
     * 判断是否全部上传完毕
     *
     * @param task
     * @return
     */
    private boolean isAllUpload(MomentTaskModel task) {
        boolean isAll = false;
        // State 3 marks a cancelled task, so it is never reported complete and is never published.
        if (3 == task.getStatus()) {
            //任务已经取消了 ,直接退出了
            return false;
        }
        final SportChinaHelper helper = SportChinaHelper.getHelper();
        // The database decides whether every media of the task is uploaded; when it is, the task
        // moves to state 2 before publishing.
        isAll = helper.getMediaState(task.getId());
        //全部上传
        if (isAll) changeTaskStatus(task, 2);
        return isAll;
    }

    /**
     * 更改任务状态
     *
     * @param model
     * @param state
     */
    public void changeTaskMediaStatus(MediaModel model, int state) {
        // Writes the media state to the database: 1 once a token is received, 2 once the file is
        // on the server.
        final SportChinaHelper helper = SportChinaHelper.getHelper();
        helper.updateMediaState(model, state);
    }

    /**
     * 更改任务状态
     *
     * @param taskModel
     * @param state
     */
    public void changeTaskStatus(MomentTaskModel taskModel, int state) {
        // Task states written by this class: 0 after a failure, 1 while uploading, 2 when every
        // media is done, 4 when the main file upload failed.
        final SportChinaHelper helper = SportChinaHelper.getHelper();
        helper.updateMomentState(taskModel.getId(), state);
    }

    /**
     * 上传过程发送进度信息
     *
     * @param percent      上传进度
     * @param state        0为上传中或失败，1为开始上传，2为成功
     * @param shareModel   分享实体类
     * @param momentModel  任务实体
     * @param errorType    错误信息类型
     * @param isLastTask   是否是列表中的最后一个任务
     * @param errorMessage 错误信息
     */
    private void postUploadProgress(double percent, int state, CircleShareModel shareModel,
                                    MomentTaskModel momentModel, int errorType, boolean isLastTask,
                                    String errorMessage) {
        UploadProgressEvent uploadProgressEvent = new UploadProgressEvent();
        uploadProgressEvent.setStatus(state);
        uploadProgressEvent.setShareModel(shareModel);
        // With several media, percent becomes overall progress: (current percent + finished files)
        // / total. With 3 images, 1 finished and the second at 0.5, (0.5 + 1) / 3 = 0.5.
        if(mediaNumbers > 1) {
            percent = (percent + uploadFiles.size())/mediaNumbers;
        }
        uploadProgressEvent.setProgress(percent);
        uploadProgressEvent.setErrorType(errorType);
        uploadProgressEvent.setErrorMsg(errorMessage);
        uploadProgressEvent.setLastTask(isLastTask);
        uploadProgressEvent.setMomentTaskModel(momentModel);//用于显示错误界面

        // With a task given, the event also carries whether its next pending media is a video and
        // a preview image: the cover for a video, the file path otherwise.
        if(momentModel != null) {
            MediaModel mediaModel = SportChinaHelper.getHelper().getNeedMediaUpload(momentModel.getId());
            if(mediaModel != null) {
                uploadProgressEvent.setVideo(mediaModel.isVideo());
                uploadProgressEvent.setCoveImg(mediaModel.isVideo() ? mediaModel.getCover(): mediaModel.getFilePath());
            }
        }
        EventBus.getDefault().post(uploadProgressEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportPointEvent(ReportPointEvent event) {
        // A null event is ignored.
        if (event == null) return;
        reportPointData(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportTraceEvent(ReportTraceEvent event) {
        // Trace reporting alone, with no point or score upload before it.
        reportTraceData(event.getRegisterId());
    }

    private void reportPointData(ReportPointEvent model) {
        String lineId = model.getLineId();
        final String registerId = model.getRegisterId();
        // Each early exit posts an empty RunReportModel in place of an error.
        if (TextUtils.isEmpty(lineId) || TextUtils.isEmpty(registerId)) {//不显示错误
            EventBus.getDefault().post(new RunReportModel());
            return;
        }
        final RunDataProcessor runDataProcessor = new RunDataProcessor();
        final SportChinaHelper helper = SportChinaHelper.getHelper();

        //获取db的数据
        final List<OrunPointModel> pointModels = helper.getPointList(lineId);
        List<RunPointStatusModel> statusModels = helper.getPointStatusList(registerId);
        String sourceInfo = helper.getRunSourceInfo(lineId);
        // Null source info means the line's data was never stored locally, so no report can be
        // built.
        if (sourceInfo == null) {//没有下载好，生成补发卡
            EventBus.getDefault().post(new RunReportModel());
            return;
        }
        Gson gson = new Gson();
        final RunSourceInfoModel sourceInfoModel = gson.fromJson(sourceInfo, RunSourceInfoModel.class);
        runDataProcessor.setRunSourceInfo(sourceInfoModel);//set数据源

        if (statusModels == null || statusModels.isEmpty()) {//没有跑步数据，生成补发卡
            EventBus.getDefault().post(new RunReportModel());
            return;
        }
        //处理点,把结果给点
        runDataProcessor.handlePointsStatus(pointModels, statusModels, registerId, true);
        //把处理好的点给处理类
        runDataProcessor.setRunPoints(pointModels);
        final RunTableModel runTableModel = RunProcessorUnit.getRunTable(pointModels, registerId);
        runDataProcessor.setRunTableModel(runTableModel);

        // Run data is posted only when there are points and a run table; its success chains into
        // the score upload, and its failure posts the string "postError".
        if (pointModels != null && !pointModels.isEmpty() && runTableModel != null) {
            //上传跑步数据
            new PostTask(runDataProcessor, new PostTask.PostCallback() {
                @Override
                public void postSuccess() {
                    uploadScore(pointModels, runTableModel);
                }

                @Override
                public void postFail() {
                    EventBus.getDefault().post("postError");
                }
            }).execute(true);
        } else {
            EventBus.getDefault().post(new RunReportModel());
        }
    }

    /**
     * 上传跑步分数成绩
     *
     * @param pointModels
     * @param runTableModel
     */
    private void uploadScore(List<OrunPointModel> pointModels, final RunTableModel runTableModel) {
        // The first and last points of the line are sent as the run's start and end.
        OrunPointModel startModel = pointModels.get(0);
        OrunPointModel endModel = pointModels.get(pointModels.size() - 1);

        RunNetWorkHelper.uploadScore(startModel, endModel, runTableModel.registerId, runTableModel.lineId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                RunReportModel reportModel = null;
                try {
                    if (resultModel != null) {
                        Gson gson = new Gson();
                        // The server data is parsed into a report and posted; a null result posts
                        // null, and a parse error is caught so trace upload and analytics still
                        // run.
                        reportModel = gson.fromJson(resultModel.getData(), new TypeToken<RunReportModel>() {
                        }.getType());
                    }
                    EventBus.getDefault().post(reportModel);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                reportTraceData(runTableModel.registerId);
                int uid = CommonUtils.getUserModel().getUid();
                HashMap<String, String> map = new HashMap<>();
                map.put("lineId", runTableModel.lineId);
                map.put("fid", runTableModel.registerId);
                map.put("uid", String.valueOf(uid));
                // Sends an analytics event "orun_finish" with the line id, registration id and
                // user id.
                MobclickAgent.onEvent(MomentTaskService.this, "orun_finish", map);
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                EventBus.getDefault().post("postError");
            }
        });
    }

    /**
     * 上报轨迹
     *
     * @param registerId
     */
    private void reportTraceData(final String registerId) {
        // MakeTraceTask is given the registration id and passes back a file path, or an empty
        // string when there is nothing to upload.
        MakeTraceTask makeTraceTask = new MakeTraceTask(new CallBack<String>() {
            @Override
            public void doBack(String data) {
                // Run data in the database is cleared for the registration as soon as the trace is
                // built, before its upload has even started.
                RunProcessorUnit.clearRunAboutDb(registerId);
                if (!TextUtils.isEmpty(data)) {
                    HashMap<String, String> posts = new HashMap<>();
                    posts.put("fid", registerId);
                    posts.put("file", data);

                    //保存了点以后，就去上传轨迹
                    OkHttpHelper httpHelper = OkHttpHelper.getInstance();
                    httpHelper.postFile("/sport/api/report_track_data", posts, new ReportTraceListener(registerId, data));
                } else {
                    // With no trace file, an UploadTraceStateEvent is posted at once, marking the
                    // trace as uploaded.
                    EventBus.getDefault().post(new UploadTraceStateEvent());//设置轨迹上传成功
                }
            }
        });
        makeTraceTask.execute(registerId);
    }

    /**
     * Takes two arguments in order, the registration id and then the trace file path, and clears
     * the run data and deletes the file off the main thread.
     */
    class ClearDataTask extends AsyncTask<String, Object, Object> {
        @Override
        protected Object doInBackground(String... params) {
            RunProcessorUnit.clearRunAboutDb(params[0]);
            FileUtils.deleteFile(params[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Object s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Holds the registration id and trace file path so that a successful upload can clear both.
     */
    class ReportTraceListener extends SimpleHttpListener {
        private String registerId;
        private String filePath;

        public ReportTraceListener(String registerId, String filePath) {
            this.registerId = registerId;
            this.filePath = filePath;
        }

        @Override
        public void onSuccess(ResultModel resultModel) {
            super.onSuccess(resultModel);
            //清除缓存，清除db数据
            ClearDataTask clearTask = new ClearDataTask();
            clearTask.execute(registerId, filePath);
        }

        @Override
        public void onFailure(Exception e, ResultModel resultModel) {
            super.onFailure(e, resultModel);
            EventBus.getDefault().post("postError");
        }
    }

    /**
     * Service销毁
     **/
    @Override
    public void onDestroy() {
        // Unregistering ends event delivery to this instance; registration happens again in
        // onStartCommand.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
