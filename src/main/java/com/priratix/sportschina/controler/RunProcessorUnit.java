/*
 * Supports a running session that is organised around check points that must be clocked. An
 * instance is built from a Context and a RunDataProcessor, and it creates its own inspector, error
 * reporter, chat room and timer; most instance methods simply delegate to one of these. The static
 * helpers are where the logic lives: they test whether a location falls inside a point's radius,
 * filter GPS fixes before saving them to SportChinaHelper, mark a point as clocked, build the
 * query-string payload for a clocked point, and total scores and overtime deductions.
 * updateRunTime only reports time through a callback registered with setTimingStatusCallback;
 * without one, its results are dropped.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import basicinfo.BaseApplication;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.priratix.sportschina.R;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.fragment.dialog.TeachDialog;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.ITimingStatusCallback;
import com.priratix.sportschina.ibiz.ScreenShotCallback;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.PathDotModel;
import com.priratix.sportschina.model.RunErrorReportModel;
import com.priratix.sportschina.model.RunPointStatusModel;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.model.RunStepModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.model.ShotModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.service.StepDetector;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.MathUtil;
import com.priratix.sportschina.utils.RunTimer;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.popup.LogPopView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 开跑辅助类
 */
public class RunProcessorUnit {

    public static final String TAG = "RunProcessorUnit";

    /**
     * Used for network checks, toasts and the voice handler; it is kept for the lifetime of this
     * object.
     */
    private Context mContext;

    /**
     * Built from the processor's run table and used only by checkBeforeRun.
     */
    private RunInspector mRunInspector;

    /**
     * Uploads error reports and receives the activity results that onActivityResult forwards to
     * it.
     */
    private RunErrorReportImpl mErrorReport;

    /**
     * Created in initRole with a null argument; the start, pass-time and stop methods all delegate
     * to it.
     */
    private RunTimer mRunTimer;

    /**
     * Receives the formatted time strings from updateRunTime. While it is null, those updates are
     * silently skipped.
     */
    private ITimingStatusCallback<String> mTimingStatusCallback;

    /**
     * 获取目标点的数据
     */
    private RunDataProcessor mRunDataProcessor;
    /**
     * Created with the processor's user model; the IM methods below delegate to it.
     */
    private RunMessageChatRoom mRunMessageChatRoom;
    /**
     * Debug popup that showDebugLog creates lazily and nulls out on dismiss, so a null value means
     * no popup is showing.
     */
    private LogPopView logPop;

    /**
     * dataProcessor must not be null, because initRole dereferences it straight away to build
     * every collaborator.
     */
    public RunProcessorUnit(@NonNull Context context, RunDataProcessor dataProcessor) throws IllegalArgumentException {
        this.mContext = context;
        initRole(mContext, dataProcessor);
    }

    /**
     * The parameter shadows the field, so the inspector is built from the parameter before
     * this.mRunDataProcessor is assigned.
     */
    private void initRole(Context context, RunDataProcessor mRunDataProcessor) {
        mRunInspector = new RunInspector(context, mRunDataProcessor.getRunTableModel());
        mErrorReport = new RunErrorReportImpl(context);
        this.mRunDataProcessor = mRunDataProcessor;
        mRunMessageChatRoom = new RunMessageChatRoom(this.mRunDataProcessor.getUserModel());
        mRunTimer = new RunTimer(null);//计时
    }

    public void checkBeforeRun(RunInspector.RunCheckBack checkBack) {
        mRunInspector.check(checkBack);
    }

    /*************************************************************************************************RunTimer*******************************************************************************************************************/
    void setTimingStatusCallback(ITimingStatusCallback<String> callback) {
        this.mTimingStatusCallback = callback;
    }

    /**
     * The after-back is installed before timing starts so that it is already in place when the
     * first tick fires.
     */
    void startRunTiming(long startSysTime, RunTimer.TimingAfterBack<Long> back) {
        mRunTimer.setTimingAfterBack(back);
        mRunTimer.startTiming(startSysTime);
    }

    public long getPassTime() {
        return mRunTimer.getPassTime();
    }

    public void stopRunTiming() {
        mRunTimer.stopTiming();
    }

    /*************************************************************************************************IM聊天相关*******************************************************************************************************************/
    void doIMConfig(RunMessageChatRoom.IMessageEvent event) {
        // Configuration happens first, and the event listener is attached afterwards.
        mRunMessageChatRoom.doIMConfig();
        mRunMessageChatRoom.setIMessageEvent(event);
    }

    public void removeIMConfig() {
        mRunMessageChatRoom.unregister();
    }

