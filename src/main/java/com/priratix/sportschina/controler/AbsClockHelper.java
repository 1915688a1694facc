/*
 * Drives check-in at a run point. Subclasses choose a route for each point, and this base class
 * supplies plain, QR-scan, AR, electronic-seal, task, photo, video and multi-question handling.
 * The plain, scan, AR, seal and direct task routes finish in achieveClock. The three-argument
 * clocking stores the point, location and range before handing off to the abstract clocking, and
 * onActivityResult later reads that stored point. canClockCurPoint counts consecutive GPS misses
 * and asks the callback for QR-assisted clocking once a point's failed_plans threshold is reached.
 * The helper registers with EventBus on construction so a retake-photo event can rerun a point,
 * and destroy unregisters it.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import basicinfo.BaseApplication;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import com.amap.api.location.AMapLocation;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.scan.ScanActivity;
import com.priratix.sportschina.activity.way.RunClockActivity;
import com.priratix.sportschina.controler.handle.ClockProcessHandler;
import com.priratix.sportschina.controler.handle.MediaClockHandle;
import com.priratix.sportschina.controler.handle.QuestionClockHandle;
import com.priratix.sportschina.event.ReTakePhotoEvent;
import com.priratix.sportschina.ibiz.ClockCheckCallback;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.ScanModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.dialog.SignetDialog;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;
import com.garretix.GarreTixActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打卡处理
 */

public abstract class AbsClockHelper {
    private static final String TAG = "AbsClockHelper";

    /**
     * Request codes passed to AvoidOnResult; onActivityResult treats both the same way, so a
     * successful scan or AR return completes the check-in for clockPointModel.
     */
    public final int REQUEST_SCAN_CODE = 2001;
    public final int REQUEST_AR_CODE = 2002;

    protected OrunPointModel clockPointModel;
    protected AMapLocation curLocation;
    protected int clockRange;
    protected RunDataProcessor mDataProcessor;
    protected Context mContext;
    protected ClockProcessHandler mClockProcessHandler;
    //GPS打卡连续失败次数，达到阈值时开启远程打卡
    protected int gpsClockErrorNum;
    /**
     * Bound to the context's main looper, so posted work such as the delayed achieveClock runs on
     * the UI thread.
     */
    protected Handler mHandler;
    protected ClockCheckCallback<OrunPointModel> mClockCheckCallback;
    protected AvoidOnResult avoidonResult;
    AvoidOnResultResult avoidOnResultResult;
    /**
     * The context must be a FragmentActivity, since it is cast to Activity and FragmentActivity
     * here and to Activity again when starting screens. Registering with EventBus means destroy
     * has to be called when the host goes away, or the bus keeps this helper reachable.
     */
    AbsClockHelper(Context context, RunDataProcessor dataProcessor, ClockCheckCallback<OrunPointModel> checkCallback){
        this.mContext  = context;
        avoidonResult = new AvoidOnResult((Activity) context);
        this.mDataProcessor = dataProcessor;
        this.mClockCheckCallback = checkCallback;
        mClockProcessHandler = new ClockProcessHandler(context,this.mDataProcessor,this.mClockCheckCallback);
        mHandler = new Handler(mContext.getMainLooper());
        avoidonResult = new AvoidOnResult((FragmentActivity)mContext);
        avoidOnResultResult = new AvoidOnResultResult();
        EventBus.getDefault().register(this);
    }

    /**
     * 重新拍照获取新照片
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetakePhotoEvent(ReTakePhotoEvent event){
        // Looks the event id up among the processor's run points and reruns handleClock with that
        // point's own clock type; the first match wins, and nothing happens without a processor,
        // points or a match.
        String strId = event.getId();
        if (mDataProcessor != null) {
            List<OrunPointModel> runPoints = mDataProcessor.getRunPoints();
            if (runPoints == null || runPoints.isEmpty()){
                return;
            }
            for (OrunPointModel model : runPoints) {
                if (model.getId().equals(strId)){
                    handleClock(model,model.getClock_type());
                    return;
                }
            }
        }
    }

    /**
     * Stores the point, location and range before delegating; onActivityResult reads
     * clockPointModel, so this overload has to run before a scan or AR activity returns.
     */
    public void clocking(OrunPointModel clockPointModel, AMapLocation location, int clockRange){
        this.clockPointModel = clockPointModel;
        this.curLocation = location;
        this.clockRange = clockRange;
        clocking(clockPointModel);
    }

    protected abstract void clocking(OrunPointModel clockPointModel);

    /**
     * Subclasses pick the route for a point from clockType; onRetakePhotoEvent reuses this to redo
     * a point.
     */
    protected abstract void handleClock(OrunPointModel model,String clockType);

    protected  abstract void toNextStep(OrunPointModel clockPointModel);

    private SingleSelectDialog isTeamDialog;

