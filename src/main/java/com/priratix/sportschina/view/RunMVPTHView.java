/*
 * Drives the treasure-hunt run screen. It places marker views on a scene map and, after a
 * successful check-in, updates scores and markers and then chains dialogs for a server callback, a
 * jigsaw fragment and a reward. configMapUI must run first, because it assigns mSceneMapView,
 * which almost every other method dereferences. initMapAndMarkers shows only the start marker, and
 * runStart later rebuilds the map with every run point. Collected jigsaw orders are kept as a
 * comma-separated string in shared preferences under the registration id, and that string decides
 * when the backpack opens.
 */
package com.priratix.sportschina.view;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.R;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.PresentHelper;
import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.controler.RunProcessorUnit;
import com.priratix.sportschina.controler.RunWindowManager;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.exception.RunResourceException;
import com.priratix.sportschina.factory.MarkerBagFactory;
import com.priratix.sportschina.factory.MarkerViewFactory;
import com.priratix.sportschina.fragment.dialog.DebrisDialog;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.PresentDetailModel;
import com.priratix.sportschina.model.ReqClockModel;
import com.priratix.sportschina.model.RunJigsawTaskModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.ImageSplitter;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.dialog.RunClockAboutDialog;
import com.priratix.sportschina.view.scenemap.MarkerView;
import com.priratix.sportschina.view.scenemap.SceneMapView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑步页面UI之寻宝跑UI的实现逻辑
 */

public class RunMVPTHView extends RunMVPView {

    /**
     * 地图用于显示场景地图，标记信息等View
     */
    private SceneMapView mSceneMapView;

    public RunMVPTHView(@NonNull FrameLayout rootView) throws RunResourceException {
        super(rootView);
    }

    @Override
    public void configMapUI(RunDataProcessor processor) {
        // The field is set before delegating to the superclass, so it is already assigned by the
        // time any later map call runs.
        mSceneMapView = (SceneMapView) mRootView.findViewById(R.id.scene_map);
        super.configMapUI(processor);
    }

    @Override
    public void initMapAndMarkers(RunDataProcessor dataProcessor) {
        // The scene image path is built from the scene URL and the folder that CommonUtils returns
        // for this line id.
        mSceneMapView.setupSceneMap(dataProcessor.getRunType(), FileUtils.getPathByName(dataProcessor.getSceneUrl(), CommonUtils.getRunLinePathByLineId(mContext, dataProcessor.getLineId())));
        ContextTool contextTool = new ContextTool(LayoutInflater.from(mContext), mResources);
        List<MarkerView> allMarker = new ArrayList<>();
        // Before the run starts, only the one marker from getSP() is put on the map.
        allMarker.add(createMarker(dataProcessor.getSP(), contextTool));
        mSceneMapView.setUp(allMarker);
    }

    @Override
    public void runStart(RunDataProcessor dataProcessor) {
        // The map is set up again from scratch, and setUp receives the full list of run-point
        // markers at once, replacing the start-only view from initMapAndMarkers.
        mSceneMapView.setupSceneMap(dataProcessor.getRunType(), FileUtils.getPathByName(dataProcessor.getSceneUrl(), CommonUtils.getRunLinePathByLineId(mContext, dataProcessor.getLineId())));
        ContextTool contextTool = new ContextTool(LayoutInflater.from(mContext), mResources);
        List<MarkerView> allMarker = new ArrayList<>();
        for (OrunPointModel icon : dataProcessor.getRunPoints()) {
            allMarker.add(createMarker(icon, contextTool));
        }
        mSceneMapView.setUp(allMarker);
        // The panel is refreshed from the processor before the common panel is started.
        updateRunAbout(dataProcessor);
        mRunCommonPanel.start();
    }