    public void getJImGroup(CallBack<ResultModel> back) {
        // The group is looked up by the line id together with the title of the line's source info.
        mRunMessageChatRoom.getJImGroup(mRunDataProcessor.getLineId(), mRunDataProcessor.getSourceInfoModel().getTitle(), back);
    }

    public void sendToIMGroup(String msg) {
        mRunMessageChatRoom.sendJMsgToRun(msg);
    }

    static boolean canClock(OrunPointModel pointModel, double longitude, double latitude, int pointMeter) {
        // A fix of exactly (0,0) is treated as having no location, so the point can never be
        // clocked from it.
        if (longitude == 0 && latitude == 0) {
            return false;
        }
        LatLng mCurrLocation = new LatLng(latitude, longitude);//当前定位信息
        // The point's lat and lng are strings; a non-numeric value throws NumberFormatException to
        // the caller.
        LatLng targetPoint = new LatLng(Double.parseDouble(pointModel.lat), Double.parseDouble(pointModel.lng));//目标打卡点位置
        double distance = CommonUtils.getMovementDistance(mCurrLocation, targetPoint);
        // The comparison is inclusive: a distance exactly equal to pointMeter still allows
        // clocking.
        return distance <= pointMeter ? true : false;
    }

    /**
     * 显示教程视频
     */
    public static void showTeachVideo(FrameLayout container, AppCompatActivity activity) {
        TeachDialog dialog = new TeachDialog();
        dialog.show(activity.getSupportFragmentManager(), "teach");
    }

