/*
 * Drives the check-in step for a point on a treasure-hunt run. clocking opens the team dialog or
 * calls showClock. showClock sends a point that has a description to RunClockActivity, sends a
 * type "0" point to a map screen that returns a location, and passes any other type to
 * handleClock, which picks a handler by the type string. RunClockModel events posted on EventBus
 * reach onEvent, which acts on the inherited clockPointModel field. The context, data processor,
 * result launcher avoidonResult and achieveClock all come from AbsClockHelper.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.way.RunClockActivity;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.fragment.LocationMapFragment;
import com.priratix.sportschina.ibiz.ClockCheckCallback;
import com.priratix.sportschina.model.BaseInfoModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunClockModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 寻宝跑打卡
 */

public class RunTHClockHelper extends AbsClockHelper {
    /**
     * Request code for the map screen that showGPSMap launches; the result callback checks it
     * again before it reads the location.
     */
    public static final int REQUEST_POINT_CLOCK = 0xE5;

    RunTHClockHelper(Context activity, RunDataProcessor dataProcessor, ClockCheckCallback<OrunPointModel> chekCall) {
        super(activity, dataProcessor, chekCall);
    }

    @Override
    protected void handleClock(final OrunPointModel clockPointModel, final String clockType) {
        // Any string not listed here leaves the point untouched with no feedback, and a null
        // clockType throws NullPointerException because a string switch calls hashCode on it.
        switch (clockType) {
            case "0":
                handleNormalClock(clockPointModel);
                break;
            case "1":
                handleScanClock(clockPointModel);
                break;
            case "2":
                handleSealClock(clockPointModel);
                break;
            case "8":
                handleQuestionClock(clockPointModel);
                break;
            case "4":
                handleTaskClock(clockPointModel);
                break;
            case "5":
                handleARClock(clockPointModel);
                break;
            case "6":
                handlePicTaskClock(clockPointModel);
                break;
            case "7":
                handleVideoTaskClock(clockPointModel);
                break;
        }
    }

    @Override
    protected void clocking(OrunPointModel clockPointModel) {
        // Only an is_team value of exactly 1 takes the team path; every other value, including 0,
        // goes straight to showClock.
        if (clockPointModel.getIs_team() == 1) {
            showTeamDialog(clockPointModel);
        } else {
            showClock(clockPointModel);
        }
    }

    private void showClock(final OrunPointModel clockPointModel) {
        BaseInfoModel baseInfoModel = clockPointModel.getBasic_info();
        // A point with no basic info, or with an empty description, skips the hint screen;
        // otherwise the description is shown first in RunClockActivity.
        if (baseInfoModel == null || TextUtils.isEmpty(baseInfoModel.getDesc())) {
            String clockType = clockPointModel.getClock_type();
            // Type "0" goes to the GPS map here rather than to handleNormalClock, so a plain point
            // is checked against a fresh location before it is achieved.
            if (!TextUtils.equals("0", clockPointModel.getClock_type())) {
                handleClock(clockPointModel, clockType);
            } else {
                showGPSMap(clockPointModel);
            }
        } else {
            Intent intent = new Intent(mContext, RunClockActivity.class);
            intent.putExtra(Constant.MODEL, clockPointModel);
            intent.putExtra(Constant.RUN_TABLE, mDataProcessor.getRunTableModel());
            // mContext must be an Activity, or the cast below throws ClassCastException; the
            // result comes back under RunClockActivity.REQUEST_HINT_UPDATE to the activity, not
            // through avoidonResult.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((Activity) mContext).startActivityForResult(intent, RunClockActivity.REQUEST_HINT_UPDATE);
        }
    }

    private void showGPSMap(final OrunPointModel model) {
        final Intent intent = new Intent(mContext, MainFragmentActivity.class);
        Bundle bundle = new Bundle();
        // The routing value tells MainFragmentActivity to host LocationMapFragment for this point.
        bundle.putString(Constant.ROUTING, LocationMapFragment._ROUTING);
        bundle.putParcelable(Constant.MODEL, model);
        bundle.putParcelable("resource_info", mDataProcessor.getSourceInfoModel());
        intent.putExtras(bundle);
        avoidonResult.startForResult(intent, REQUEST_POINT_CLOCK, new AvoidOnResult.CallBack() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A cancelled map, a different request code or a null result all end here with
                // nothing done.
                if (requestCode == REQUEST_POINT_CLOCK && resultCode == Activity.RESULT_OK && data != null) {
                    AMapLocation mapLocation = data.getParcelableExtra("location");
                    // The allowed range is worked out from the point and the source info together,
                    // then passed with the returned location to canClockCurPoint.
                    int scope = RunProcessorUnit.getPointScope(model, mDataProcessor.getSourceInfoModel());
                    if (canClockCurPoint(model, mapLocation, scope)) {
                        // The location is stored on the processor before achieveClock runs, so the
                        // processor holds the position that passed the check.
                        mDataProcessor.setLocation(mapLocation);
                        achieveClock(model);
                    } else {
                        // On a failed check, the centred toast pairs the processor's fail message
                        // with one randomly picked tip, and a voice cue plays.
                        CommonUtils.showToastCenter(mContext, mDataProcessor.getFailMsg(), R.color.white, StringUtil.getRandomString(mDataProcessor.getFailTips()), R.color.color_ccffffff);
                        RunVoiceHandler.getInstance(mContext).playArrayStartSign();
                    }
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. It uses the inherited clockPointModel, not any
     * point carried by the event. Type "4" is achieved directly, "0" reopens the map, and every
     * other type goes back through handleClock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RunClockModel clockModel) {
        if (TextUtils.equals("4", clockModel.clockType)) {
            achieveClock(clockPointModel);
        } else if (TextUtils.equals("0", clockModel.clockType)) {
            showGPSMap(clockPointModel);
        } else {
            handleClock(clockPointModel, clockModel.clockType);
        }
    }

    @Override
    protected void toNextStep(OrunPointModel pointModel) {
        // Moving on reruns the same choice between description, map and handler that clocking
        // makes for a solo point.
        showClock(pointModel);
    }
}