    @Override
    public void clockSuccess(final RunDataProcessor dataProcessor, final OrunPointModel model, final ResultModel resultModel) {
        final RunClockAboutDialog clockAboutDialog = new RunClockAboutDialog(mContext);
        // Touching outside does not close the dialog, so the follow-up work in onSure normally
        // runs through the confirm button.
        clockAboutDialog.setCanceledOnTouchOutside(false);
        clockAboutDialog.setUpClockSuccessView(model, dataProcessor.getSuccessMsg(), 0);
        clockAboutDialog.setOnSureClickListener(new RunClockAboutDialog.OnSureClickListener() {
            @Override
            public void onSure() {
                clockAboutDialog.dismiss();
                int[] pointScores = RunProcessorUnit.calGainTotalScore(dataProcessor.getRunPoints());
                // The checked point's total is its point score plus its answer score and game
                // score. For example, 10 + 5 + 3 gives 18.
                int totalScore = model.gainPointScore() + model.statusModel.answerScore + model.statusModel.gameScore;
                // Overtime is passTime minus limitTime, so 130 and 100 pass 30 to calcDeductScore.
                // The deduction rule must be integer text for Integer.valueOf.
                updateGainIntegral(pointScores, totalScore, RunProcessorUnit.calcDeductScore(dataProcessor.getPassTime() - dataProcessor.getLimitTime(), Integer.valueOf(dataProcessor.getDeductScoreRule())));
                updateMarkerUI(model);
                int[] pointInfo = dataProcessor.getPointsArr();
                // The first entry of getPointsArr is shown as the clocked count, against the total
                // number of points.
                mRunAboutPanel.updateClocked(pointInfo[0], dataProcessor.pointSize());
                try {
                    if (null != resultModel && null != resultModel.getData()) {
                        // A callback dialog is shown only when the callback exists and is not JSON
                        // null. It is shown before the task or reward handling below.
                        if (null != resultModel.getCallback() && !resultModel.getCallback().isJsonNull()) {
                            CommonUtils.showCbkDialog(((FragmentActivity) mContext).getSupportFragmentManager(), resultModel.getCallback().toString());
                        }
                        ReqClockModel clockModel = new Gson().fromJson(resultModel.getData(), ReqClockModel.class);
                        // Only the first task is used. With a task, the reward waits until the
                        // fragment dialog is dismissed; without one, the reward is shown at once.
                        if (null != clockModel && null != clockModel.getTask() && !clockModel.getTask().isEmpty()) {
                            showDebrisView(resultModel, clockModel.getTask().get(0), dataProcessor);
                        } else {
                            showReward(resultModel);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The dialog is not shown while the activity is finishing, because showing a dialog on a
        // closing activity can fail with a bad window token.
        if (!((Activity) mContext).isFinishing())
            clockAboutDialog.show();
    }

    @Override
    public void updateTiming(String timeFormat) {
        mRunAboutPanel.updateTiming(timeFormat);
    }

    @Override
    public void countDownTimeLastFive(String time) {
        super.countDownTimeLastFive(time);
        mRunAboutPanel.countDownTimeLastFive(time);
    }

    @Override
    public void beyondTime(long deductTime, String timeFormat) {
        super.beyondTime(deductTime, timeFormat);
        mRunAboutPanel.beyondTime(deductTime, timeFormat);
    }

    /**
     * 打卡成功后，更新面板上的成绩分数
     *
     * @param pointScores    点位得分统计
     * @param totalScore     成绩总成绩
     * @param deductionScore 扣除总成绩
     */
    private void updateGainIntegral(int[] pointScores, int totalScore, int deductionScore) {
        mRunAboutPanel.updateGainScore(pointScores, totalScore, deductionScore);
    }

    /**
     * 打卡成功后更新地图上的点位信息等ui
     *
     * @param operatePoint 被操作点位模型
     */
    private void updateMarkerUI(OrunPointModel operatePoint) {
        // A newly built marker for the changed point is handed to the map rather than changing the
        // existing view.
        ContextTool tool = new ContextTool(LayoutInflater.from(mContext), mResources);
        MarkerView removeOldMarker = createMarker(operatePoint, tool);
        mSceneMapView.updateMarkerPoint(removeOldMarker);
    }

    /**
     * 更新面板点位数据
     *
     * @param oRunDataProcessor 工作流对象
     */
    private void updateRunAbout(RunDataProcessor oRunDataProcessor) {
        try {
            // On RunResourceException the panel keeps its old content and a line-error toast is
            // shown.
            mRunAboutPanel.reUpdatePanel(oRunDataProcessor);
        } catch (RunResourceException e) {
            e.printStackTrace();
            SingleToastUtils.showToast(mContext, mResources.getString(R.string.line_error));
        }
    }

    /**
     * 显示碎片动画分片
     */
    private void showDebrisView(final ResultModel resultModel, final ReqClockModel.TaskBean taskBean, final RunDataProcessor dataProcessor) {
        // A null task shows nothing, not even the reward.
        if (null != taskBean) {
            try {
                RunVoiceHandler.getInstance(mContext).playDebrisShow();
                final String OrderIds = SharedPreferencesUtils.getUtils().getString(dataProcessor.getRegisterId());
                // The first jigsaw task is used. An empty list throws here, and the outer catch
                // takes it.
                final RunJigsawTaskModel jigsawTaskModel = dataProcessor.getJigsawTask().get(0);
                // For example, a stored value of "1,3" and order 5 give "1,3,5", and an empty
                // value gives "5". No check is made for an order that is already in the list.
                final String ids = !TextUtils.isEmpty(OrderIds) ? (OrderIds + "," + taskBean.getGet_order()) : String.valueOf(taskBean.getGet_order());
                // The order is saved before the cover loads, so it counts toward completion even
                // if loading fails.
                SharedPreferencesUtils.getUtils().saveStringValue(dataProcessor.getRegisterId(), ids);
                // Glide's memory cache is cleared so the cover bitmap is decoded again instead of
                // being reused from memory.
                Glide.get(mContext).clearMemory();
                // The cover is loaded as a Bitmap into a SimpleTarget. A null resource means no
                // dialog and no reward.
                Glide.with(mContext).load(jigsawTaskModel.cover).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (null != resource) {
                            final android.support.v4.app.DialogFragment jigsawDialog = new DebrisDialog();
                            // The panel's jigsaw view is passed as the dialog's end view.
                            View startView = mRunAboutPanel.getJigsawView();
                            ((DebrisDialog) jigsawDialog).setImageBitmap(ImageSplitter.split(resource, jigsawTaskModel.lyt_x, jigsawTaskModel.lyt_y, taskBean.getGet_order()));
                            ((DebrisDialog) jigsawDialog).setEndView(startView);
                            ((DebrisDialog) jigsawDialog).setDismissListener(new DebrisDialog.onDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // The reward is shown on every dismissal, before the
                                    // completion check.
                                    showReward(resultModel);
                                    // Collection is complete when the number of comma-separated
                                    // orders equals nums. For example, "1,2,3,4" with nums 4 opens
                                    // the backpack.
                                    if (ids.split("[,]").length == jigsawTaskModel.nums) {
                                        // A zero lyt_x or lyt_y shows a parameter-error toast and
                                        // skips the backpack.
                                        if (jigsawTaskModel.lyt_x == 0 || jigsawTaskModel.lyt_y == 0) {
                                            CommonUtils.showToast(mContext, "参数错误");
                                            return;
                                        }
                                        try {
                                            // The registration id is written into the task's fid
                                            // before the task is handed to the backpack window.
                                            jigsawTaskModel.fid = dataProcessor.getRegisterId();
                                            RunWindowManager.showBackPack(((FragmentActivity) mContext), jigsawTaskModel);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            // The dialog is added to the activity's support fragment manager under
                            // the tag "debris".
                            jigsawDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "debris");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showReward(ResultModel resultModel) {
        try {
            // If data has no "reward" object, getAsJsonObject returns null and toString throws.
            // The catch swallows that, so no present dialog appears.
            String strReward = resultModel.getData().getAsJsonObject().getAsJsonObject("reward").toString();
            PresentDetailModel presentDetailModel = new Gson().fromJson(strReward, PresentDetailModel.class);
            if (null != presentDetailModel) {
                new PresentHelper(((FragmentActivity) mContext)).showPresentDialog(presentDetailModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MarkerView createMarker(OrunPointModel point, ContextTool contextTool) {
        MarkerBag markerBag = MarkerBagFactory.createRunNormalMarkerBag(point);
        // Mode 1 is set on the bag before the content view is built from it, so the content
        // reflects that mode.
        markerBag.setMapMode(1);//寻宝跑模式
        View markerContent = MarkerViewFactory.createMarkerView(markerBag, contextTool);
        MarkerView markerView = new MarkerView(mContext);
        // The click listener is the inherited mMarkerClickListener, shared by all markers.
        markerView.setOnMarkerClickListener(mMarkerClickListener);
        markerView.configMarker(markerBag);
        markerView.setupContent(markerContent);
        // Without pos_info the marker keeps the view's default position.
        if (null != point.pos_info) {
            markerView.setX(point.pos_info.x);
            markerView.setY(point.pos_info.y);
        }
        return markerView;
    }

    /**
     * 媒体上传成功之后，或者多媒体审核未通过之后需要替换原来对应的点位信息
     */
    @Override
    public void mediaUploadSuccess(OrunPointModel runEvaluationModel) {
        updateMarkerUI(runEvaluationModel);
    }

    @Override
    public void auditRefuse(OrunPointModel runEvaluationModel) {
        // A refused audit rebuilds the point's marker in the same way as a successful upload.
        updateMarkerUI(runEvaluationModel);
    }

    @Override
    public void reStore(Bundle bundle) {
        super.reStore(bundle);
        // The superclass restores first and the map second, and both read the same Bundle.
        mSceneMapView.reStore(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map saves its state into the same Bundle before the superclass does.
        mSceneMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void release(LifecycleOwner source) {
        // Only the scene map is released here.
        mSceneMapView.release();
    }
}
