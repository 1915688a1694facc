/*
 * Drives the clock-in flow of a run that is scored point by point, built on the base run screen's
 * shared state: the point list mOrunPointBeen, the counters and timing in mRunDataProcessor, the
 * map worker and the score panel. Setup draws the points, restores the previous clocked point and
 * shows the opening total, with a deduction once the time limit is exceeded. Before a clock, the
 * end point is gated on must-pass and minimum-count rules. After a successful clock, a voice
 * plays, the map or a success dialog reacts by point type, and a background thread stores the
 * point statuses and advances lastClockPoint.
 */
package com.priratix.sportschina.activity.way.run;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;

import basicinfo.model.ResultModel;
import basicinfo.utils.XXTEA;

import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.R;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.RunProcessorUnit;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.ReqClockModel;
import com.priratix.sportschina.model.RunMapMoveType;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.RxUtils;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.dialog.RunClockAboutDialog;

import java.util.List;

/**
 * 记分跑
 */

public abstract class AbsScoreActivity extends AbsRunActivity {

    @Override
    protected void doUpdateInit(RunSourceInfoModel runSourceInfoModel, List<OrunPointModel> points, boolean isCacheOrEarly) {
        super.doUpdateInit(runSourceInfoModel, points, isCacheOrEarly);

        // The start marker is taken from points.get(0), so this branch needs a non-empty list.
        if (isCacheOrEarly) {
            mMapWorker.drawStartMarker(points.get(0));
            mMapWorker.drawPoints();

            updatePointStatus();

            initLastClock();
        }
    }

    @Override
    protected void initLastClock() {
        super.initLastClock();
        // Later clocks clear the lastClock flag on this point before they store the new one, so it
        // must be set before any clock happens.
        lastClockPoint = RunProcessorUnit.getLastClockPoint(mOrunPointBeen);// 获取上一个打卡点
    }

    @Override
    protected boolean doLineCheck(RunSourceInfoModel runSourceInfoModel, List<OrunPointModel> points) {
        if (runSourceInfoModel == null || points == null || points.isEmpty())
            return false;

        OrunPointModel pointModel = points.get(points.size() - 1);
        // True only when limit_time is neither empty nor "0" and the last point has type "2"; for
        // example, limit_time "30" with a final point of type "2" gives true, and limit_time "0"
        // gives false.
        if (!TextUtils.isEmpty(runSourceInfoModel.getLimit_time())
                && !TextUtils.equals("0", runSourceInfoModel.getLimit_time())
                && !TextUtils.isEmpty(pointModel.getType())
                && TextUtils.equals("2", pointModel.getType())) {
            return true;
        }

        return false;
    }

    @Override
    protected void setUpRun() {
        super.setUpRun();

        // A deduction applies only when the pass time is greater than the limit time. For example,
        // pass 100 and limit 80 send an overrun of 20 to calcDeductScore, while pass 70 gives 0.
        // Integer.valueOf throws NumberFormatException on a non-numeric deduct_score.
        updateGainScore(0, mRunDataProcessor.getPassTime() - (mRunDataProcessor.getLimitTime()) > 0
                ? RunProcessorUnit.calcDeductScore(mRunDataProcessor.getPassTime() - (mRunDataProcessor.getLimitTime()), Integer.valueOf(mRunDataProcessor.getSourceInfoModel().getDeduct_score())) : 0);//总分

        // Targets the last point in the list, so mOrunPointBeen must not be empty here.
        moveToNextPoint(mOrunPointBeen, mOrunPointBeen.get(mOrunPointBeen.size() - 1), RunMapMoveType.INIT);
    }

    protected void updateGainScore(int time, int limitScore) {
        // The per-point totals are recomputed from the whole list on every call, and the extra
        // time score and limit score are passed along beside them.
        int[] pointScores = RunProcessorUnit.calGainTotalScore(mOrunPointBeen);

        mRunAboutPanel.updateGainScore(pointScores, time, limitScore);
    }

