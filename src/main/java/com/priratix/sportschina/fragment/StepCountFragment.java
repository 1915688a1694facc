/*
 * Shows today's step count against a user-set goal, along with calories and distance, and keeps it
 * current. initData loads today's record from the local database and registers a receiver for step
 * broadcasts. That load, each broadcast, returning from the goal screen and becoming unhidden all
 * feed setStepData, which fills the text views and then sets the progress ring either instantly or
 * with an 800 ms count-up. Buttons open the history, goal and share screens or upload the live
 * step counter, with login required for history and upload.
 */
package com.priratix.sportschina.fragment;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.activity.user.SportHistoryActivity;
import com.priratix.sportschina.activity.way.StepShareActivity;
import com.priratix.sportschina.activity.way.TargetStepActivity;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.service.StepDetector;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.progress.StepCountProgress;

import java.util.HashMap;

public class StepCountFragment extends BaseFragment {
    @BindView(R.id.stepCountProgress)
    StepCountProgress stepCountProgress;
    @BindView(R.id.currentStepCount)
    TextView currentStepCount;
    @BindView(R.id.targetStepCount)
    TextView targetStepCount;
    @BindView(R.id.burnCalorie)
    TextView burnCalorie;
    @BindView(R.id.setTargetStepCount)
    TextView setTargetStepCount;
    @BindView(R.id.step_upload)
    ImageView syncImage;

    /**
     * Created on the first initData only; the null check in initStepBroadReceiver prevents a
     * double registration, and onDestroy unregisters it only if it exists.
     */
    StepCastReceiver mStepCastReceiver;
    Typeface typeface;

    @Override
    protected void initData() {
        // The font is read from the app's assets folder and applied only to the current-step text.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "font/CFDin-Condensed.ttf");
        currentStepCount.setTypeface(typeface);
        // Passing true animates the ring from zero on first display, while later refreshes pass
        // false and set it directly.
        initStepData(true);
        initStepBroadReceiver();
    }

    /**
     * The date key comes from the current time. If getStepData returns null for that day,
     * setStepData replaces it with an empty StepModel.
     */
    public void initStepData(boolean isAnim) {
        String date = TimeUtils.getDate(System.currentTimeMillis());
        StepModel model = SportChinaHelper.getHelper().getStepData(date);
        setStepData(model, isAnim);
    }

