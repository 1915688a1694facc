package com.priratix.sportschina.activity.way.run;

import android.text.TextUtils;

import basicinfo.model.ResultModel;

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
import com.priratix.sportschina.view.dialog.RunClockAboutDialog;

import java.util.List;

/**
 * 打卡跑（runType 0）：按顺序依次打卡，终点打卡后完成比赛
 */
public abstract class AbsAccessActivity extends AbsRunActivity {

    @Override
    protected boolean doLineCheck(RunSourceInfoModel runSourceInfoModel, List<OrunPointModel> points) {
        if (runSourceInfoModel == null || points == null || points.isEmpty()) return false;
        // 打卡路线只能是以终点结束的线上路线
        return TextUtils.equals("2", points.get(points.size() - 1).getType());
    }

    @Override
    protected void doUpdateInit(RunSourceInfoModel runSourceInfoModel, List<OrunPointModel> points, boolean isCacheOrEarly) {
        super.doUpdateInit(runSourceInfoModel, points, isCacheOrEarly);
        // Markers and the last clock are only restored on this path.
        if (isCacheOrEarly) {
            mMapWorker.drawStartMarker(points.get(0));
            mMapWorker.drawPoints();
            updatePointStatus();
            initLastClock();
        }
    }

    @Override
    protected void setUpRun() {
        super.setUpRun();
        moveToNextPoint(mOrunPointBeen, nextPoint(), RunMapMoveType.INIT);
    }

    /**
     * 下一个待打卡的点
     */
    protected OrunPointModel nextPoint() {
        if (mOrunPointBeen == null) return null;
        for (OrunPointModel point : mOrunPointBeen) {
            // First point in list order with state 0. Points with a null statusModel are skipped.
            // Returns null when every point is clocked.
            if (point.statusModel != null && point.statusModel.state == 0) return point;
        }
        return null;
    }

    @Override
    protected boolean handleStatusBeforeClock(OrunPointModel willClockPoint) {
        // willClockPoint.statusModel must be non-null here.
        if (1 == willClockPoint.statusModel.state) {
            CommonUtils.showToastCenter(getContext(), getString(R.string.has_clocked), R.color.white, null, R.color.color_ccffffff);
            return false;
        }
        // 有序比赛：之前的点必须都已打卡
        int index = mOrunPointBeen.indexOf(willClockPoint);
        for (int i = 0; i < index; i++) {
            OrunPointModel point = mOrunPointBeen.get(i);
            if (point.statusModel != null && point.statusModel.state == 0) {
                CommonUtils.showToastCenter(getContext(), mRunDataProcessor.getFailOrderMsg(), R.color.white, null, R.color.color_ccffffff);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void showClockSuccessPop(final OrunPointModel clockedPoint, final ResultModel resultModel) {
        final RunClockAboutDialog dialog = new RunClockAboutDialog(getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setUpClockSuccessView(clockedPoint, mRunDataProcessor.getSuccessMsg(), 0);
        dialog.setOnSureClickListener(new RunClockAboutDialog.OnSureClickListener() {
            @Override
            public void onSure() {
                destroyDialog(dialog);
                // Refreshes the marker, the panel and then the camera, before any reward handling.
                mMapWorker.updatePoint(mOrunPointBeen.indexOf(clockedPoint));
                updatePointStatus();
                moveToNextPoint(mOrunPointBeen, nextPoint(), RunMapMoveType.LOOK);
                try {
                    if (resultModel != null && resultModel.getData() != null) {
                        if (resultModel.getCallback() != null && !resultModel.getCallback().isJsonNull())
                            showCbkDialog(resultModel.getCallback().toString());
                        ReqClockModel reqClockModel = gson.fromJson(resultModel.getData(), ReqClockModel.class);
                        // The reward is shown only when the response has no task list. Parse
                        // errors are caught below.
                        if (reqClockModel == null || reqClockModel.getTask() == null || reqClockModel.getTask().isEmpty())
                            showReward(resultModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!isFinishing()) dialog.show();
    }

    @Override
    protected void doMarkerClick(Marker marker, OrunPointModel pointModel) {
        // A point whose media is under review ignores taps.
        if (!pointModel.nullAuditBean() && pointModel.statusModel.mediaAuditBean.auditStatus == Constant.CP_MEDIA_AUDIT_ING)// 待审核的点不可点击
            return;
        switch (pointModel.statusModel.state) {
            case 0:
                selectedMarker = marker;
                moveToNextPoint(mOrunPointBeen, pointModel, RunMapMoveType.LOOK);
                clock(pointModel, false);
                break;
            case 1:
                // A clocked point with clock_type "4" reopens its task instead of showing the
                // toast.
                if (TextUtils.equals(pointModel.getClock_type(), "4"))
                    mRunClockHelper.handleTaskClock(pointModel);
                else
                    CommonUtils.showToastCenter(getContext(), getString(R.string.has_clocked), R.color.white, null, R.color.color_ccffffff);
                break;
            default:
                break;
        }
    }

    @Override
    protected OrunPointModel getWillClockPoint() {
        // A tapped marker takes precedence. A missing bag or a failed cast falls back to
        // nextPoint().
        if (selectedMarker != null) {
            try {
                MarkerBag markerBag = (MarkerBag) selectedMarker.getObject();
                if (markerBag != null) return (OrunPointModel) markerBag.getModel();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        return nextPoint();
    }

    @Override
    protected void clockSuccess(List<OrunPointModel> pointModels, final OrunPointModel clockedPoint, ResultModel clockResultModel) {
        destroyDialog(mRunClockingDialog);
        String type = clockedPoint.getType();
        int[] pointsArr = mRunDataProcessor.getPointsArr();
        RunVoiceHandler.getInstance(getContext()).playRunVoices(type, pointsArr[0] == pointModels.size() - 4);
        switch (type) {
            case "1":// 起点：报数后开始
                // Start point: endSign() runs after a 1000 ms delay.
                RxUtils.timer(1000, new CallBack<Long>() {
                    @Override
                    public void doBack(Long out) {
                        endSign();
                    }
                });
                break;
            case "2":// 终点
                moveToNextPoint(pointModels, clockedPoint, RunMapMoveType.CLOCK);
                break;
            default:
                showClockSuccessPop(clockedPoint, clockResultModel);
                break;
        }
        // Runs for every point type, immediately, even though the success dialog finishes its work
        // later.
        saveLastClock(clockedPoint);
        selectedMarker = null;
    }

    @Override
    protected void moveToNextPoint(List<OrunPointModel> pointModels, OrunPointModel point, RunMapMoveType moveType) {
        if (point == null) return;
        mMapWorker.updateLocation(null, -1, RunProcessorUnit.getPointScope(point, runSourceInfoModel), -1);
        switch (moveType) {
            case INIT:
                mMapWorker.drawPoints();
                // After 2000 ms the camera moves to the user. The post is removed in onDestroy()
                // if the page closes first.
                mUIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locationSelf(RunMapMoveType.SELF);
                    }
                }, 2000);
                break;
            case LOOK:
            case CLOCK:
                mMapWorker.locationPosition(point.lat, point.lng, moveType);
                break;
            default:
                break;
        }
    }

    @Override
    protected void updatePointStatus() {
        // No-op until both the panel and the point list exist.
        if (mRunAboutPanel == null || mOrunPointBeen == null) return;
        int[] pointsArr = mRunDataProcessor.getPointsArr();
        mRunAboutPanel.updateClocked(pointsArr[0], mOrunPointBeen.size());
    }
}