    @Override
    protected boolean handleStatusBeforeClock(OrunPointModel willClockPoint) {
        // State 1 is handled as already clocked: a toast is shown and the clock is refused.
        if (1 == willClockPoint.statusModel.state) {
            CommonUtils.showToastCenter(getContext(),
                    getResources().getString(R.string.has_clocked),
                    R.color.white,
                    null,
                    R.color.color_ccffffff);
            return false;
        } else if (TextUtils.equals("2", willClockPoint.getType())) {// 结束，必经点限制
            int[] pointsArr = mRunDataProcessor.getPointsArr();

            try {
                // When pointsArr[1] is below pointsArr[2], an end point of type "2" cannot be
                // clocked yet, and a hint with an icon is shown instead.
                if (pointsArr[1] < pointsArr[2]) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_point_must_pass);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    String prefix = "完成\"必经点";
                    String suffix = "\"打卡,可在终点处完成比赛";
                    String travel = "#";
                    String content = prefix + travel + suffix;

                    SpannableString spanString = new SpannableString(content);
                    // The "#" placeholder sits at index prefix.length(), which is 6, and the span
                    // [6, 7) puts the must-pass icon in its place in the toast text.
                    spanString.setSpan(imageSpan, prefix.length(), prefix.length() + travel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    SingleToastUtils.showToast(getContext(), spanString, Gravity.CENTER);
                    return false;
                } else {
                    Integer limitPoint = Integer.valueOf(runSourceInfoModel.getLimit_point());
                    // A limit_point of 0 turns the minimum-count check off. Otherwise the clock is
                    // refused when pointsArr[0] - 1 is below the limit; for example,
                    // pointsArr[0]=4 with limit 4 gives 3 < 4, so it is refused.
                    if (limitPoint != 0 && pointsArr[0] - 1 < limitPoint) {
                        SingleToastUtils.showToast(getContext(), runSourceInfoModel.getFailed_limit_point_msg(), Gravity.CENTER);
                        return false;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return true;//可以打卡
    }

    @Override
    protected void showClockSuccessPop(final OrunPointModel clockedPoint, final ResultModel resultModel) {//打卡成功
        final RunClockAboutDialog runClockAboutDialog = new RunClockAboutDialog(getContext());
        runClockAboutDialog.setCanceledOnTouchOutside(false);
        runClockAboutDialog.setUpClockSuccessView(clockedPoint, mRunDataProcessor.getSuccessMsg(), 0);

        runClockAboutDialog.setOnSureClickListener(new RunClockAboutDialog.OnSureClickListener() {
            @Override
            public void onSure() {
                destroyDialog(runClockAboutDialog);

                // The gained score is the point's own score plus the answer and game scores stored
                // in its status.
                int pointGainedScore = clockedPoint.gainPointScore();
                int score = clockedPoint.statusModel.answerScore + clockedPoint.statusModel.gameScore;

                updateGainScore(pointGainedScore + score, RunProcessorUnit.calcDeductScore(mRunDataProcessor.getPassTime() - (mRunDataProcessor.getLimitTime()), Integer.valueOf(mRunDataProcessor.getSourceInfoModel().getDeduct_score())));

                // indexOf locates the clocked point in the shared list so that only its marker is
                // redrawn.
                mMapWorker.updatePoint(mOrunPointBeen.indexOf(clockedPoint));

                try {
                    // A callback dialog, if one is present, is shown first. The data is then
                    // parsed, and a non-empty task list leads to showDebrisView with the first
                    // task, while anything else leads to showReward. Any exception is logged, and
                    // the score and marker updates above stay in place.
                    if (resultModel != null && resultModel.getData() != null) {
                        if (resultModel.getCallback() != null && !resultModel.getCallback().isJsonNull())
                            showCbkDialog(resultModel.getCallback().toString());

                        ReqClockModel reqClockModel = gson.fromJson(resultModel.getData(), ReqClockModel.class);

                        if (reqClockModel != null && reqClockModel.getTask() != null && !reqClockModel.getTask().isEmpty()) {
                            showDebrisView(resultModel, reqClockModel.getTask().get(0));
                        } else
                            showReward(resultModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The dialog is not shown once the activity is finishing.
        if (!isFinishing())
            runClockAboutDialog.show();
    }

    @Override
    protected void doMarkerClick(Marker marker, OrunPointModel pointModel) {
        // A click on a point whose media audit is still pending is ignored.
        if (!pointModel.nullAuditBean() && pointModel.statusModel.mediaAuditBean.auditStatus == Constant.CP_MEDIA_AUDIT_ING)// 屏蔽点击待审核点
            return;

        switch (pointModel.statusModel.state) {
            case 0:
                // The marker is stored so that getWillClockPoint can resolve this point when clock
                // runs.
                selectedMarker = marker;
                moveToNextPoint(mOrunPointBeen, pointModel, RunMapMoveType.LOOK);
                clock(pointModel, false);
                break;
            case 1:
                // A clocked point with clock_type "4" reopens its task handling, while any other
                // clocked point only shows a toast.
                if (TextUtils.equals(pointModel.getClock_type(), "4"))
                    mRunClockHelper.handleTaskClock(pointModel);
                else
                    CommonUtils.showToastCenter(getContext(),
                            getString(R.string.has_clocked),
                            R.color.white,
                            null,
                            R.color.color_ccffffff);
                break;
            default:
                break;
        }
    }

    /**
     * Empty hook that subclasses can override; it is called when a clock result carries at least
     * one task.
     */
    protected void showDebrisView(ResultModel resultModel, ReqClockModel.TaskBean taskBean) {
    }

    @Override
    protected OrunPointModel getWillClockPoint() {
        if (selectedMarker != null) {
            try {
                // Marker objects are expected to be MarkerBag instances. Any other type is logged
                // and leads to null, and so does a missing bag or a missing marker.
                MarkerBag markerBag = (MarkerBag) selectedMarker.getObject();

                if (markerBag != null)
                    return (OrunPointModel) markerBag.getModel();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void clockSuccess(List<OrunPointModel> pointModels, final OrunPointModel clockedPint, ResultModel clockResultModel) {
        destroyDialog(mRunClockingDialog);

        String type = clockedPint.getType();
        int size = pointModels.size();
        int[] pointsArr = mRunDataProcessor.getPointsArr();

        // The second argument is true when pointsArr[0] equals size - 4; for example, 10 points
        // with pointsArr[0]=6 gives true.
        RunVoiceHandler.getInstance(getContext()).playRunVoices(type,//结束结束语
                pointsArr[0] == size - 4);

        switch (type) {
            case "1":// 起点，定时器计时
                RunVoiceHandler.getInstance(getActivity()).playRunVoices("1", false);
                // For type "1", endSign runs after a 1000 ms timer, once the extra voice has
                // started.
                RxUtils.timer(1000, new CallBack<Long>() {
                    @Override
                    public void doBack(Long out) {
                        endSign();
                    }
                });
                break;
            case "2":// 终点，移动地图
                // Types "1" and "2" show no success dialog, so in those cases the scores are not
                // updated through onSure.
                moveToNextPoint(pointModels, clockedPint, RunMapMoveType.CLOCK);
                break;
            default:// 已打卡 更新地图及视图
                showClockSuccessPop(clockedPint, clockResultModel);
                break;
        }

        // The database writes run off the UI thread. The previous point's lastClock flag is
        // cleared and stored before the new point's status is saved, and lastClockPoint is
        // reassigned only after both writes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (lastClockPoint != null) {
                    lastClockPoint.statusModel.lastClock = 0;
                    dataBaseHelper.updateRunPointStatus(lastClockPoint.statusModel, mRunTableModel.registerId);
                }
                dataBaseHelper.updateRunPointStatus(clockedPint.statusModel, mRunTableModel.registerId);

                lastClockPoint = clockedPint;
            }
        }).start();


    }

    @Override
    protected void clockFail(List<OrunPointModel> pointModels, OrunPointModel clickedPoint) {
        destroyDialog(mRunClockingDialog);
        RunVoiceHandler.getInstance(getContext()).playClockFail();
    }

    @Override
    protected String getRunPointDataInfo(List<OrunPointModel> pointModels, OrunPointModel clockedPoint) {
        // The run data for the clocked point is encrypted with XXTEA before it is sent as a
        // string.
        return XXTEA.encrypt(RunProcessorUnit.getRunData(clockedPoint, mRunDataProcessor));
    }

    @Override
    protected void moveToNextPoint(List<OrunPointModel> pointModels, OrunPointModel point, RunMapMoveType moveType) {
        if (point == null) return;

        // The -1 and null values are passed through; only the scope derived from the point and the
        // source info is supplied.
        mMapWorker.updateLocation(null, -1, RunProcessorUnit.getPointScope(point, runSourceInfoModel), -1);//更新经纬度

        switch (moveType) {
            case INIT:
                // Points are not redrawn when childType is "1".
                if (!"1".equals(mRunTableModel.childType))// 自主跑不需要
                    mMapWorker.drawPoints();
                // Two seconds after init, the map recenters on the user.
                mUIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locationSelf(RunMapMoveType.SELF);//发送跑步相关打点
                    }
                }, 2000);
                break;
            case LOOK:
            case CLOCK:
                // LOOK and CLOCK both pan the map to the point's coordinates.
                mMapWorker.locationPosition(point.lat, point.lng, moveType);//移动到指定经纬度
                break;
            default:
                break;
        }
    }

    @Override
    protected void updatePointStatus() {
        int[] pointsArr = mRunDataProcessor.getPointsArr();
        // The panel receives the clocked count from pointsArr[0] and the total number of points.
        mRunAboutPanel.updateClocked(pointsArr[0], mOrunPointBeen.size());
    }

    @Override
    protected void showEnd(boolean isCompleteMoon) {
        // True ends the run as complete, and false ends it as an exit part-way through.
        if (isCompleteMoon)
            mRunDirector.runComplete();
        else
            mRunDirector.runMiddleExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
