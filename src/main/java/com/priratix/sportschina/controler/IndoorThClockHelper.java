/*
 * Decides how an indoor run point is clocked, based on the run type held by the data processor,
 * the point's own type and its clock type. clocking stores the point and needs a known location
 * before it shows the team dialog or calls toNextStep. toNextStep then checks range, opens
 * RunClockActivity through prepareClock, or sends the point through handleClock by clock type. The
 * clock screen's result comes back as a RunClockModel event, which is applied to the stored
 * clockPointModel, so clocking or the three-argument handleClock must run first.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.priratix.sportschina.activity.way.RunClockActivity;
import com.priratix.sportschina.ibiz.ClockCheckCallback;
import com.priratix.sportschina.ibiz.IndoorClockCheckCallBack;
import com.priratix.sportschina.model.BaseInfoModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunClockModel;
import com.priratix.sportschina.utils.Constant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndoorThClockHelper extends AbsClockHelper {

    private IndoorClockCheckCallBack<OrunPointModel> mClockCallback;

    public IndoorThClockHelper(Context context, RunDataProcessor dataProcessor, ClockCheckCallback<OrunPointModel> callback) {
        super(context, dataProcessor, callback);
        // The same object the superclass receives, cast to the indoor interface; a callback that
        // does not implement IndoorClockCheckCallBack makes this constructor throw
        // ClassCastException.
        mClockCallback = (IndoorClockCheckCallBack<OrunPointModel>) callback;
    }

    @Override
    protected void clocking(OrunPointModel pointModel) {
        // Stored before the location check so a later onEvent acts on this point.
        this.clockPointModel = pointModel;
        // Without a location fix no range check is possible, so the point is rejected at once.
        if (curLocation == null) {
            if (mClockCallback != null)
                mClockCallback.canNotClock(pointModel);
            return;
        }
        if (pointModel.getIs_team() == 1) {
            showTeamDialog(pointModel);
        } else {
            toNextStep(pointModel);
        }
    }

    @Override
    protected void toNextStep(OrunPointModel pointModel) {
        BaseInfoModel baseInfo = pointModel.getBasic_info();
        String pointType = pointModel.getClock_type();
        // For run type "0", only a point with clock type "0" and non-empty basic info opens the
        // clock screen. For example, clock type "1" with basic info goes through handleAccessClock
        // to handleScanClock.
        if (TextUtils.equals("0", mDataProcessor.getRunTableModel().runType)) {
            if (!TextUtils.equals("0", pointType) || baseInfo == null || baseInfo.isEmpty()) {
                handleAccessClock(pointModel);
                return;
            }
            prepareClock(pointModel);
        } else if (TextUtils.equals("1", mDataProcessor.getRunTableModel().runType)) {
            // A point of type "1" is range-checked first. When it is in range, missing basic info
            // or clock type "4" completes it with achieveClock; otherwise it is dispatched by
            // clock type.
            if (TextUtils.equals("1", pointModel.getType())) {
                if (canClockCurPoint(pointModel, curLocation, clockRange)) {
                    if (baseInfo == null || TextUtils.equals("4", pointType)) {
                        achieveClock(pointModel);
                    } else {
                        handleClock(pointModel, null);
                    }
                } else {
                    if (mClockCallback != null)
                        mClockCallback.canNotClock(pointModel);
                }
            } else {
                try {
                    // Clock type "0" skips the range check here. Without basic info the callback's
                    // onGpsClock is called; with it, the clock screen opens.
                    if (TextUtils.equals("0", pointType)) {
                        if (baseInfo == null) {
                            if (mClockCallback != null)
                                mClockCallback.onGpsClock(pointModel);
                        } else {
                            prepareClock(pointModel);
                        }
                        return;
                    }
                    // Other clock types must be within clockRange of curLocation. Type "4" goes
                    // straight to handleTaskClock, and the rest go through prepareClock.
                    if (canClockCurPoint(pointModel, curLocation, clockRange)) {
                        if (TextUtils.equals("4", pointType))
                            handleClock(pointModel, null);
                        else
                            prepareClock(pointModel);
                    } else {
                        if (mClockCallback != null)
                            mClockCallback.canNotClock(pointModel);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

    /**
     * With no basic info there is nothing to show, so the point is dispatched directly. The cast
     * below needs mContext to be an Activity, and the result returns under REQUEST_HINT_UPDATE.
     */
    private void prepareClock(OrunPointModel pointModel) {
        if (pointModel.getBasic_info() == null) {
            handleClock(pointModel, null);
            return;
        }
        Intent intent = new Intent(mContext, RunClockActivity.class);
        intent.putExtra(Constant.MODEL, pointModel);
        intent.putExtra(Constant.RUN_TABLE, mDataProcessor.getRunTableModel());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) mContext).startActivityForResult(intent, RunClockActivity.REQUEST_HINT_UPDATE);
    }


    /**
     * Delivered on the main thread. The event's clock type picks the action, but the point acted
     * on is the stored clockPointModel, not one taken from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RunClockModel clockModel) {
        if (TextUtils.equals("4", clockModel.clockType)) {
            achieveClock(clockPointModel);
        } else if (TextUtils.equals("0", clockModel.clockType)) {
            if (mClockCallback != null)
                mClockCallback.onGpsClock(clockPointModel);
        } else {
            handleClock(clockPointModel, null);
        }
    }

    /**
     * 考勤点处理
     *
     * @param pointModel
     */
    private void handleAccessClock(OrunPointModel pointModel) {
        handleClock(pointModel, null);
    }

    /**
     * 记录打卡点、位置和范围后处理打卡
     *
     * @param clockPointModel
     * @param location
     * @param range
     */
    public void handleClock(OrunPointModel clockPointModel, AMapLocation location, int range) {
        // Sets the fields that the range check in the two-argument handleClock reads, then
        // dispatches with a null barcode.
        this.clockPointModel = clockPointModel;
        this.curLocation = location;
        this.clockRange = range;
        handleClock(clockPointModel, null);
    }

    /**
     * 处理打卡事件
     *
     * @param pointModel
     * @param barcode    条码内容
     */
    @Override
    public void handleClock(OrunPointModel pointModel, String barcode) {
        String clockType = pointModel.getClock_type();
        // A null clock type makes this String switch throw NullPointerException. Types not listed,
        // such as "3", do nothing.
        switch (clockType) {
            case "0":
                // Only clock type "0" is range-checked at this stage, against the stored location
                // and range.
                if (canClockCurPoint(pointModel, curLocation, clockRange)) {
                    handleNormalClock(pointModel);
                } else {
                    if (mClockCallback != null)
                        mClockCallback.canNotClock(pointModel);
                }
                break;
            case "1":
                handleScanClock(pointModel);
                break;
            case "2":
                handleSealClock(pointModel);
                break;
            case "4":
                handleTaskClock(pointModel);
                break;
            case "5":
                handleARClock(pointModel);
                break;
            case "6":
                handlePicTaskClock(pointModel);
                break;
            case "7":
                handleVideoTaskClock(pointModel);
                break;
            case "8":
                handleQuestionClock(pointModel);
                break;
        }
    }
}