    /**
     * The dialog is built once and reused across calls, the isShowing check stops a second show
     * while it is open, and only the confirm button continues to toNextStep.
     */
    protected void showTeamDialog(final OrunPointModel model) {
        if (isTeamDialog == null) {
            isTeamDialog = new SingleSelectDialog(mContext);
            isTeamDialog.setTitle(R.string.is_team_point_title);
            isTeamDialog.setMessage(R.string.is_team_point_desc);
            isTeamDialog.setConfirmTextAndColor(mContext.getString(R.string.i_know),
                    ContextCompat.getColor(mContext, R.color.color_4a90e2));
        }
        if (isTeamDialog.isShowing()) return;
        isTeamDialog.show(new SingleSelectDialog.CallBack() {
            @Override
            public void okClick() {
                toNextStep(model);
            }
        });
    }

    /**
     * 看是否可以打卡
     * @param pointModel
     * @param location
     * @param clockRange
     * @return
     */
    public boolean canClockCurPoint(OrunPointModel pointModel,AMapLocation location,int clockRange){
        // A null location counts as neither a hit nor a miss: it returns false without touching
        // gpsClockErrorNum.
        if (location == null) return false;
        boolean isClock =  RunProcessorUnit.canClock(pointModel,location.getLongitude(),location.getLatitude(),clockRange);
        // A hit clears the miss counter, so only consecutive misses are counted.
        if (isClock){
            gpsClockErrorNum = 0;
            return true;
        }
        // Example: with failed_plans.open_cond of "3", the first two misses just return false; the
        // third reaches the threshold in preRemoteClock, triggers qrAssistsClock and resets the
        // count to 0, and this call still returns false.
        gpsClockErrorNum +=1;
        preRemoteClock(pointModel,gpsClockErrorNum);
        return isClock;
    }
    /**
     * 判断是否开启远程打卡
     * @param clockErrorNum
     */
    private void preRemoteClock(OrunPointModel pointModel,int clockErrorNum){
        // open_cond is a string parsed on every miss; if it is not a number, the
        // NumberFormatException is only printed and the count keeps growing.
        OrunPointModel.FailedPlan failed_plans = pointModel.failed_plans;
        if (failed_plans != null){
            try {
               if ( clockErrorNum >= Integer.valueOf(failed_plans.open_cond)){
                   // The reset happens only when a callback is set to receive the QR-assist
                   // request.
                   if (mClockCheckCallback != null) {
                       mClockCheckCallback.qrAssistsClock(pointModel);
                       //触发远程打卡后重置计数
                       gpsClockErrorNum =0;
                   }
               }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else {
            // A point without failed_plans has no remote route, so the count is cleared and never
            // builds up.
            gpsClockErrorNum =0;
        }
    }

    void handleNormalClock(OrunPointModel model){
        achieveClock(model);
    }

    void handleScanClock(OrunPointModel pointModel){
        handleScanClock(pointModel, pointModel.getQrcode());
    }
    /**
     * An empty or null qrcode shows a toast instead of opening the scanner.
     */
    public void handleScanClock(OrunPointModel model, String qrcode) {
        if (!TextUtils.isEmpty(qrcode)) {
            scan(model.getQrcode());
        } else {
            SingleToastUtils.showToast(mContext, mContext.getString(R.string.qr_not_exists));
        }
    }
    /**
     * The expected code travels to ScanActivity inside a ScanModel; only a RESULT_OK return leads
     * to achieveClock.
     */
    private void scan(String sourceCode) {
        ScanModel scanModel = new ScanModel();
        scanModel.setSrcQrCode(sourceCode);
        Intent intent = new Intent(BaseApplication.getContext(), ScanActivity.class);
        intent.putExtra(Constant.MODEL, scanModel);
        avoidonResult.startForResult(intent,REQUEST_SCAN_CODE,avoidOnResultResult);
    }

    /**
     * Requires a non-empty AR template on the point's task info. The template and the run table's
     * lineId are passed to the AR activity, and overridePendingTransition(0, 0) removes the switch
     * animation.
     */
    void handleARClock(OrunPointModel pointModel){
        OrunPointModel.TaskInfo task = pointModel.getTask_info();
        if (task == null || task.getTemplate() == null || task.getTemplate().isEmpty()) {
            SingleToastUtils.showToast(mContext, mContext.getString(R.string.ar_template));
            return;
        }
        Intent intent = new Intent(mContext, GarreTixActivity.class)
                .putExtra(Constant.STRING, task.getTemplate())
                .putExtra(Constant.MODEL,mDataProcessor.getRunTableModel().lineId);
        avoidonResult.startForResult(intent,REQUEST_AR_CODE,avoidOnResultResult);
        ((Activity)mContext).overridePendingTransition(0, 0);
    }
    /**
     * Forwards AvoidOnResult callbacks to the outer helper, so a subclass override of
     * onActivityResult also receives them.
     */
    class AvoidOnResultResult implements AvoidOnResult.CallBack{
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            AbsClockHelper.this.onActivityResult(requestCode,resultCode,data);
        }
    }
    /**
     * Any result other than RESULT_OK, and any unknown request code, is ignored. After a
     * successful scan or AR return, achieveClock is posted with a 300 ms delay on the main
     * handler, using the clockPointModel stored by clocking.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_AR_CODE:
                case REQUEST_SCAN_CODE:
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            achieveClock(clockPointModel);
                        }
                    },300);
                    break;
                default:
                    break;
            }
        }
    }

    //处理电子印章打卡
    void handleSealClock(final OrunPointModel pointModel){
        // A point without seal data returns before any dialog is shown.
        final OrunPointModel.Seal sealValid = pointModel.seal;
        if (pointModel.seal == null) return;
        final SignetDialog execute = new SignetDialog(mContext);
        execute.setOnTouchPointListener(new SignetDialog.OnTouchPointListener() {
            @Override
            public void onTouchPoint(String serial) {
                // The serial read from the touched seal is sent to the server, and the id it
                // returns is compared with the point's accepted serials.
                RunNetWorkHelper.getSealResult(serial, new SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        super.onSuccess(data);
                        if (data != null) {
                            String id = data.getData().getAsString();
                            List<String> serial = sealValid.serial;
                            // The first matching serial marks the dialog successful and completes
                            // the check-in; failure is reported only once the last entry has been
                            // checked without a match.
                            for (int i = 0; i < serial.size(); i++) {
                                if (TextUtils.equals(serial.get(i), id)) {
                                    execute.setSignetSuccess(true);
                                    achieveClock(pointModel);
                                    break;
                                } else if (i == serial.size() - 1) {
                                    execute.setSignetSuccess(false);
                                    sealClockFail();
                                }
                            }
                        }else {
                            execute.setSignetSuccess(false);
                            sealClockFail();
                        }
                    }

                    @Override
                    public void onFailure(Exception error, ResultModel errorData) {
                        super.onFailure(error, errorData);
                        execute.setSignetSuccess(false);
                        if (errorData != null){
                            if (!TextUtils.isEmpty(errorData.getError_msg())){
                                CommonUtils.showToast(mContext,errorData.getError_msg());
                            }else{
                                sealClockFail();
                            }
                        }else {
                            sealClockFail();
                        }

                    }
                });
            }
        });
        execute.show();
    }

    private void sealClockFail(){
        SingleToastUtils.showToast(mContext,mContext.getString(R.string.seal_verify_fail));
    }

    /**
     * A type "4" point in a run table with envType "1" and runType "0" is completed at once
     * without a task screen. Otherwise RunClockActivity is started on the host activity with
     * REQUEST_HINT_UPDATE, so its result arrives at the activity's own onActivityResult, not
     * through AvoidOnResultResult. A point without task info only shows an error toast.
     */
    public void handleTaskClock(OrunPointModel pointModel ) {
        if (pointModel.getTask_info() != null) {
            if (TextUtils.equals("4",pointModel.getClock_type()) && TextUtils.equals("1",mDataProcessor.getRunTableModel().envType)
                     && TextUtils.equals("0",mDataProcessor.getRunTableModel().runType)){
                achieveClock(pointModel);
                return;
            }
            Intent intent = new Intent(mContext, RunClockActivity.class);
            intent.putExtra(Constant.MODEL, pointModel);
            intent.putExtra(Constant.RUN_TABLE, mDataProcessor.getRunTableModel());
            ((Activity)mContext).startActivityForResult(intent, RunClockActivity.REQUEST_HINT_UPDATE);
        } else {
            SingleToastUtils.showToast(mContext, mContext.getString(R.string.run_task_error));
        }
    }
    /**
     * 拍摄满意图片
     * @param pointModel
     */
    void handlePicTaskClock(OrunPointModel pointModel){
        // Photo and video tasks share MediaClockHandle; a new handler is created per call and
        // given the check callback.
        new MediaClockHandle(mContext,mDataProcessor).handleMediaClock(pointModel,mClockCheckCallback);
    }

    /**
     * 录制视频
     * @param pointModel
     */
    void handleVideoTaskClock(OrunPointModel pointModel){
        new MediaClockHandle(mContext,mDataProcessor).handleMediaClock(pointModel,mClockCheckCallback);
    }

    /**
     * 处理多问题打卡
     * @param pointModel
     */
    void handleQuestionClock(OrunPointModel pointModel){
        // A fresh QuestionClockHandle is created per call and reports through mClockCheckCallback.
        new QuestionClockHandle(mContext,mDataProcessor).handleQuestionClock(pointModel,mClockCheckCallback);
    }
    /**
     * 重置GPS打卡失败次数
     */
    public void changeClock() {
        // Clears the consecutive GPS miss count kept by canClockCurPoint, so the QR-assist
        // threshold starts again from zero.
        gpsClockErrorNum = 0;
    }

    public  void achieveClock(OrunPointModel pointModel)
    {
        // The plain, scan, AR, seal and direct task routes finish here through the shared
        // ClockProcessHandler.
        mClockProcessHandler.achieveClock(pointModel);
    }

    public void destroy(){
        // Matches the registration in the constructor; after this, retake-photo events no longer
        // reach the helper.
        EventBus.getDefault().unregister(this);
    }
}