    //编辑所有的打卡信息
    public synchronized String makeString(OrunPointModel pointModel, RunTableModel mRunTableModel, AMapLocation location
            , int range, UserModel userModel, Context context) {

        // Synchronized builder for a multi-line debug text. Any exception stops the appending, and
        // whatever text was built up to that point is returned.
        StringBuilder builder = new StringBuilder();
        try {
            String _latitude = "";
            String _longitude = "";

            //当前定位信息
            if (location != null) {
                // Coordinates are formatted to six decimals for display only; the distance below
                // uses the raw doubles.
                _latitude = MathUtil.decimalSave6(location.getLatitude());
                _longitude = MathUtil.decimalSave6(location.getLongitude());
                builder.append("当前：").append(_latitude).append("/").append(_longitude).append("\n");
                builder.append("精度：").append(location.getAccuracy()).append("\n");
                builder.append("方向：").append(location.getBearing()).append("\n");
            }

            if (pointModel != null) {

                //当前打卡的位置
                LatLng mCurrLocation = new LatLng(location.getLatitude(), location.getLongitude()), targetPoint = new LatLng(Double.parseDouble(pointModel.lat), Double.parseDouble(pointModel.lng));
                builder.append("目标：").append(pointModel.lat).append("/").append(pointModel.lng).append("\n");
                String sumDistance = MathUtil.decimalSave2(CommonUtils.getMovementDistance(mCurrLocation, targetPoint));
                builder.append("距离：").append(sumDistance).append("\n");

            }

            builder.append("半径：").append(range).append("\n");

            if (userModel != null) builder.append("UID：").append(userModel.getUid()).append("\n");

            // If mRunTableModel is null, the resulting exception is caught and the text ends here.
            builder.append("FID：").append(mRunTableModel.registerId).append("\n");

            builder.append("版本号：").append(CommonUtils.getVersionName(context)).append("\n");

            builder.append("设备信息：").append(Build.BRAND).append(" ").append(Build.MODEL).append("\n");

            builder.append("系统版本：").append(Build.VERSION.RELEASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public void reportError(ShotModel<RunErrorReportModel> shotModel, ScreenShotCallback callback) {
        // Without a network, only a toast is shown, and the callback is never invoked.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            mErrorReport.reportError(shotModel, callback);
        } else {
            CommonUtils.showToast(mContext, mContext.getString(R.string.net_work_error));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so that the error report's flow, which starts another activity, can receive
        // its result.
        mErrorReport.onActivityResult(requestCode, resultCode, data);
    }

    public void showDebugLog(View anchorView, String log, int showType) {
        try {

            // Type 1 creates the popup, or reuses the existing one, and shows it at an 80dp/100dp
            // offset from the top-start corner of the decor view. Type 2 only updates an existing
            // popup. Any other value dismisses the popup and clears it. The anchor's context must
            // be an Activity; otherwise the cast fails and the exception is swallowed.
            switch (showType) {
                case 1://创建弹窗
                    if (logPop == null)
                        logPop = new LogPopView.Builder().setTxt(log).build(anchorView.getContext());
                    logPop.showAtLocation(((Activity) anchorView.getContext()).getWindow().getDecorView(), Gravity.START | Gravity.TOP, CommonUtils.dip2px(80.f), CommonUtils.dip2px(100.f));
                    break;
                case 2://更新内容
                    if (logPop != null)
                        logPop.updateLog(log);
                    break;
                default://销毁弹窗
                    if (logPop != null) {
                        logPop.dismiss();
                        logPop = null;
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据map中的value大小排序，按排序后的顺序输出
     *
     * @param map
     * @return
     */
    @SuppressWarnings("unchecked")
    private static Map sortByValue(Map map) {
        // Copies the entries so they can be sorted ascending by value; every value must be
        // Comparable with the others.
        List list = new LinkedList(map.entrySet());
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object p1, Object p2) {
                // Collections.sort is stable, so entries with equal values keep the iteration
                // order of the source map.
                return ((Comparable) ((Map.Entry) (p1)).getValue()).compareTo(((Map.Entry) (p2)).getValue());
            }
        });

        // A LinkedHashMap preserves the sorted order when the caller iterates over the keys.
        Map result = new LinkedHashMap();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * 计算间隔平均速度 v=s/t
     *
     * @param distance
     * @param intervalTime
     * @return
     */
    private static double calIntervalSpeed(double distance, long intervalTime) {
        double speed = 0.f;
        // A zero distance or a zero interval returns 0 instead of dividing.
        if (0 == distance || intervalTime == 0) return speed;
        // Milliseconds are converted to hours. For example, 300000 ms is 0.0833 h, so 500 gives
        // 6000 per hour.
        double hour = (float) intervalTime / 1000 / 60 / 60;//时间单位 h
        speed = distance / hour;//速度m/h
        return speed;
    }

    /**
     * 计算间隔平均配速  t/s
     *
     * @param distance
     * @param intervalTime
     * @return
     */
    static long calIntervalPace(double distance, long intervalTime) {
        long pace = 0L;
        // A zero distance or a zero interval returns 0.
        if (0 == distance || intervalTime == 0) return pace;
        double _distance = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//保留两位小数，四舍五入
        // Pace is the interval per unit of distance. For example, 300000 ms over 500 gives 600. A
        // distance below 0.005 rounds to 0.00, which makes the factor Infinity, and the long cast
        // turns that into Long.MAX_VALUE.
        pace = (long) ((1.0 / _distance) * intervalTime);
        return pace;
    }

    /**
     * 平均速度 v=s/t
     *
     * @param start
     * @param end
     * @return
     */
    static double calAvgSpeed(RunPointStatusModel start, RunPointStatusModel end) {
        double distance = end.distance - start.distance;//总距离
        // The difference between the two points' ctime values, in milliseconds.
        double time = (double) (end.ctime - start.ctime);//总时间ms

        // Milliseconds are converted to hours. For example, 1200 over 600000 ms (1/6 h) gives 7200
        // per hour. There is no guard, so equal ctimes divide by zero.
        return distance / ((time / 3600) / 1000);//m/h  转化时间1000ms=1s 结果单位 m/h
    }

    /**
     * 计算用户获得的总积分：打卡点+比赛+题目
     *
     * @param models
     * @return 总分，基础分，游戏和答题分
     */
    public static int[] calGainTotalScore(List<OrunPointModel> models) {
        // Slot 1 is the base score, slot 2 is answer plus game score, and slot 0 is their sum.
        int[] result = new int[3];//总分，基础分，游戏分

        for (int i = 0; i < models.size(); i++) {
            OrunPointModel pointModel = models.get(i);//记录每个点model
            // Only points whose state is 1 contribute. For example, clocked points with base
            // scores 10 and 20, one of which also has answer 5 and game 3, give {38, 30, 8}.
            if (models.get(i).statusModel.state == 1) {//打卡过的计算，累计当前比赛的积分,游戏和答题
                result[1] += pointModel.gainPointScore();
                //游戏
                result[2] += pointModel.statusModel.answerScore + pointModel.statusModel.gameScore;
            }
        }

        result[0] = result[1] + result[2];

        return result;
    }

    public PathDotModel newPathModel(AMapLocation location, String kid) {
        final PathDotModel pathDotModel = new PathDotModel();
        /**
         * 时间单位为毫秒
         */
        pathDotModel.setTime(location.getTime());
        pathDotModel.setLat(location.getLatitude());
        pathDotModel.setLng(location.getLongitude());
        pathDotModel.setHeight(location.getAltitude());
        pathDotModel.setKid(kid);
        return pathDotModel;
    }

    /**
     * 更新已存在的跑步状态
     */
    public void updateRunStep(RunStepModel runStepModel, LatLng tempLat, LatLng localLat) {
        // Any null argument leaves the model unchanged.
        if (tempLat == null || localLat == null || runStepModel == null) return;

        // AMapUtils returns meters. Only jumps from 1 to 15 m inclusive are added, so jitter under
        // 1 m and jumps over 15 m are both dropped.
        float distance = AMapUtils.calculateLineDistance(tempLat, localLat);
        if (distance > 15 || distance < 1) {
            return;
        }

        runStepModel.distance += distance;
        // The accumulated distance is persisted immediately after every accepted step.
        SportChinaHelper.getHelper().updateRunStep(runStepModel);
    }

    /**
     * 距离->步数
     *
     * @param distance 米
     */
    public int getStep(double distance) {
        int step = 0;
        // Negative distances throw; a distance of zero yields zero steps.
        if (distance < 0) throw new IllegalArgumentException("distance must greater than zero");
        // The distance is divided by the user's step length and rounded to the nearest integer.
        // For example, 100 / 0.7 = 142.86, which gives 143.
        step = Math.round((float) (distance / CommonUtils.getUserStepRange()));
        return step;
    }

    /**
     * 计算、保存路径数据
     */
    public PathDotModel saveMovementData(PathDotModel tempModel, PathDotModel localModel, OrunPointModel clockPoint) {
        /**
         * tempModel为空时从数据库取最近的路径点
         */
        if (tempModel == null) {
            /**
             * 数据库中时间以秒为单位，转换为毫秒
             */
            tempModel = SportChinaHelper.getHelper().getLatestPath(localModel.getKid());
            if (tempModel != null) tempModel.setTime(tempModel.getTime() * 1000);
        }

        /**
         * 没有上一个路径点时直接保存为起点；否则只有移动距离和间隔时间都达标才记录，用于过滤GPS漂移
         */
        if (tempModel == null) {

            // With no earlier dot, this fix becomes the start: every delta and to-start field is
            // zero before it is saved.
            localModel.setToPreCostTime("0");
            localModel.setDistance(0);
            localModel.setSpeed(0.f);
            localModel.setToStartDistance("0");
            localModel.setToStartCostTime("0");

            SportChinaHelper.getHelper().savePathDot(localModel);

        } else {
            LatLng tLatlng = new LatLng(tempModel.getLat(), tempModel.getLng()), lLatlng = new LatLng(localModel.getLat(), localModel.getLng());
            double distance = CommonUtils.getMovementDistance(tLatlng, lLatlng);//间隔位置移动距离
            // Integer division truncates to whole seconds, so a 5999 ms gap counts as 5 s and
            // fails the 6 s threshold. Because the threshold is at least 6, the speed below never
            // divides by zero.
            long time = (localModel.getTime() - tempModel.getTime()) / 1000;//间隔时间（秒）
            if (distance >= 10 && time >= 6) {//移动至少10米且间隔至少6秒才记录
                if (clockPoint != null) {//存在上次打卡点
                    // These fields are measured from the last clocked point: seconds since its
                    // ctime and the distance from its coordinates. Without such a point, they are
                    // left unset.
                    localModel.setToStartCostTime(String.valueOf((localModel.getTime() - clockPoint.statusModel.ctime) / 1000));
                    localModel.setToStartDistance(String.valueOf(CommonUtils.getMovementDistance(lLatlng, new LatLng(Double.parseDouble(clockPoint.lat), Double.parseDouble(clockPoint.lng)))));//与上次打卡点的距离
                }
                localModel.setToPreCostTime(String.valueOf(time));
                localModel.setDistance(distance);
                localModel.setSpeed(distance / time);
                SportChinaHelper.getHelper().savePathDot(localModel);
            } else {
                //将原始数据返回不加记录
                return tempModel;
            }
        }
        // The saved dot becomes the reference that the caller passes back as tempModel on the next
        // fix.
        tempModel = localModel;
        return tempModel;
    }

    public static void saveClockPointStatus(OrunPointModel pointModel, AMapLocation location, @NonNull RunTableModel tableModel) {
        try {
            // Marks the point as clocked and as the most recent clock, stamping it with the team
            // and the step-based distance, steps and calories.
            RunPointStatusModel statusModel = pointModel.statusModel;
            statusModel.state = 1;
            statusModel.lastClock = 1;
            statusModel.teamId = tableModel.teamId;
            // Distance and calories are both derived from the global StepDetector.CURRENT_STEP
            // count rather than from GPS.
            statusModel.distance = Double.parseDouble(CommonUtils.getStepLength(StepDetector.CURRENT_STEP));
            statusModel.step = StepDetector.CURRENT_STEP;
            statusModel.calories = Double.parseDouble(CommonUtils.getKal(StepDetector.CURRENT_STEP));
            double height = 0;
            // A null location leaves the height at 0 and the clock coordinates at "0.0".
            if (location != null) height = location.getAltitude();
            statusModel.height = height;
            // The clock time is the run's initial system time plus its pass time.
            statusModel.ctime = tableModel.initSysTime + tableModel.passTime;
            statusModel.clocklng = "" + (location == null ? 0.f : location.getLongitude());
            statusModel.clockLat = "" + (location != null ? location.getLatitude() : 0.f);
            // An analytics event is sent for every successful clock.
            logClockNative(BaseApplication.getContext(), tableModel, pointModel);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static String getRunData(OrunPointModel pointModel, RunDataProcessor dataProcessor) {
        // The first listed point is the start, so an empty list throws here before anything is
        // built.
        List<OrunPointModel> models = dataProcessor.getRunPoints();
        OrunPointModel startModel = models.get(0);

        // Total time since the start point. Only run type "1" uses it, to compute the overtime
        // deduction.
        long costTime = pointModel.statusModel.ctime - startModel.statusModel.ctime;

        StringBuilder builder = new StringBuilder();
        builder.append("point_type=").append(pointModel.getType()).append("&point_order=").append(pointModel.getOrder()).append("&point_id=").append(pointModel.getId())
                .append("&ctime=").append(pointModel.statusModel.ctime).append("&latitude=").append(pointModel.statusModel.clockLat).append("&longitude=")
                .append(pointModel.statusModel.clocklng).append("&elevation=").append(pointModel.getAlt());

        //从零开始的
        Integer index = models.indexOf(pointModel);//当前跑点所在的位置
        // If the point is not in the list, indexOf returns -1; the lookups below then throw, the
        // exception is caught, and every interval value stays 0.
        double distance = 0.f, step = 0.f, calories = 0.f, height = 0.f, speed = 0;
        long costTimeToPre = 0, pace = 0;


        try {

            if (TextUtils.equals(dataProcessor.getRunType(), "0")) {
                //index为第一个打卡点  up  不为第一个打卡点   pre-point
                int upValue = index == 0 ? 0 : index - 1;
                costTimeToPre = pointModel.statusModel.ctime - models.get(upValue).statusModel.ctime;
                distance = pointModel.statusModel.distance - models.get(upValue).statusModel.distance;
                step = pointModel.statusModel.step - models.get(upValue).statusModel.step;
                calories = pointModel.statusModel.calories - models.get(upValue).statusModel.calories;
                height = pointModel.statusModel.height - models.get(upValue).statusModel.height;//高度差
                speed = calIntervalSpeed(distance, costTimeToPre);//计算间隔速度 m/h
                pace = calIntervalPace(distance, costTimeToPre);//计算间隔配速
            } else if (TextUtils.equals(dataProcessor.getRunType(), "1")) {

                //计算是否需要减分
                int deductScore = calcDeductScore(costTime - dataProcessor.getLimitTime(), Integer.valueOf(dataProcessor.getDeductScoreRule()));

                // The overshoot past the limit time is costTime minus the limit; a non-positive
                // overshoot gives 0. A deduction above 3000 is sent as 0. A non-numeric rule
                // throws, which skips this parameter and every delta.
                builder.append("&deduct_score=").append(deductScore > 3000 ? 0 : deductScore);//扣分特殊处理

                //上一个点是否找的到
                int aIndex = index;
                int upValue = 0;
                // Maps each list index to its ctime, so the point clocked just before this one can
                // be found by time rather than by list position.
                Map<Integer, Long> map = new HashMap<>();//key index value ctime
                if (models.size() > 0) {
                    for (int i = 0; i < models.size(); i++) {
                        map.put(i,models.get(i).statusModel.ctime);
                    }
                }
                map = sortByValue(map);//按时间排序
                Set<Integer> idx = map.keySet();
                List<Integer> sortIndex = new ArrayList();
                sortIndex.addAll(idx);

                for (int i = 0; i < sortIndex.size(); i++) {
                    if (sortIndex.get(i) == aIndex) {
                        // If the point is list index 0, or the earliest by time, it is compared
                        // with itself. Otherwise it is compared with the point before it in time
                        // order.
                        upValue = sortIndex.get(i) == 0 ? sortIndex.get(i) : i == 0 ? sortIndex.get(i) : sortIndex.get(i - 1);//按时间排序后的前一个点
                        OrunPointModel nowPoint = models.get(aIndex);
                        OrunPointModel prePoint = models.get(upValue);
                        // Type "1" takes the interval from the stored statusModel.interval instead
                        // of a ctime difference.
                        costTimeToPre = nowPoint.statusModel.interval;
                        distance = nowPoint.statusModel.distance - prePoint.statusModel.distance;
                        calories = nowPoint.statusModel.calories - prePoint.statusModel.calories;
                        step = nowPoint.statusModel.step - prePoint.statusModel.step;
                        height = nowPoint.statusModel.height - prePoint.statusModel.height;
                        speed = calIntervalSpeed(distance, costTimeToPre);
                        pace = calIntervalPace(distance, costTimeToPre);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Negative deltas are clamped to 0 before being sent.
        costTimeToPre = costTimeToPre <= 0 ? 0 : costTimeToPre;
        step = step < 0.f ? 0.f : step;
        distance = distance < 0.f ? 0.f : distance;
        calories = calories < 0.f ? 0.f : calories;
        height = height < 0.f ? 0.f : height;
        speed = speed < 0.f ? 0.f : speed;

        // Distance is sent with two decimals; the other doubles are appended in their default
        // string form.
        builder.append("&costtime=").append(costTimeToPre).append("&steps=").append(step).append("&distance=").append(MathUtil.decimalSave2(distance)).append("&calories=")
                .append(calories).append("&high=").append(height).append("&speed=")
                .append(speed).append("&pace=").append(pace).append("&question=").append(pointModel.statusModel.question)
                .append("&incr_score=").append(pointModel.statusModel.gameScore);

        //是否审核
        if (!pointModel.nullAuditBean()) {//存在审核分
            // An audit score is sent only when an audit bean exists and the score is positive.
            if (pointModel.statusModel.getAuditScore() > 0)
                builder.append("&score=").append(pointModel.statusModel.getAuditScore());
        }


        //query point hint
        int[] point_hint = lookUpPointHint(pointModel);
        // Hint fields are added only when at least one hint was viewed.
        if (point_hint != null)
            builder.append("&hint_num=").append(point_hint[0]).append("&hint_score=").append(point_hint[1]);


        return builder.toString();
    }

    /**
     * 查找该点是否有提示，如果有提示是否进行了查看
     *
     * @param pointModel
     * @return
     */
    private static int[] lookUpPointHint(OrunPointModel pointModel) {
        // Returns null when there are no hints or none were viewed. Otherwise it returns {count of
        // viewed hints, sum of their scores}. A non-numeric score throws to the caller.
        List<OrunPointModel.HintModel> list = pointModel.hint;
        int[] hintResult = null;//数量和积分字段
        if (list == null || pointModel.hint.isEmpty()) return hintResult;
        for (OrunPointModel.HintModel hintModel : pointModel.hint) {
            if (hintModel.hasLooked == 1) {
                if (hintResult == null) hintResult = new int[2];
                hintResult[0]++;
                hintResult[1] += Integer.valueOf(hintModel.score);//累加的总分
            }
        }
        return hintResult;
    }

    public static int getPointScope(OrunPointModel pointModel, RunSourceInfoModel model) {
        /**
         * 点自身设置了打卡范围
         */
        if (!TextUtils.isEmpty(pointModel.getRadius())) {
            // The point's own radius wins when it parses to a positive integer. An empty, zero or
            // negative radius falls back to the line scope, and a non-numeric one throws
            // NumberFormatException.
            if (Integer.valueOf(pointModel.getRadius()) > 0)
                return Integer.valueOf(pointModel.getRadius()).intValue();
        }
        return model.getScope();//未设置用线路的范围
    }


    /****************************************************************************寻路优化控制****************************************************************************************/
    public static <T> int formatIndex(@NonNull List<T> models, int runIndex) {
        // Only an index equal to the size is pulled back to the last index (size 5, index 5 gives
        // 4); every other value passes through unchanged.
        int size = models.size();
        return runIndex == size ? size - 1 : runIndex;
    }

    public static boolean onlyNClockLastPoint(List<OrunPointModel> models) {
        // True only when exactly one point still has state 0. The loop returns false as soon as a
        // second one is found, and an empty list gives false.
        boolean result = false;
        int waitClockCount = 0;
        for (OrunPointModel pointModel : models) {
            if (pointModel.statusModel.state != 0) continue;
            ++waitClockCount;
            if (waitClockCount == 1) {
                result = true;
            } else if (waitClockCount >= 2) {
                result = false;
                return result;
            }
        }
        return result;
    }

    /**
     * 获取上次最后打卡点
     */
    public static OrunPointModel getLastClockPoint(@NonNull List<OrunPointModel> models) {
        // Returns the first point in list order that is both clocked and flagged lastClock, or
        // null if there is none.
        OrunPointModel toPointModel = null;
        for (int i = 0; i < models.size(); i++) {
            OrunPointModel pointModel = models.get(i);
            if (pointModel.statusModel.state == 1 && pointModel.statusModel.lastClock == 1) {
                toPointModel = pointModel;
                break;
            }
        }
        return toPointModel;
    }

    /**
     * 查找第一个未打卡的点
     */
    public static OrunPointModel getNextCPIndoorAcsRun(@NonNull List<OrunPointModel> models) {
        // Returns the first point in list order whose state is 0, or null when every point is
        // clocked or the list is empty.
        OrunPointModel toPointModel = null;
        for (int i = 0; i < models.size(); i++) {
            OrunPointModel pointModel = models.get(i);
            if (pointModel.statusModel.state == 0) {
                toPointModel = pointModel;
                break;
            }
        }
        return toPointModel;
    }

    public static RunTableModel getRunTable(List<OrunPointModel> pointModels, String registerId) {
        // An empty registerId or an empty point list returns null before any database access.
        if (TextUtils.isEmpty(registerId)) return null;
        if (pointModels == null || pointModels.isEmpty()) return null;
        String lineId = pointModels.get(0).getLineid();
        SportChinaHelper sportChinaHelper = SportChinaHelper.getHelper();
        RunTableModel tableModel = new RunTableModel();
        //序列化线路信息
        RunSourceInfoModel sourceInfoModel = new Gson().fromJson(sportChinaHelper.getRunSourceInfo(lineId), RunSourceInfoModel.class);
        OrunPointModel startPoint = pointModels.get(0);
        OrunPointModel endPoint = pointModels.get(pointModels.size() - 1);
        try {
            tableModel.lineId = lineId;
            tableModel.registerId = registerId;
            tableModel.runType = sourceInfoModel.getRun_type();
            // The run counts as ended when the last point's isClock flag is 1; the team comes from
            // the first point.
            tableModel.isEnd = endPoint.statusModel.isClock == 1 ? 1 : 0;
            tableModel.teamId = startPoint.statusModel.teamId;
            tableModel.envType = sourceInfoModel.getEnv_type();
        } catch (Exception e) {
            e.printStackTrace();
            tableModel = null;
        }
        return tableModel;
    }


    /***
     * 检查行程结束条件满足
     * @param mContext
     * @return
     */
    public static boolean endPointEnable(Context mContext, RunDataProcessor processor) {
        try {
            //检验打卡的规则和必经点是否满足要求,必经点需要齐全，最少打卡点需要满足规定
            //获取用户的跑点情况，同时判断
            int[] point_messageCount = processor.getPointsArr();
            //先判断满足必经点
            if (point_messageCount[1] < point_messageCount[2]) {//未满足必经点
                // The "#" in the message is covered by an ImageSpan, so the icon appears in place
                // of that one character.
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_point_must_pass);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

                String message = "完成\"必经点" + "#" + "\"打卡,可在终点处完成比赛";
                SpannableString spannableString = new SpannableString(message);
                spannableString.setSpan(imageSpan, "完成\"必经点".length(), "完成\"必经点".length() + "#".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                SingleToastUtils.showToast(mContext, spannableString, Gravity.CENTER);
            } else {
                // A non-numeric limit throws, is caught, and the method returns false without a
                // toast.
                int pointcoun = Integer.valueOf(processor.getLimitPoint());
                // One is added to the count at index 0 before comparing it with the limit. For
                // example, with a limit of 5, a count of 4 passes.
                if (point_messageCount[0] + 1 < pointcoun) {//未满足最少打卡点数量
                    SingleToastUtils.showToast(mContext, processor.getLimitPointFailMsg(), Gravity.CENTER);
                    return false;
                }
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**************************************************************************** 时间格式化以及显示方式****************************************************************************************/
    void updateRunTime(long savedPassTime) {
        //毫秒数取整到秒
        savedPassTime = savedPassTime / 1000 * 1000;
        // Whole-second truncation means the exact 300000 check can only fire when the limit minus
        // this value lands on it, for example a limit of 1800000 with a pass time of 1500000.
        long countDown;
        String timeString = TimeUtils.formatGMTTime(savedPassTime);
        // Run type "0" counts up with no limit; every other type counts down toward the
        // processor's limit time.
        boolean type = TextUtils.equals("0", mRunDataProcessor.getRunTableModel().runType) ? true : false;
        if (type) {
            if (mTimingStatusCallback != null) {
                mTimingStatusCallback.timingNormal(timeString);
            }
            return;
        }
        countDown = mRunDataProcessor.getLimitTime() - savedPassTime;
        timeString = TimeUtils.formatGMTTime(countDown);
        // More than five minutes remaining reports normal time.
        if (countDown > 300000) {//5 * 60 * 1000
            if (mTimingStatusCallback != null) {
                mTimingStatusCallback.timingNormal(timeString);
            }
            return;
        }
        //具备了一个语音提示 结算时间将至
        if (countDown >= 0) {
            if (countDown == 300000) {
                RunVoiceHandler.getInstance(mContext).playTimeWillBeyond();
            }
            if (mTimingStatusCallback != null) {
                mTimingStatusCallback.timingLastFive(timeString);
            }
        } else {
            String timeBeyond = TimeUtils.formatGMTTime(Math.abs(countDown));
            if (mTimingStatusCallback != null) {
                mTimingStatusCallback.timingBeyond(countDown, timeBeyond);
            }
        }
    }

    public static int calTimeBeyondDeduct(long ctime, @NonNull RunDataProcessor processor) {
        //时分秒问题:每60s减一次分
        int deduct = 0;
        // The sign is dropped, so the amount overtime is measured either way.
        ctime = Math.abs(ctime);
        long value = ctime % (60 * 1000);
        // A deduction is returned only when the second within the current minute is 1. For
        // example, 61500 ms leaves 1500, which is second 1, so the result is
        // calcDeductScore(61500) = 2 × rule. Other ticks return 0.
        if (value / 1000 == 1) {
            deduct = calcDeductScore(ctime, Integer.valueOf(processor.getDeductScoreRule()));
        }
        return deduct;
    }

    public static int calcDeductScore(long interval, int deductRule) {
        // Every started minute costs deductRule. For example, 125000 ms is 2 full minutes plus a
        // remainder, so it costs 3 × rule. A non-positive interval, or a result that is not
        // positive, gives 0.
        int deductScore = 0;
        if (interval > 0) {
            try {
                int mo = 0;
                long bei = interval / (60 * 1000);
                mo = interval % (60 * 1000) == 0 ? 0 : 1;
                deductScore = (int) (deductScore + deductRule * (bei + mo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deductScore > 0 ? deductScore : 0;
    }

    /**
     * 清除与运动相关的本地数据并且清除线路最大完成积分
     *
     * @param lineId
     */
    public static void clearRunAboutDb(String lineId) {
        // Removes the trace, point-status, run-step and question-state rows for the line, then
        // stores an empty string under the line id in shared preferences.
        SportChinaHelper helper = SportChinaHelper.getHelper();
        /**
         * 清除路径点
         */
        helper.delTraceList(lineId);
        helper.delPointStatusList(lineId);
        helper.delRunStep(lineId);
        helper.delQuestionState(lineId);
        /**
         * 清除线路最大积分
         */
        SharedPreferencesUtils.getUtils().saveStringValue(lineId, "");
    }

    public static void logContinueRun(Context context, RunTableModel runTableModel) {
        // Sends the Umeng "run_continue" event with uid, fid and lineId; any exception, such as a
        // missing user, is swallowed.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("uid", "" + CommonUtils.getUserModel().getUid());
            map.put("fid", runTableModel.registerId);
            map.put("lineId", runTableModel.lineId);
            MobclickAgent.onEvent(context, "run_continue", map);//统计继续跑
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logClockNative(Context context, RunTableModel runTableModel, OrunPointModel pointModel) {
        try {
            // Sends the Umeng "run_clock" event. Its clock_time is the current system time when
            // the event is sent, not the point's ctime.
            Map<String, String> map = new HashMap<>();
            map.put("uid", "" + CommonUtils.getUserModel().getUid());
            map.put("fid", runTableModel.registerId);
            map.put("lineId", runTableModel.lineId);
            map.put("run_type", "" + runTableModel.runType);
            map.put("point_id", "" + pointModel.getId());
            map.put("point_type", "" + pointModel.getType());
            map.put("point_order", "" + pointModel.getOrder());
            map.put("clock_time", "" + TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            MobclickAgent.onEvent(context, "run_clock", map);//统计打卡点
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义等级设置：0:无信号 1弱 2：良好 3：优秀
     */
    public static int getGpsLevel(int accuracy) {
        // The mapping is: 0 gives 0, values below 3 (including negatives) give 1, 3 and 4 give 2,
        // and anything from 5 up gives 3. For example, 4 gives 2 and 10 gives 3.
        int gpsLevel = 3;
        if (accuracy == 0) {
            gpsLevel = 0;
        } else if (accuracy < 3) {//0-3之间弱
            gpsLevel = 1;
        } else if (accuracy < 5) {//3-5之间良好
            gpsLevel = 2;
        }
        return gpsLevel;
    }
}
