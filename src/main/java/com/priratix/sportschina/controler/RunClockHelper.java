/*
 * Drives clocking in at a run point using state inherited from AbsClockHelper: context, data
 * processor, check callback, current location, clock range and clockPointModel. clocking checks
 * that a location exists and sends team points to a dialog. toNextStep checks the range and either
 * opens RunClockActivity for a result or dispatches straight to the handler for the point's clock
 * type. A RunClockModel event later finishes the point held in clockPointModel.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.priratix.sportschina.activity.way.RunClockActivity;
import com.priratix.sportschina.ibiz.ClockCheckCallback;
import com.priratix.sportschina.model.BaseInfoModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunClockModel;
import com.priratix.sportschina.utils.Constant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunClockHelper extends AbsClockHelper {
    public RunClockHelper(Context context, RunDataProcessor runDataProcessor, ClockCheckCallback<OrunPointModel> clockCheckCallback) {
        super(context, runDataProcessor, clockCheckCallback);
    }


    @Override
    protected void clocking(OrunPointModel pointModel) {
        try {
            // Without a known location the point cannot be checked, so the callback is told it
            // cannot clock and nothing else runs.
            if (null == curLocation) {
                if (mClockCheckCallback != null) mClockCheckCallback.canNotClock(pointModel);
                return;
            }
            // Only is_team equal to 1 goes through the team dialog; every other value proceeds
            // directly.
            if (pointModel.getIs_team() == 1) {
                showTeamDialog(pointModel);
            } else {
                toNextStep(pointModel);
            }
        } catch (Exception e) {
            // Any exception here is discarded without logging or callback.
            e.getMessage();
        }
    }

    @Override
    protected void toNextStep(OrunPointModel pointModel) {
        // Distance is checked against clockRange from the current location; failing points go to
        // canNotClock.
        if (canClockCurPoint(pointModel, curLocation, clockRange)) {
            BaseInfoModel baseInfoModel = pointModel.getBasic_info();
            String pointClockType = pointModel.getClock_type();
            // Points with basic info open RunClockActivity first, except clock type "4". Type "4"
            // points, like points without basic info, go straight to handleClock.
            if (baseInfoModel != null && !TextUtils.equals("4", pointModel.getClock_type())) {
                // mContext must be an Activity for the startActivityForResult cast. The point and
                // the run table model travel as extras.
                Intent intent = new Intent(mContext, RunClockActivity.class);
                intent.putExtra(Constant.MODEL, pointModel);
                intent.putExtra(Constant.RUN_TABLE, mDataProcessor.getRunTableModel());
                ((Activity) mContext).startActivityForResult(intent, RunClockActivity.REQUEST_HINT_UPDATE);
            } else {
                handleClock(pointModel, pointClockType);
            }
        } else if (mClockCheckCallback != null) {
            mClockCheckCallback.canNotClock(pointModel);
        }
    }

    /**
     * Delivered on the main thread by EventBus. The event supplies only its clockType. The point
     * comes from clockPointModel, which must already hold the point being clocked. Type "4"
     * completes through achieveClock, and other types dispatch by the point's own clock type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RunClockModel clockModel) {
        if (TextUtils.equals("4", clockModel.clockType)) {
            achieveClock(clockPointModel);
        } else {
            handleClock(clockPointModel, clockPointModel.getClock_type());
        }
    }

    /**
     * 打卡处理
     */
    @Override
    public void handleClock(OrunPointModel model, String pointClockType) {
        // Each known clock type maps to one handler. "3" and unknown values fall to the default
        // branch and do nothing.
        switch (pointClockType) {
            case "0":
                handleNormalClock(model);
                break;
            case "1":
                handleScanClock(model);

                break;
            case "2":
                handleSealClock(model);

                break;
            case "4":
                handleTaskClock(model);

                break;
            case "5":
                handleARClock(model);

                break;
            case "6":
                handlePicTaskClock(model);

                break;
            case "7":
                handleVideoTaskClock(model);

                break;
            case "8":
                handleQuestionClock(model);
                break;
            default:

                break;
        }
    }
}