    private void initStepBroadReceiver() {
        if (mStepCastReceiver == null) {
            mStepCastReceiver = new StepCastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constant.STEPBROADCAST);
            getContext().registerReceiver(mStepCastReceiver, filter);
        }
    }

    /**
     * Handles step updates sent under Constant.STEPBROADCAST that carry a StepModel extra under
     * Constant.STEP. Intents without that extra are ignored, and updates are applied without
     * animation so the ring jumps to the new count.
     */
    class StepCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.STEPBROADCAST.equals(intent.getAction())) {
                StepModel model = intent.getParcelableExtra(Constant.STEP);
                if (model != null) {
                    setStepData(model, false);
                }
            }
        }
    }

    String date;

    /**
     * With a saved goal, the goal text is shown, the ring's maximum becomes the goal as an int,
     * and the model's steps are displayed. Without a goal, the set-goal prompt replaces the goal
     * text and the count reads "0", although setStepAnimation still gives the ring the model's
     * steps.
     */
    public void setStepData(StepModel model, boolean isAnim) {
        if (model == null) {
            model = new StepModel();
        }
        // The goal is kept in shared preferences as a string, so an empty or missing value selects
        // the no-goal branch.
        String targetStep = SharedPreferencesUtils.getUtils().getString(Constant.TARGET_STEP);
        if (!TextUtils.isEmpty(targetStep)) {
            targetStepCount.setText(String.format(getString(R.string.target_step), targetStep));
            stepCountProgress.setMax(CommonUtils.parse2Int(targetStep));
            targetStepCount.setVisibility(View.VISIBLE);
            currentStepCount.setVisibility(View.VISIBLE);
            setTargetStepCount.setVisibility(View.GONE);
            currentStepCount.setText(String.valueOf(model.getStep()));
        } else {
            targetStepCount.setVisibility(View.GONE);
            currentStepCount.setVisibility(View.VISIBLE);
            setTargetStepCount.setVisibility(View.VISIBLE);
            currentStepCount.setText("0");
            setTargetStepCount.setText(getString(R.string.set_step));
        }
        String calorie = model.getCalories();
        // Empty values and the literal text "null" both display as "0". For example, calories
        // "null" and distance "1.2" are formatted into burn_calorie as "0" and "1.2".
        if (TextUtils.isEmpty(model.getCalories()) || "null".equals(model.getCalories())) {
            calorie = "0";
        }

        String distane = model.getDistance();
        if (TextUtils.isEmpty(model.getDistance()) || "null".equals(model.getDistance())) {
            distane = "0";
        }
        String burnString = getString(R.string.burn_calorie);
        burnCalorie.setText(String.format(burnString, calorie, distane));
        setStepAnimation(model, isAnim);
    }

    /**
     * The ring field can be null once the view bindings are cleared, and animation frames may
     * still arrive then, so each progress update checks it first.
     */
    private void setStepAnimation(StepModel model, boolean isAnim) {
        if (!isAnim) {
            if (stepCountProgress != null) {
                stepCountProgress.setProgress(model.getStep());
            }
            return;
        }
        // The animator counts integers from 0 to the step total over 800 ms; for 3000 steps, the
        // ring receives rising values that end at 3000.
        ValueAnimator va = ValueAnimator.ofInt(0, model.getStep());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                if (stepCountProgress != null) {
                    stepCountProgress.setProgress(value);
                }
            }
        });
        va.setDuration(800);
        va.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads today's record each time the fragment is shown again, so steps stored while it
        // was hidden appear.
        if (!hidden) {
            initStepData(false);
        }
    }

    @Override
    public void setEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_step_count;
    }

    /**
     * All four views are wired to this method by the binding class, and the switch tells them
     * apart by ID.
     */
    @OnClick({R.id.sportData, R.id.setTargetStepCount, R.id.step_upload_layout, R.id.fragment_step_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sportData:
                if (checkLogin()) {
                    startActivity(new Intent(getContext(), SportHistoryActivity.class));
                }
                break;
            case R.id.setTargetStepCount:
                // Request code 1007 is matched in onActivityResult, which reloads the data
                // whatever the result code, so a newly saved goal shows at once.
                startActivityForResult(new Intent(getContext(), TargetStepActivity.class), 1007);
                break;
            case R.id.step_upload_layout:
                if (checkLogin()) {
                    syncStep();
                }
                break;
            case R.id.fragment_step_share:
                toShare();
                break;
        }
    }

    /**
     * When no user model exists, this opens LoginActivity and returns false so the caller skips
     * its action; the action is not resumed after login.
     */
    private boolean checkLogin() {
        if (CommonUtils.getUserModel() != null) {
            return true;
        }
        startActivity(new Intent(getContext(), LoginActivity.class));
        return false;
    }

    /**
     * The rotation is loaded on the first sync, given a linear interpolator for a steady spin, and
     * then reused.
     */
    private void addAnimation() {
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    Animation operatingAnim;

    /**
     * Spins the sync icon and posts today's date with steps, calories and distance, all as strings
     * derived from StepDetector.CURRENT_STEP rather than from the database record.
     */
    private void syncStep() {
        if (operatingAnim == null) {
            addAnimation();
        }
        syncImage.startAnimation(operatingAnim);

        HashMap<String, String> params = new HashMap<>();
        params.put("date", TimeUtils.getDate(System.currentTimeMillis()));
        params.put("steps", String.valueOf(StepDetector.CURRENT_STEP));
        params.put("calories", CommonUtils.getKal(StepDetector.CURRENT_STEP));
        params.put("distance", CommonUtils.getStepLength(StepDetector.CURRENT_STEP));

        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/report_health_detail", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // The response may arrive after the fragment is hidden, and in that case it is
                // dropped without touching views or showing a message.
                if (!isVisible())
                    return;
                syncImage.clearAnimation();
                CommonUtils.showToast(getContext(), R.string.sync_success, "");
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                if (!isVisible())
                    return;
                syncImage.clearAnimation();
                showErrorResult(resultModel);
            }
        });
    }

    public void toShare() {
        startActivity(new Intent(getContext(), StepShareActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code alone selects the reload, which picks up any goal saved in
        // TargetStepActivity.
        if (requestCode == 1007) {
            initStepData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mStepCastReceiver != null) {
            // This pairs with the registerReceiver call in initStepBroadReceiver, which also used
            // getContext.
            getContext().unregisterReceiver(mStepCastReceiver);
        }
    }
}
