/*
 * Full-screen overlay for an indoor run that shows the run's points, the pass progress, a
 * countdown and the running score, and hands every user action to an IndoorOperateListener.
 * Callers must first pass a RunDataProcessor to initUpdatePanel, then the source info and point
 * list to setupIndoorTreasureHunting, then call startTreasureHunting or continueTreasureHunting,
 * and call updateTaskStatus after each clock result. For runType "0" a non-swipeable ViewPager
 * gets one fragment per point and is advanced from code. For runType "1" the panel shows a pager
 * holding only the first point while isEnd is 0, and otherwise a three-column grid. The score
 * shown is the total from RunProcessorUnit minus the latest deduction; the panel animates each
 * change and asks the listener to end the run once the score drops to zero or below.
 */
package com.priratix.sportschina.view.panel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.IndoorAccessRunAdapter;
import com.priratix.sportschina.adapter.IndoorTreasureAdapter;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.controler.RunProcessorUnit;
import com.priratix.sportschina.controler.mapworker.AbsMapWorker;
import com.priratix.sportschina.controler.mapworker.IndoorSignMapWorker;
import com.priratix.sportschina.fragment.HintFragment;
import com.priratix.sportschina.fragment.IndoorAcsRunMarkFragment;
import com.priratix.sportschina.ibiz.ILoctionLogShowListener;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.ibiz.RunReportListener;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.utils.AnimationUtil;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.RunAnimationTextView;
import com.priratix.sportschina.view.RunCountDownView;
import com.priratix.sportschina.view.progress.InDoorTaskProgress;
import com.priratix.sportschina.view.viewpager.NoScrollViewPager;

import java.util.List;

public class IndoorRunPanel extends FrameLayout implements View.OnClickListener {

    public static final String TAG = IndoorRunPanel.class.getSimpleName();
    @BindView(R.id.cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.exit_iv)
    ImageView mExitIv;
    @BindView(R.id.access_run_vs)
    ViewStub accessRunVs;
    @BindView(R.id.treasure_hunting_vs)
    ViewStub treasureHuntingVs;
    @BindView(R.id.task_progress)
    InDoorTaskProgress mTaskProgress;
    @BindView(R.id.task_status_tv)
    TextView mTaskStatus;
    @BindView(R.id.time_count_down)
    RunCountDownView mCountDownView;
    @BindView(R.id.run_bag_iv)
    ImageView backPack;
    @BindView(R.id.report_error_acv)
    Button reportBtn;
    @BindView(R.id.hint_entry_tv)
    ImageView hintEntry;
    @BindView(R.id.must_fl)
    FrameLayout mustFl;
    @BindView(R.id.must_points)
    TextView mustPointsTv;
    @BindView(R.id.score_tv)
    RunAnimationTextView scoreTv;
    @BindView(R.id.iv_score)
    ImageView scoreIv;
    @BindView(R.id.fl_score)
    FrameLayout scoreFl;
    @BindView(R.id.indoor_title_tv)
    TextView indoorTitle;
    @BindView(R.id.bag_bg)
    ImageView bagGBG;
    @BindView(R.id.clock_process)
    RelativeLayout clockProcess;
    @BindView(R.id.top_rv)
    RelativeLayout topRl;

    /**
     * Added to the top margin of the report, exit and countdown views so they sit below the status
     * bar.
     */
    private int statusBarHeight;
    /**
     * Last location passed in through setCurLocation; loadSelfLocation reads it to center the map
     * without zooming.
     */
    AMapLocation curLocation;
    /**
     * Created on the first valid fix and reused after that, so its point scope is fixed at
     * creation and later fixes only replace the location inside it.
     */
    private AbsMapWorker.LocationOption mLocationOption;

    private Context mContext;
    IndoorAccessRunAdapter adapter;
    private View treasureHuntingRoot, accessRunRoot;
    /**
     * Replaced each time a fragment calls lookPoint, so location updates and getAMap always use
     * the most recently shown point's map.
     */
    private IndoorSignMapWorker mIndoorSignMapWorker;

