/*
 * A full-screen overlay panel for an active run that shows the runner's avatar, nickname, score,
 * countdown, point-clocking progress, compass and action buttons, and passes button taps to a
 * MapOverviewListener or a RunOperationHelper. reUpdatePanel must first be given a valid
 * RunDataProcessor; once that processor reports the run has started, runStart reveals the widgets
 * that fit the run's environment, child type, team and camera settings. Score changes flow from
 * updateGainScore (or from beyondTime for overtime deductions) into judgeRunEnd, which shows the
 * earned total minus the accumulated deduction and asks the helper to end the run once that
 * balance is used up. The team button fetches team rankings over the network and shows them in a
 * dialog, with the teamRankRequesting flag blocking repeat requests until the reply fails or the
 * dialog is dismissed.
 */
package com.priratix.sportschina.view.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.controler.RunNetWorkHelper;
import com.priratix.sportschina.controler.RunProcessorUnit;
import com.priratix.sportschina.exception.RunResourceException;
import com.priratix.sportschina.exglide.GlideCircleTransform;
import com.priratix.sportschina.fragment.dialog.UserInfoDialog;
import com.priratix.sportschina.ibiz.ILoctionLogShowListener;
import com.priratix.sportschina.ibiz.MapOverviewListener;
import com.priratix.sportschina.model.TeamInfoModel;
import com.priratix.sportschina.model.TeamMemRankModel;
import com.priratix.sportschina.model.TeamScoreModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.GyroView;
import com.priratix.sportschina.view.RunCountDownView;
import com.priratix.sportschina.view.dialog.RunTeamRankDialog;
import com.priratix.sportschina.view.progress.CircleProgressBarView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RunAboutPanel extends FrameLayout implements View.OnClickListener {

    private Context mContext;

    private ImageView mUserHeader, mOverView, mTeamAbout, mBackPack, mCameraFeature, mSetting, gyroPos;
    private TextView mUserNick, mIntegral, beyondTag;

    private GlideCircleTransform mCircleTransform;
    private RunDataProcessor mRunDataProcessor;
    private ILoctionLogShowListener mILoctionLogShowListener;
    private MapOverviewListener mActionCallback;
    private RunOperationHelper mRunOperationHelper;

    private UserModel userModel;
    private GyroView mGyroView;
    private CircleProgressBarView mPointsClockedProg;
    private RunCountDownView mCountDownView;
    private UserInfoDialog dialog;
    private boolean teamRankRequesting;
    /**
     * True until the first updateGainScore call, which only records a deduction baseline and does
     * not treat it as a new deduction.
     */
    private boolean isInitScore = true;//记录是否是初始化分数
    private int clickTimes;
    /**
     * Time of the last handled tap. The avatar debounce and the compass tap counter both read and
     * overwrite it, so a tap on one changes the timing window of the other.
     */
    private long mKeyTime;
    /**
     * Running total of deductions already taken; judgeRunEnd subtracts it from the earned total to
     * get the shown score.
     */
    private int hasDeductScore;//已经扣除的分数

    public RunAboutPanel(Context context) {
        this(context, null);
    }

    public RunAboutPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunAboutPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The panel fills its parent so the widgets inflated into it can sit over the whole run
        // screen.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContext = context;

        // Built once and reused for every avatar load so each Glide request crops the image to a
        // circle.
        mCircleTransform = new GlideCircleTransform(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Inflates with this panel as the root, so the returned view is the panel itself and every
        // findViewById below searches its children.
        View view = View.inflate(context, R.layout.layout_run_about, this);
        mGyroView = (GyroView) view.findViewById(R.id.gyro_view);
        mUserHeader = (ImageView) view.findViewById(R.id.iv_user_header);
        mUserNick = (TextView) view.findViewById(R.id.tv_user_nick);
        mIntegral = (TextView) view.findViewById(R.id.tv_integral);
        gyroPos = (ImageView) view.findViewById(R.id.iv_gyro_pos);
        beyondTag = (TextView) view.findViewById(R.id.tv_tag_beyond);
        mOverView = (ImageView) view.findViewById(R.id.iv_overview);
        mTeamAbout = (ImageView) view.findViewById(R.id.iv_team_about);
        mBackPack = (ImageView) view.findViewById(R.id.iv_backpack);
        mCameraFeature = (ImageView) view.findViewById(R.id.iv_camera);
        mSetting = (ImageView) view.findViewById(R.id.iv_setting);
        mCountDownView = (RunCountDownView) view.findViewById(R.id.v_count_down);
        mPointsClockedProg = (CircleProgressBarView) view.findViewById(R.id.progress_point_clocked);

        mOverView.setOnClickListener(this);
        mGyroView.setOnClickListener(this);
        mTeamAbout.setOnClickListener(this);
        mBackPack.setOnClickListener(this);
        mUserHeader.setOnClickListener(this);
        mCameraFeature.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mPointsClockedProg.setOnClickListener(this);

        // The cast needs the compass's parent in the layout to be a ConstraintLayout. The top
        // margin equals the status bar height so the compass sits below the status bar, with 80dp
        // margins on each side.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mGyroView.getLayoutParams();
        params.setMargins(CommonUtils.dip2px(80), CommonUtils.getStatusBarHeight(mContext), CommonUtils.dip2px(80), 0);
        mGyroView.setLayoutParams(params);

        mGyroView.setPaintAll(true);//绘制所有角度标识
        mGyroView.setIsRounding(false);//不四舍五入
        mGyroView.setValue(0, 0, 360, 15);
        // Hidden until runStart finds environment type "0".
        mGyroView.setVisibility(GONE);

        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) gyroPos.getLayoutParams();
        // The same status bar offset as the compass, so the pointer image stays lined up above it.
        params1.setMargins(0, CommonUtils.getStatusBarHeight(mContext), 0, 0);
        gyroPos.setLayoutParams(params1);
    }

    public void setActionCallback(@NonNull MapOverviewListener actionCallback) {
        mActionCallback = actionCallback;
    }

    public void setILoctionLogShowListener(ILoctionLogShowListener listener) {
        mILoctionLogShowListener = listener;
    }

    public void addRunOperationHelper(RunOperationHelper helper) {
        // Checked here because judgeRunEnd calls endRun with no null check, so a helper must be
        // added before any score update can end the run.
        if (helper == null) {
            throw new IllegalArgumentException("helper must not be null");
        }
        mRunOperationHelper = helper;
    }

    /**
     * 重新更新panel视图
     *
     * @param processor run数据模型
     */
    public void reUpdatePanel(RunDataProcessor processor) throws RunResourceException {
        // On failure mRunDataProcessor keeps its earlier value and no widget changes.
        if (processor == null || processor.nullRunTable()) {
            throw new RunResourceException("RUN SOURCE EXCEPTION,LINE ERROR");
        }
        mRunDataProcessor = processor;

        // If the run has not started yet, the run widgets stay in their layout default state until
        // a later call finds it started.
        if (mRunDataProcessor.hasStart()) {
            runStart();
        }
    }

    private void runStart() {
        userModel = mRunDataProcessor.getUserModel();
        if (userModel != null) {
            // Any error from the image load is caught and printed, so the nickname below is still
            // set.
            try {
                Glide.with(mContext)
                        .load(userModel.getHeadface()).crossFade()
                        .placeholder(R.mipmap.icon_no_header)
                        .bitmapTransform(mCircleTransform)
                        .into(mUserHeader);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mUserNick.setText(userModel.getNick());
        }

        mCountDownView.setVisibility(VISIBLE);
        mPointsClockedProg.setVisibility(VISIBLE);
        mSetting.setVisibility(VISIBLE);
        showUserInfo();

        //只有环境类型为0时显示地图和指南针
        if (TextUtils.equals("0", mRunDataProcessor.getEnvType())) {
            mOverView.setVisibility(VISIBLE);
            mGyroView.setVisibility(VISIBLE);//指南针
            gyroPos.setVisibility(VISIBLE);//指南针的指针
        } else {
            // Without the map and compass, the countdown gets a white main color instead.
            mCountDownView.setMainColor(getContext().getResources().getColor(R.color.white));
        }

        if (mRunDataProcessor.isOpenCameraFeature()) {
            mCameraFeature.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(mRunDataProcessor.getTeamId())) {
            mTeamAbout.setVisibility(VISIBLE);
        }

        // The backpack button appears for every child type except "1".
        if (!TextUtils.equals("1", mRunDataProcessor.getChildType())) {
            mBackPack.setVisibility(VISIBLE);
        }
    }

    /**
     * 打点进度更新
     *
     * @param clocked 当前已完成打点数
     * @param total   配置数
     */
    public void updateClocked(int clocked, int total) {
        String curText = clocked + "";
        String info = curText.concat("/" + total);

        SpannableString ss = new SpannableString(info);
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 0, curText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The progress bar gets the finished count as its value and the configured count as its
        // maximum, e.g. 3 clocked of 10 fills it to 3/10.
        mPointsClockedProg.setCurValue(clocked);
        mPointsClockedProg.setMax(total);
    }

    /**
     * @param curScore 获得的总积分
     * @param getScore 新增的积分
     * @param deductScore 累计扣除的积分
     */
    public void updateGainScore(int[] curScore, int getScore, int deductScore) {

        // First call: if deductScore is 4, hasDeductScore becomes 4 and the score is shown at
        // once, with nothing treated as a fresh deduction.
        if (isInitScore){
            //初始化
            hasDeductScore = deductScore;
            judgeRunEnd(curScore);
            isInitScore = false;
            return;
        }
        // Deductions added since the previous call, e.g. previous total 5 and new total 8 give 3.
        // The baseline is updated before branching so later calls measure from here.
        int spaceScore = deductScore - hasDeductScore;
        hasDeductScore = deductScore;
        // A gain takes priority; because hasDeductScore was already updated, judgeRunEnd still
        // applies any deduction that came in the same call.
        if (getScore > 0) {
            //更新积分UI
            addScore(curScore, getScore);
        } else if (deductScore > 0) {
            // When deductScore is positive but unchanged since the last call, spaceScore is 0 and
            // deductScore returns without refreshing the display.
            deductScore(curScore, spaceScore);
        }
    }

    private void addScore(int[] curScore, int getScore) {
        //积分增加
        judgeRunEnd(curScore);
    }

    private void deductScore(int[] curScore, int spaceScore) {
        if (spaceScore == 0) {
            return;
        }
        judgeRunEnd(curScore);
    }

    /**
     * 判断积分是否已扣光
     */
    public void judgeRunEnd(int[] curScore) {
        // Earned total minus all deductions, e.g. 50 earned and 20 deducted shows 30. The
        // processor gets the raw value, which may be negative, while the text is clamped at 0.
        int showScore = curScore[0] - hasDeductScore;
        if (mRunDataProcessor != null){
            mRunDataProcessor.updateCurSumIntegral(showScore);
        }
        mIntegral.setText(String.valueOf(showScore <= 0 ? 0 : showScore));

        //1.没有获得积分且扣分后为负时结束跑步
        //2.有积分时判断积分是否足够
        if (curScore[0] == 0 && showScore < 0) {
            mRunOperationHelper.endRun();
            return;
        }

        if (curScore[0] > 0 && showScore <= 0) {
            mRunOperationHelper.endRun();
        }
    }

    /**
     * 如果是积分跑就显示积分
     */
    private void showUserInfo() {
        //显示积分
        mUserHeader.setVisibility(VISIBLE);
        mUserNick.setVisibility(VISIBLE);

        // Avatar and nickname are shown even when there is no run table; only the score display
        // depends on it.
        if (mRunDataProcessor == null || mRunDataProcessor.getRunTableModel() == null) {
            return;
        }
        // The score text appears for every run type except "0".
        if (!TextUtils.equals(mRunDataProcessor.getRunTableModel().runType, "0")) {
            mIntegral.setVisibility(VISIBLE);
        }
    }

    /**
     * 跑步进度时间更新
     */
    public void updateTiming(String time) {
        // A null or empty time string leaves the countdown unchanged.
        if (!TextUtils.isEmpty(time)) {
            mCountDownView.updateTime(time);
        }
    }

    /**
     * 只剩五分钟
     */
    public void countDownTimeLastFive(String time) {
        // Switches the countdown into its last-five-minutes mode before writing the time, so the
        // new value is drawn in that mode.
        mCountDownView.startCountDownTime();
        mCountDownView.updateTime(time);
    }

    /**
     * 计算并更新超出时间
     *
     * @param beyondTime 超出的时间
     */
    public void beyondTime(long beyondTime, String format) {
        mCountDownView.startBeyondTime();
        mCountDownView.updateTime(format);

        beyondTag.setVisibility(VISIBLE);
        // The deduction comes from the overtime and the processor's run settings; 0 means no score
        // change is needed.
        int timeDeduct = RunProcessorUnit.calTimeBeyondDeduct(beyondTime, mRunDataProcessor);
        if (timeDeduct == 0) {
            return;
        }

        // Passes the earned total recomputed from the run points, no new gain, and the overtime
        // deduction, which updateGainScore takes as the accumulated deduction total.
        updateGainScore(RunProcessorUnit.calGainTotalScore(mRunDataProcessor.getRunPoints()), 0, timeDeduct);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_overview:
                if (mActionCallback != null) {
                    mActionCallback.switchOverview(true);
                }
                break;
            case R.id.iv_backpack:
                if (mRunOperationHelper != null) {
                    mRunOperationHelper.openBackpack();
                }
                break;
            case R.id.iv_user_header:
                //2秒之内只有一次
                if (System.currentTimeMillis() - mKeyTime < 2000) {
                    return;
                }
                mKeyTime = System.currentTimeMillis();

                try {
                    if (userModel == null) {
                        // Falls back to the stored user when runStart has not set one, so the
                        // dialog can open before the run starts.
                        userModel = CommonUtils.getUserModel();
                    }

                    if (userModel != null) {
                        // One dialog instance is kept and refilled with the current user on each
                        // open.
                        if (dialog == null) {
                            dialog = new UserInfoDialog();
                        }

                        dialog.setUserInfo(userModel);
                        // Needs the panel's context to be a FragmentActivity; a failed cast or
                        // show is caught and printed.
                        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "userInfo");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_camera:
                if (mRunOperationHelper != null) {
                    mRunOperationHelper.takePhoto();
                }
                break;
            case R.id.progress_point_clocked:
                if (mRunOperationHelper != null) {
                    mRunOperationHelper.lookUpClockProgress();
                }
                break;
            case R.id.iv_setting:
                if (mRunOperationHelper != null) {
                    mRunOperationHelper.openSetting();
                }
                break;
            case R.id.iv_team_about:
                // The flag stays set from here until the request fails, or until a successful
                // reply has been handled or its dialog dismissed, so extra taps send no duplicate
                // requests.
                if (!teamRankRequesting && !mRunDataProcessor.nullRunTable()) {
                    teamRankRequesting = true;
                    showTeamMemberScore(mRunDataProcessor.getTeamId());
                }
                break;
            case R.id.gyro_view:
                // A tap within 600ms of the last one extends the run of taps. A slower tap
                // restarts the count at 1, so it counts as the first tap of a new run.
                if (System.currentTimeMillis() - mKeyTime < 600) {
                    clickTimes++;
                    // Fires once on exactly the tenth fast tap; more fast taps keep counting past
                    // 10 without firing again until the count resets.
                    if (clickTimes == 10 && mILoctionLogShowListener != null) {
                        //连续快速点击10次显示定位日志
                        mILoctionLogShowListener.showLocationLog(1);
                    }
                } else {
                    clickTimes = 1;
                }
                mKeyTime = System.currentTimeMillis();
                break;
        }
    }

    private void showTeamMemberScore(String teamId) {
        if (!TextUtils.isEmpty(teamId)) {
            RunNetWorkHelper.lookUpTeamMemberScore(teamId, new SimpleHttpListener() {

                @Override
                public void onSuccess(ResultModel result) {
                    super.onSuccess(result);
                    // Cleared before parsing so a reply with no usable data frees the button;
                    // showTeamMemRankDialog sets it again while its dialog is open.
                    teamRankRequesting = false;
                    if (result != null) {
                        JsonElement element = result.getData();
                        if (element != null) {
                            // Parses the reply's data element into the rank model that has the
                            // member list and team info.
                            TeamMemRankModel data = new Gson().fromJson(element, new TypeToken<TeamMemRankModel>() {
                            }.getType());

                            if (data != null) {
                                showTeamMemRankDialog(data);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Exception ex, ResultModel result) {
                    super.onFailure(ex, result);
                    teamRankRequesting = false;
                }
            });
        }
    }

    private void showTeamMemRankDialog(TeamMemRankModel data) {
        List<TeamScoreModel> models = data.list;
        TeamInfoModel infoModel = data.info;

        // A dialog is shown only when there is at least one member score and the team info is
        // present; otherwise the button is left free.
        if (models != null && models.size() > 0 && infoModel != null) {
            teamRankRequesting = true;
            RunTeamRankDialog dialog = new RunTeamRankDialog(mContext);
            dialog.setData(models, infoModel);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissing the dialog frees the team button for the next request.
                    teamRankRequesting = false;
                }
            });
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回指引
     *
     * @return 背包按钮
     */
    public View getJigsawView() {
        // The backpack button is assigned in initLayout during construction, so this returns it
        // for use as a guide target.
        if (mBackPack != null) {
            return mBackPack;
        }
        return null;
    }

    /**
     * 更新指南针方位
     *
     * @param orientation 参考正北值
     */
    public void updateGyro(float orientation) {
        // Passes the heading relative to true north straight to the compass view.
        mGyroView.update(orientation);
    }

    /**
     * 夜跑模式
     */
    public void openNight(boolean isOpne) {
        // Night mode is applied to both the compass and the countdown so they switch styles
        // together.
        mGyroView.switchNightMode(isOpne);
        mCountDownView.switchNightMode(isOpne);
    }

    /**
     * Callbacks the host supplies for run actions: endRun is called by judgeRunEnd when the score
     * balance is used up, and the others are called from the matching button taps in onClick.
     */
    public interface RunOperationHelper {
        void endRun();

        void openBackpack();

        void takePhoto();

        void lookUpClockProgress();

        void openSetting();
    }
}
