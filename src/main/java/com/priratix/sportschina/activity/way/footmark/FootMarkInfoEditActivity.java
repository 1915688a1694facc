/*
 * Loads one track into an edit form, shows its title, difficulty and description, and saves the
 * user's changes when the title bar's right button is pressed. initData picks the source: a start
 * time means the track is read from local storage (or created, when from is 1), otherwise a track
 * id means it is fetched from the server, and both paths fill the views through
 * updateRunTrackData. On save, buildRunTrackModel copies the views back into the shared
 * mRunTrackModel. The model is sent to the server only if it has an id, and switchIntent then
 * either posts a FootMarkEvent and opens FootMarkEditActivity, or writes the database and returns
 * RESULT_OK.
 */
package com.priratix.sportschina.activity.way.footmark;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.controler.footmark.FootMarkManager;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.FootMarkEvent;
import com.priratix.sportschina.model.RunTrackModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FootMarkHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能:足迹编辑页面
 */

public class FootMarkInfoEditActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

    @BindView(R.id.title_bar)
    CommonTitle titleBar;
    @BindView(R.id.foot_mark_title)
    EditText footMarkTitle;
    @BindView(R.id.foot_mark_level_rating)
    RatingBar footMarkLevelRating;
    @BindView(R.id.foot_mark_level)
    TextView footMarkLevel;
    @BindView(R.id.foot_mark_desc)
    EditText footMarkDesc;
    /**
     * Numeric start time, parsed from the string extra or from the server's realtime field; it is
     * 0 when parsing fails.
     */
    private long mStartTime;
    private String startTime;
    private RunTrackModel mRunTrackModel;
    /**
     * Read from the Constant.FROM extra, defaulting to 0; a value of 1 marks a newly created track
     * and selects the event-and-open branch in switchIntent.
     */
    private int from;
    /**
     * State value placed in the FootMarkEvent posted when from is 1.
     */
    private static final int FOOT_MARK_OVER = 3;
    private FootMarkManager mFootMarkManager;
    private SportChinaHelper mDataBaseHelper;
    private String locusId;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent the managers and the model stay null, so later saves return early in
        // switchEdit.
        if (intent == null)
            return;
        mDataBaseHelper = SportChinaHelper.getHelper();
        mFootMarkManager = FootMarkManager.getInstance();
        startTime = intent.getStringExtra(Constant.STRING);
        locusId = intent.getStringExtra(Constant.LINE_ID);
        from = intent.getIntExtra(Constant.FROM, 0);
        // When both extras are present, the start time takes precedence over the track id.
        if (!TextUtils.isEmpty(startTime)) {
            //按开始时间从本地读取
            mStartTime = formatStartTime(startTime);
            getRunTrackFromDB(mStartTime);
        } else if (!TextUtils.isEmpty(locusId)) {
            //按轨迹id从服务器读取
            getRunTrackFromNet(locusId);
        } else {
            CommonUtils.showToast(getContext(), "参数错误");
        }
    }

    private void getRunTrackFromNet(String trackId) {
        mFootMarkManager.getTrackInfo(trackId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel != null) {
                    // The server's data field is parsed as JSON into the model that later saves
                    // will modify and submit.
                    RunTrackModel runTrackModel = gson.fromJson(resultModel.getData(), RunTrackModel.class);
                    mRunTrackModel = runTrackModel;
                    mStartTime = formatStartTime(mRunTrackModel.getRealtime());
                    updateRunTrackData(runTrackModel);
                }
            }

            @Override
            public void onFailure(Exception ex, ResultModel resultModel) {
                super.onFailure(ex, resultModel);
            }
        });
    }

    /**
     * Parses the string as a long, so "1500" gives 1500, while null or non-numeric text such as
     * "abc" is caught and gives 0.
     */
    private long formatStartTime(String mStartTime) {
        long time = 0;
        try {
            time = Long.parseLong(mStartTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    private void getRunTrackFromDB(long startTime) {
        // A new track gets an empty model holding only realtime, and the views are left blank for
        // the user to fill.
        if (from == 1) {
            //新建轨迹数据 只记录开始时间
            mRunTrackModel = new RunTrackModel();
            mRunTrackModel.setRealtime(String.valueOf(startTime));
        } else {
            //从数据库读取并显示
            mRunTrackModel = FootMarkHelper.getRunTrackFromDB(String.valueOf(startTime));
            updateRunTrackData(mRunTrackModel);
        }
    }

    private void updateRunTrackData(RunTrackModel runTrackModel) {
        // A missing database row leaves the form unchanged.
        if (runTrackModel == null) return;
        footMarkTitle.setText(runTrackModel.getTitle());
        try {
            // Difficulty is stored as float text, e.g. "3.0" sets three stars; text that cannot be
            // parsed keeps the bar's current rating.
            footMarkLevelRating.setRating(Float.parseFloat(runTrackModel.getDifficulty()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        footMarkDesc.setText(runTrackModel.getDescription());
        try {
            // The value is truncated to an int for the label, so "3.0" selects case 3.
            switchRunTrackLevel((int) Float.parseFloat(runTrackModel.getDifficulty()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps ratings 1 to 5 to their labels; any other value, including 0, keeps the "简单" default.
     */
    private void switchRunTrackLevel(int difficulty) {
        String level = "简单";
        switch (difficulty) {
            case 1:
                level = "简单";
                break;
            case 2:
                level = "一般";
                break;
            case 3:
                level = "难";
                break;
            case 4:
                level = "非常难";
                break;
            case 5:
                level = "专家";
                break;
        }
        footMarkLevel.setText(level);
    }

    /**
     * Mutates mRunTrackModel in place. A rating of 4.0 is stored as "4.0", which
     * updateRunTrackData can parse again.
     */
    private RunTrackModel buildRunTrackModel() {
        mRunTrackModel.setDifficulty(String.valueOf(footMarkLevelRating.getRating()));
        mRunTrackModel.setDescription(footMarkDesc.getText().toString().trim());
        mRunTrackModel.setTitle(footMarkTitle.getText().toString().trim());
        return mRunTrackModel;
    }

    @Override
    protected void setEvent() {
        footMarkLevelRating.setOnRatingBarChangeListener(this);
        titleBar.setTitleBarClickListener(barClickListener);
    }

    @Override
    protected void onTitleRightClick() {
        // The button is disabled while saving so repeated taps cannot submit twice; only the
        // server-failure callback enables it again.
        titleBar.getRightTextView().setEnabled(false);
        switchEdit(mRunTrackModel);
    }

    private void switchEdit(RunTrackModel runTrackModel) {
        if (runTrackModel == null) return;
        // The views must be copied into the model before the id check, because the object passed
        // in is mRunTrackModel and the server has to receive the edits.
        buildRunTrackModel();
        // An id means the track already exists on the server, so the edit is submitted there first
        // and saved locally only after success.
        if (!TextUtils.isEmpty(runTrackModel.getId())) {//编辑
            FootMarkManager.getInstance().runTrackEdit(runTrackModel, new SimpleHttpListener() {
                @Override
                public void onSuccess(ResultModel result) {
                    super.onSuccess(result);
                    switchIntent();
                }

                @Override
                public void onFailure(Exception ex, ResultModel resultModel) {
                    super.onFailure(ex, resultModel);
                    CommonUtils.showToast(getContext(), "服务器异常");
                    titleBar.getRightTextView().setEnabled(true);
                }
            });
        } else {//没有id 不提交服务器
            // A track without an id skips the server and goes straight to the local save or
            // hand-off.
            switchIntent();
        }
    }

    /**
     * from为1时 发送足迹状态事件并打开足迹编辑页
     * 否则 更新数据库
     */
    private void switchIntent() {
        if (from == 1) {
            FootMarkEvent footMarkEvent = new FootMarkEvent();
            footMarkEvent.setFoot_mark_state(FOOT_MARK_OVER);
            footMarkEvent.setRunTrackModel(mRunTrackModel);
            EventBus.getDefault().post(footMarkEvent);
            Intent footMarkEditIntent = new Intent(getContext(), FootMarkEditActivity.class);
            // The id can be empty here for a track never uploaded; the realtime extra is passed
            // alongside it.
            footMarkEditIntent.putExtra(Constant.STRING, mRunTrackModel.getId());
            footMarkEditIntent.putExtra("time", mRunTrackModel.getRealtime());
            startActivity(footMarkEditIntent);
        } else {//更新足迹数据库
            // Persists the edited model, and RESULT_OK tells a caller such as the list screen to
            // reload.
            mDataBaseHelper.updateRunTrack(mRunTrackModel);
            setResult(RESULT_OK);
        }
        // Reached from both branches, so the form closes after every successful save.
        finish();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates the rating, e.g. 3.5 stars shows the label for 3.
        switchRunTrackLevel((int) rating);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foot_mark_info_edit;
    }
}