    private RunTableModel mRunTableModel;
    private OrunPointModel curTaskPoint;
    private IndoorTreasureAdapter treasureAdapter;
    private List<OrunPointModel> mOrunPointBeen;
    private RunDataProcessor mDataProcessor;
    /**
     * Set once the treasure grid and its adapter exist; later calls to inflateScoreRun only push
     * new data to the adapter.
     */
    private boolean init;
    private IndoorOperateListener mIndoorOperateListener;
    private NoScrollViewPager mAccessRunVp;
    private RunSourceInfoModel runSourceInfoModel;
    /**
     * Deduction already applied to the shown score, kept so updateGainScore can animate only the
     * growth between two deduction totals.
     */
    private int hasDeductScore;

    public IndoorRunPanel(Context context) {
        this(context, null);
    }

    public IndoorRunPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance inflates its layout and binds its
     * views before any other method runs.
     */
    public IndoorRunPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initLayout(context);
    }

    public void setIndoorOperateListener(IndoorOperateListener listener) {
        mIndoorOperateListener = listener;
    }

    private void initLayout(Context context) {
        statusBarHeight = CommonUtils.getStatusBarHeight(context);
        View.inflate(context, R.layout.way_activity_indoor_treasure_hunting, this);
        // Binding has to follow the inflate, because the annotated ids only exist once the layout
        // is attached to this panel.
        ButterKnife.bind(this, this);
    }

    /**
     * *
     *
     * @param dataProcessor run data processor
     */
    public void initUpdatePanel(RunDataProcessor dataProcessor) {
        // With a null processor nothing is stored, and later calls that read mRunTableModel or
        // mDataProcessor would fail.
        if (dataProcessor == null) {
            return;
        }
        this.mDataProcessor = dataProcessor;
        this.mRunTableModel = dataProcessor.getRunTableModel();
        // A ViewStub can be inflated only once, so this method is meant to run once per panel;
        // inflateScoreRun later looks up its RecyclerView inside this root.
        treasureHuntingRoot = treasureHuntingVs.inflate();
    }

    /**
     * *
     * 寻宝开始
     */
    public void startTreasureHunting() {
        setVisibility(View.VISIBLE);
        // Runs through updateTaskStatus with the first point, which for runType "0" moves the
        // pager to index 1 unless that point is a media point waiting for audit.
        if (mOrunPointBeen != null && !mOrunPointBeen.isEmpty()) {
            updateTaskStatus(mOrunPointBeen.get(0));
        }
        timingStart();
    }

    public void continueTreasureHunting() {
        // A null model makes updateTaskStatus pick the next unfinished point from RunProcessorUnit
        // instead of stepping forward from a known one.
        timingStart();
        updateTaskStatus(null);
    }

    /**
     * *
     * 室内寻宝状态加载  动态切换代码
     *
     * @param runSourceInfoModel run source info
     * @param pointsBeen         marker points
     */
    public void setupIndoorTreasureHunting(RunSourceInfoModel runSourceInfoModel, List<OrunPointModel> pointsBeen) {
        this.runSourceInfoModel = runSourceInfoModel;
        this.mOrunPointBeen = pointsBeen;
        // runType "1" with isEnd 0 gets the single-page pager, with any other isEnd the grid;
        // runType "0" gets one pager page per point; any other runType builds neither.
        if (TextUtils.equals("1", mRunTableModel.runType)) {
            if (mRunTableModel.isEnd == 0) {
                inflateScoreRunSign();
            } else {
                inflateScoreRun();
            }
        } else if (TextUtils.equals("0", mRunTableModel.runType)) {
            inflateAccessRun(pointsBeen, false);
        }
        setupBaseView();
        try {
            // While the run is still open the first point becomes the current task, which the
            // report button and the location scope read; an empty list only prints the exception.
            if (mRunTableModel.isEnd == 0) {
                curTaskPoint = mOrunPointBeen.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * *
     * 进入室内积分/获益跑
     *
     * @param onlyFirst true-仅初始化第一个点
     */
    private void inflateAccessRun(List<OrunPointModel> pos, boolean onlyFirst) {
        //闯关跑 & 显示 [hint]
        hintEntry.setOnClickListener(this);
        // accessRunVs can be inflated only once, so this path may run only once per panel.
        accessRunRoot = accessRunVs.inflate();
        mAccessRunVp = (NoScrollViewPager) accessRunRoot.findViewById(R.id.viewpager);
        mAccessRunVp = (NoScrollViewPager) findViewById(R.id.viewpager);
        adapter = new IndoorAccessRunAdapter((((FragmentActivity) mContext)).getSupportFragmentManager());
        mAccessRunVp.setNoScroll(true);
        mAccessRunVp.setOffscreenPageLimit(1);
        mAccessRunVp.setAdapter(adapter);
        // This path adds only the first point's page, sets its hint button and returns before the
        // page listener is attached, so curTaskPoint is never changed by paging here.
        if (onlyFirst) {
            hasHint(pos.get(0));
            createFragment(adapter, pos.get(0));
            adapter.notifyDataSetChanged();
            return;
        }
        // Page index equals list index, which updateTaskStatus, signSuccess and the hint click
        // depend on when they map the pager position back into mOrunPointBeen.
        for (int i = 0; i < pos.size(); i++) {
            createFragment(adapter, pos.get(i));
        }
        adapter.notifyDataSetChanged();
        mAccessRunVp.setOffscreenPageLimit(1);
        mAccessRunVp.addOnPageChangeListener(new PageChangerListener());
    }

    class PageChangerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Page 0 does nothing; any later page becomes the current task and the page before it is
         * told to stop its media, so audio or video does not keep playing after the pager moves
         * on.
         */
        @Override
        public void onPageSelected(int position) {
            if (position > 0) {
                try {
                    curTaskPoint = mOrunPointBeen.get(position);
                    IndoorAcsRunMarkFragment fragment = (IndoorAcsRunMarkFragment) adapter.getItem(position - 1);
                    fragment.stopMedia();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public void setCurLocation(AMapLocation curLocation) {
        this.curLocation = curLocation;
    }

    /**
     * Only acts for runType "0"; the hint button shows when the point has at least one hint and is
     * hidden when the list is null or empty.
     */
    private void hasHint(OrunPointModel pointModel) {
        if (mRunTableModel.runType.equals("0")) {
            if (pointModel.hint != null && !pointModel.hint.isEmpty()) {
                hintEntry.setVisibility(View.VISIBLE);
            } else {
                hintEntry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each page gets the point and the run table as parcelable arguments plus the shared map
     * listener, so its map clicks come back into this panel.
     */
    private void createFragment(IndoorAccessRunAdapter adapter, OrunPointModel pointModel) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(Constant.MODEL, pointModel);
        arguments.putParcelable("RunTableModel", mRunTableModel);

        IndoorAcsRunMarkFragment markFragment = IndoorAcsRunMarkFragment.newInstance();
        markFragment.setArguments(arguments);
        markFragment.setMapPointLookListener(mMapPointLookListener);

        adapter.addFragment(markFragment);
    }

    /**
     * *
     * buttons & mine
     */
    private void setupBaseView() {
        //error
        int devY = (int) (getResources().getDimension(R.dimen.action_bar_height) / 2f - reportBtn.getHeight() / 2);
        RelativeLayout.LayoutParams error_lp = (RelativeLayout.LayoutParams) reportBtn.getLayoutParams();
        error_lp.setMargins(0, devY + statusBarHeight, error_lp.rightMargin, 0);
        reportBtn.setLayoutParams(error_lp);
        //exit
        int devYExit = (int) (getResources().getDimension(R.dimen.action_bar_height) / 2f - mExitIv.getHeight() / 2);
        RelativeLayout.LayoutParams exit_lp = (RelativeLayout.LayoutParams) mExitIv.getLayoutParams();
        exit_lp.setMargins(exit_lp.leftMargin, devYExit + statusBarHeight, 0, 0);
        mExitIv.setLayoutParams(exit_lp);
        mExitIv.setOnClickListener(this);
        //clock processing
        clockProcess.setOnClickListener(this);
        //to backPack
        backPack.setOnClickListener(this);
        //counter
        int devYCounter = (int) (getResources().getDimension(R.dimen.action_bar_height) / 2f - mCountDownView.getHeight() / 2);
        RelativeLayout.LayoutParams counter_lp = (RelativeLayout.LayoutParams) mCountDownView.getLayoutParams();
        counter_lp.setMargins(0, devYCounter + statusBarHeight, 0, 0);
        mCountDownView.setLayoutParams(counter_lp);
        //progress~percent
        mTaskProgress.setMax(mOrunPointBeen.size());
        int[] passCounter = mDataProcessor.getPointsArr();
        mTaskStatus.setText(formatTaskStatus(mOrunPointBeen.size(), passCounter[0]));
        // The run title shows only while the run is still open; updateTaskStatus hides it again
        // once isEnd is 1.
        if (mRunTableModel.isEnd == 0) {
            indoorTitle.setText(runSourceInfoModel.getTitle());
            indoorTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * *
     * 必过节点
     *
     * @param pointsBeen points
     */
    public void updateMustPoints(@NonNull List<OrunPointModel> pointsBeen) {
        // Only for a finished runType "1" run: index 1 of getPointsArr is shown over index 2, and
        // the box stays hidden when index 2 is 0; the pointsBeen argument is not read.
        if (mRunTableModel != null && mRunTableModel.isEnd == 1 && TextUtils.equals("1", mRunTableModel.runType)) {
            int[] pointsArr = mDataProcessor.getPointsArr();
            int total = pointsArr[2];
            if (total > 0) {
                mustPointsTv.setText(pointsArr[1] + "/" + total);
                mustFl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * *
     * 定位变化监听
     *
     * @param location aMapLocation
     */
    public void onLocationChange(AMapLocation location) {
        try {
            // A null fix or one at exactly 0,0 latitude and longitude is dropped before it reaches
            // the map.
            if (location == null || (location.getLatitude() == 0 && location.getLongitude() == 0)) {
                return;
            }
            LatLng myLatLng;
            if (mLocationOption == null) {
                float pointScope;
                // Without a current task the fix's own accuracy radius is the scope; otherwise
                // RunProcessorUnit derives it from the task point and the source info.
                if (curTaskPoint == null) {
                    pointScope = location.getAccuracy();
                } else {
                    pointScope = RunProcessorUnit.getPointScope(curTaskPoint, runSourceInfoModel);
                }
                mLocationOption = new AbsMapWorker.LocationOption(location, null, null, 0, pointScope);
            } else {
                mLocationOption.setAMapLocation(location);
            }
            myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Before any fragment has called lookPoint there is no map worker, so fixes only
            // update mLocationOption.
            if (mIndoorSignMapWorker != null) {
                mIndoorSignMapWorker.initAndUpdateLocationMarker(mLocationOption);
                mIndoorSignMapWorker.locationPoint(myLatLng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Map click Listener
     */
    private IndoorAcsRunMarkFragment.MapPointLookListener mMapPointLookListener = new IndoorAcsRunMarkFragment.MapPointLookListener() {
        // A point that is not an OrunPointModel is ignored; type "1" points go to sign and every
        // other type to doClock, and the point becomes the current task either way.
        @Override
        public <T> void doClock(T point) {
            OrunPointModel orunPointModel = null;
            try {
                orunPointModel = (OrunPointModel) point;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (orunPointModel == null) {
                return;
            }
            if (TextUtils.equals("1", orunPointModel.getType())) {
                if (mIndoorOperateListener != null) {
                    mIndoorOperateListener.sign(orunPointModel);
                }
            } else {
                if (mIndoorOperateListener != null) {
                    mIndoorOperateListener.doClock(orunPointModel);
                }
            }
            curTaskPoint = orunPointModel;
        }

        // Builds a new map worker on the given map, adds the point's marker and includes its
        // position; lat and lng are strings, so a value that is not a number throws
        // NumberFormatException here.
        @Override
        public <T> void lookPoint(AMap aMap, T data) {
            OrunPointModel pointModel = (OrunPointModel) data;
            ContextTool mContextTool = new ContextTool(LayoutInflater.from(mContext), mContext.getResources());
            MapWrapper mapWrapper = new MapWrapper(aMap);
            mIndoorSignMapWorker = new IndoorSignMapWorker(mapWrapper, mContextTool);
            mIndoorSignMapWorker.addPoint(pointModel);
            LatLng latLng = new LatLng(Double.valueOf(pointModel.lat), Double.valueOf(pointModel.lng));
            mIndoorSignMapWorker.includePoint(latLng);
        }

        // Centres on the last known location only when a map worker exists and the location is
        // non-zero in both coordinates.
        @Override
        public void loadSelfLocation() {
            if (mIndoorSignMapWorker != null && curLocation != null && curLocation.getLatitude() != 0 && curLocation.getLongitude() != 0) {
                mIndoorSignMapWorker.locationSelfNotZoom(new LatLng(curLocation.getLatitude(), curLocation.getLongitude()));
            }
        }

        @Override
        public void showLog() {
            mIndoorOperateListener.showLocationLog(1);
        }
    };


    /**
     * *
     * 寻宝
     */
    private void inflateScoreRunSign() {
        inflateAccessRun(mOrunPointBeen, true);
    }

    /**
     * *
     * 寻宝
     */
    private void inflateScoreRun() {
        // The first call sets up a three-column vertical grid with 25dp above each cell and binds
        // the point list; later calls only refresh the adapter's data.
        if (!init) {
            init = true;
            RecyclerView rv = (RecyclerView) treasureHuntingRoot.findViewById(R.id.rv);
            rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = CommonUtils.dip2px(25);
                }
            });
            rv.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
            treasureAdapter = new IndoorTreasureAdapter(mContext, mRunTableModel, R.layout.item_indoor_task);
            rv.setAdapter(treasureAdapter);
            treasureAdapter.addData(mOrunPointBeen);
            treasureAdapter.setOnItemViewClickListener(mOnItemViewClickListener);
        } else {
            treasureAdapter.updateData(mOrunPointBeen);
        }
    }

    /**
     * 寻宝/sign 节点打卡成功
     */
    public void signSuccess() {
        // Only for runType "1" once the single-point pager exists: the page under the pager
        // becomes the current task, its media is stopped, and the finally block hides the pager
        // even if that lookup fails.
        if (TextUtils.equals("1", mRunTableModel.runType) && mAccessRunVp != null) {
            try {
                int currentItem = mAccessRunVp.getCurrentItem();
                curTaskPoint = mOrunPointBeen.get(currentItem);
                IndoorAcsRunMarkFragment fragment = (IndoorAcsRunMarkFragment) adapter.getItem(currentItem);
                fragment.stopMedia();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mAccessRunVp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every button forwards to the listener when one is set; the report button passes the current
     * task point so the report refers to the point being worked on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_iv:
                if (mIndoorOperateListener != null) {
                    mIndoorOperateListener.exitRun();
                }
                break;
            case R.id.clock_process:
                if (mIndoorOperateListener != null) {
                    mIndoorOperateListener.clockProcess();
                }
                break;
            case R.id.run_bag_iv:
                if (mIndoorOperateListener != null) {
                    mIndoorOperateListener.openBag();
                }
                break;
            case R.id.report_error_acv:
                if (mIndoorOperateListener != null) {
                    mIndoorOperateListener.actionReport(curTaskPoint);
                }
                break;
            // The hint shown belongs to the point at the pager's current index; with no hints
            // nothing opens, and a missing pager or bad index only prints the exception.
            case R.id.hint_entry_tv:
                try {
                    OrunPointModel model = mOrunPointBeen.get(mAccessRunVp.getCurrentItem());
                    List<OrunPointModel.HintModel> tipsList = model.hint;
                    if (tipsList == null || tipsList.isEmpty()) {
                        return;
                    }
                    HintFragment fragment = new HintFragment();
                    fragment.setHintModels(tipsList);
                    fragment.setMPointModel(model);
                    fragment.setMRunTableModel(mRunTableModel);
                    fragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "hint");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Grid clicks set the current task first, even when no listener is set.
     */
    private OnItemViewClickListener<OrunPointModel> mOnItemViewClickListener = new OnItemViewClickListener<OrunPointModel>() {
        @Override
        public void onClick(View view, OrunPointModel post, int pos) {
            curTaskPoint = post;
            try {
                if (mIndoorOperateListener == null) {
                    return;
                }
                // State 0 marks the clicked point as the only one in progress, refreshes the grid
                // and asks to clock it; state 1 opens the task for clock_type "4" and otherwise
                // shows an already-clocked toast; other states do nothing.
                switch (curTaskPoint.statusModel.state) {
                    case 0://唤起打卡
                        for (OrunPointModel pointModel : mOrunPointBeen) {
                            pointModel.statusModel.ing = false;
                        }
                        curTaskPoint.statusModel.ing = true;
                        treasureAdapter.notifyDataSetChanged();
                        mIndoorOperateListener.doClock(post);
                        break;
                    case 1:
                        if ("4".equals(curTaskPoint.getClock_type())) {
                            mIndoorOperateListener.lookUpTask(post);
                        } else {
                            CommonUtils.showToastCenter(mContext, mContext.getString(R.string.has_clocked), R.color.white, null, R.color.color_ccffffff);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public View getBackpackView() {
        return backPack;
    }

    /**
     * *
     * 室内跑状态数据更新
     */
    public void updateTaskStatus(OrunPointModel model) {

        // Once the run has ended the title is hidden, and the report button is shown and wired
        // only when the source info has show_report equal to 1.
        if (1 == mRunTableModel.isEnd) {
            indoorTitle.setVisibility(View.INVISIBLE);
            if (runSourceInfoModel.show_report == 1) {
                reportBtn.setVisibility(View.VISIBLE);
                reportBtn.setOnClickListener(this);
            }
        }

        if (TextUtils.equals("0", mRunTableModel.runType)) {
            if (model != null) {
                // A clock_type of "6" or "7" whose media audit has not passed makes the current
                // page re-check its audit views and keeps the pager where it is; a passed audit or
                // a missing audit record falls through to default and advances.
                switch (model.getClock_type()) {
                    case "6":
                    case "7":
                        // media points wait for a successful audit before moving on
                        if (model.statusModel != null && model.statusModel.mediaAuditBean != null) {
                            if (model.statusModel.mediaAuditBean.auditStatus != Constant.CP_MEDIA_AUDIT_PASS) {
                                int currentItem = mAccessRunVp.getCurrentItem();
                                IndoorAcsRunMarkFragment fragment = (IndoorAcsRunMarkFragment) adapter.getItem(currentItem);
                                fragment.auditCheckOfViews();
                                break;
                            }
                        }
                    default:
                        // Moves to the page after the clocked point, for example index 2 of 5
                        // points goes to page 3, while the last point at index 4 gives 5, which is
                        // not below 5, so the pager stays.
                        int cur = mOrunPointBeen.indexOf(model);
                        int target = cur + 1;
                        if (target < mOrunPointBeen.size()) {
                            hasHint(mOrunPointBeen.get(target));
                            mAccessRunVp.setCurrentItem(target, false);
                        }
                        break;
                }
            } else {
                // With no clocked point the pager jumps to the point RunProcessorUnit reports as
                // next, and stays put when it returns null.
                OrunPointModel point = RunProcessorUnit.getNextCPIndoorAcsRun(mOrunPointBeen);
                if (point != null) {
                    hasHint(point);
                    int indexOf = mOrunPointBeen.indexOf(point);
                    mAccessRunVp.setCurrentItem(indexOf, false);
                }
            }
        } else if (TextUtils.equals("1", mRunTableModel.runType)) {
            if (1 == mRunTableModel.isEnd && mAccessRunVp != null) {
                mAccessRunVp.setVisibility(View.GONE);
            }
            // Builds the grid on demand so a run that opened with the single-point pager still
            // gets a grid once status updates arrive.
            if (!init) {
                inflateScoreRun();
            }
            updateMustPoints(mOrunPointBeen);
            treasureAdapter.notifyDataSetChanged();
        }
        int[] passCounter = mDataProcessor.getPointsArr();
        mTaskProgress.updateProgress(passCounter[0]);
        mTaskStatus.setText(formatTaskStatus(mOrunPointBeen.size(), passCounter[0]));
        try {
            // The gain is the point's base score plus its answer and game scores, for example 10 +
            // 5 + 0 = 15; with a null model it stays 0, so only the deduction can change the
            // score.
            int gainScore = 0, finalGainScore = 0, deduct = 0;
            if (model != null) {
                gainScore += model.gainPointScore();
                gainScore += model.statusModel.answerScore;
                gainScore += model.statusModel.gameScore;
                finalGainScore += gainScore;
            }
            // A deduction applies only when pass time is past the limit; the excess and the
            // source's deduct_score go to RunProcessorUnit, and a deduct_score that is not a whole
            // number ends this block through the catch.
            if (mDataProcessor.getPassTime() - mDataProcessor.getLimitTime() > 0) {
                deduct = RunProcessorUnit.calcDeductScore(mDataProcessor.getPassTime() - mDataProcessor.getLimitTime(), Integer.valueOf(runSourceInfoModel.getDeduct_score()));
            }
            updateGainScore(finalGainScore, deduct);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * *
     * 室内跑计时器
     */
    private void timingStart() {
        // Only shows the countdown view; the time text comes from updateTiming and the two mode
        // methods below.
        mCountDownView.setVisibility(View.VISIBLE);
    }

    public void updateTiming(String countDownChangeTime) {
        // An empty or null time string leaves the shown time as it is.
        if (!TextUtils.isEmpty(countDownChangeTime)) {
            mCountDownView.updateTime(countDownChangeTime);
        }
    }

    /**
     * Switches the countdown view into its last-stretch mode before writing the new time.
     */
    public void countDownTimeLastFive(String countDownChangeTime) {
        mCountDownView.startCountDownTime();
        mCountDownView.updateTime(countDownChangeTime);
    }

    /**
     * Over time the view switches to counting up and the score is refreshed with no gain, but only
     * when the computed deduction is non-zero.
     */
    public void beyondTime(long limitTime, String countUpChangeTime) {
        mCountDownView.startBeyondTime();
        mCountDownView.updateTime(countUpChangeTime);
        int deduct = RunProcessorUnit.calTimeBeyondDeduct(limitTime, mDataProcessor);
        if (deduct != 0)
            updateGainScore(0, deduct);
    }


    /**
     * True until the first score update, which sets the baseline deduction without any animation.
     */
    private boolean isInitScore = true;

    public void updateGainScore(int getScore, int deductScore) {
        // Index 0 of the array from RunProcessorUnit is the total gained across all points, and
        // judgeRunEnd reads it as that total.
        int[] curScore = RunProcessorUnit.calGainTotalScore(mOrunPointBeen);
        updateGainScore(curScore, getScore, deductScore);
    }

    public void updateGainScore(int[] curScore, int getScore, int deductScore) {

        // The first call takes the given deduction as already applied and only draws the score, so
        // a run resumed with an existing penalty does not shake.
        if (isInitScore) {
            hasDeductScore = deductScore;
            judgeRunEnd(curScore);
            isInitScore = false;
            return;
        }
        // Later calls animate only the growth in deduction, for example totals 5 then 8 give a
        // step of 3, while hasDeductScore takes the full new total either way.
        int spaceScore = deductScore - hasDeductScore;
        hasDeductScore = deductScore;
        // A gain takes priority: when both gain and deduction are positive only the gain animation
        // plays, though the new deduction is still counted in the score.
        if (getScore > 0) {
            addScore(curScore, getScore);
        } else if (deductScore > 0) {
            deductScore(curScore, spaceScore);
        } else {
            judgeRunEnd(curScore);
        }
    }

    private void addScore(final int[] curScore, int getScore) {
        // The animator runs 0 to 1 to 0 over 600ms; the rotation maps the rising half to 0-180
        // degrees and the falling half to 180-360, making one full turn, while the icon lifts by
        // half of its half-height, for example 20px for an 80px icon, and settles back.
        AnimationUtil.startValumation(ValueAnimator.ofFloat(0, 1, 0), 600, new AccelerateInterpolator(), new AnimationUtil.CallBack() {
            float last;
            int height = scoreIv.getHeight() >> 1;

            @Override
            public void update(Object v) {
                super.update(v);
                float cur = (float) v;
                float curRelativeValue = cur < last ? ((1 - cur) / 2f + 0.5f) : (cur / 2f);
                scoreIv.setRotationY(curRelativeValue * (360));
                scoreIv.setTranslationY(-(height / 2) * cur);
                last = cur;
                invalidate();
            }
        });
        judgeRunEnd(curScore);
    }

    private void deductScore(final int[] curScore, int spaceScore) {
        // A zero step returns before judgeRunEnd, so the score text is not refreshed on this call.
        if (spaceScore == 0) {
            return;
        }
        // Thirty keyframes swing between -1 and 1 over one second, moving the icon up to 2dp left
        // and right as a shake and ending back at 0.
        AnimationUtil.startValumation(ValueAnimator.ofFloat(-1, 0, 1, 0, -1, 0, 1, 0, -1, 0, 1, 0, -1, 0, 1, 0, -1, 0, 1, 0, -1, 0, 1, 0, -1, 0, 1, 0, -1, 0), 1000, null, new AnimationUtil.CallBack() {
            int offsetX = CommonUtils.dip2px(2);

            @Override
            public void update(Object v) {
                super.update(v);
                scoreIv.setTranslationX(offsetX * (float) v);
            }
        });
        judgeRunEnd(curScore);
    }

    public void judgeRunEnd(int[] curScore) {
        // The stored score is gain minus deduction, and the text shows it clamped at 0, for
        // example 12 - 15 shows 0.
        mRunTableModel.curSumScore = curScore[0] - hasDeductScore;
        scoreTv.setText(String.valueOf(mRunTableModel.curSumScore <= 0 ? 0 : mRunTableModel.curSumScore));
        if (mRunTableModel.curSumScore > 0) {
            scoreFl.setVisibility(View.VISIBLE);
        }
        // The run ends when nothing has been gained and any deduction pushes the score below zero,
        // or when something has been gained and the deduction brings it to zero or less; a score
        // of 0 with no gain and no deduction does not end it.
        if (curScore[0] == 0 && mRunTableModel.curSumScore < 0) {
            if (mIndoorOperateListener != null) {
                mIndoorOperateListener.endRun();
            }
            return;
        }

        if (curScore[0] > 0 && mRunTableModel.curSumScore <= 0) {
            if (mIndoorOperateListener != null) {
                mIndoorOperateListener.endRun();
            }
        }
    }


    /**
     * Builds "pass/total" with only the pass count in the theme color, for example 3 and 10 give
     * "3/10" with "3" colored.
     */
    private SpannableString formatTaskStatus(int total, int pass) {
        String text_total = String.valueOf(total);
        String text_pass = String.valueOf(pass);
        StringBuilder builder = new StringBuilder();
        builder.append(text_pass);
        builder.append("/");
        builder.append(text_total);
        String source = builder.toString();
        SpannableString spannableString = new SpannableString(source);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.theme_color));
        spannableString.setSpan(colorSpan, 0, text_pass.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Shows the backpack background, scales it from 1 to 1.5 around its centre over 200ms, and
     * hides it again when the animation ends.
     */
    public void startJiZoom() {
        bagGBG.setVisibility(VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bagGBG.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bagGBG.startAnimation(scaleAnimation);
    }

    /**
     * actionReport and showLocationLog, called above, come from the two extended interfaces.
     */
    public interface IndoorOperateListener extends RunReportListener, ILoctionLogShowListener {
        <T> void doClock(T pointModel);

        <T> void lookUpTask(T pointModel);

        <T> void sign(T pointModel);

        void openBag();

        void exitRun();

        void clockProcess();

        void endRun();

    }

    /**
     * Returns null until a fragment has called lookPoint and created a map worker.
     */
    public MapWrapper getAMap() {
        if (mIndoorSignMapWorker != null)
            return mIndoorSignMapWorker.getAMap();
        else
            return null;
    }

    /**
     * Screen position of the access-run root's top-left content corner, padding included; the root
     * exists only after the access-run stub was inflated.
     */
    public int[] getMapLocation() {
        int[] location = new int[2];
        accessRunRoot.getLocationOnScreen(location);
        location[0] += accessRunRoot.getPaddingLeft();
        location[1] += accessRunRoot.getPaddingTop();
        return location;
    }
}
