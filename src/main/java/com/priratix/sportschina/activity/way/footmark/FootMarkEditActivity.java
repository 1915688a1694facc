/*
 * Shows one recorded route on a map screen, lists its footmarks, and lets the user edit, delete,
 * share and upload the route. The screen works in one of two modes, chosen by mLocusId. When it is
 * empty, the route and its footmarks are read from the local database by the start time
 * mStartTime. When it is set, they are fetched from the server, and any footmarks still stored
 * locally are merged in. Uploading runs as a chain: map screenshot as cover, then route upload,
 * then re-keying the local footmarks to the new route id, then uploading each footmark. EventBus
 * events and activity results trigger reloads through getRunTrackInfo.
 */
package com.priratix.sportschina.activity.way.footmark;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseMapActivity;
import com.priratix.sportschina.activity.circle.CameraVideoActivity;
import com.priratix.sportschina.adapter.FootMarkAdapter;
import com.priratix.sportschina.adapter.FootMarkListAdapter;
import com.priratix.sportschina.adapter.InfoWindowAdapter;
import com.priratix.sportschina.controler.footmark.FootMarkManager;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.ClearFootMarkEvent;
import com.priratix.sportschina.event.UpdateTrackInfoEvent;
import com.priratix.sportschina.event.WeiXinShareEvent;
import com.priratix.sportschina.ibiz.OnTrackListener;
import com.priratix.sportschina.model.BaseLocationModel;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.RunTrackModel;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.utils.BitmapUtils;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.FootMarkHelper;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.dialog.ListDialog;
import com.priratix.sportschina.view.dialog.ShareDialog;
import com.priratix.sportschina.view.layout.MapContainer;
import com.priratix.sportschina.view.listview.NoScrollListView;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.extra.CustomScrollView;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 轨迹编辑
 */
public class FootMarkEditActivity extends BaseMapActivity implements CustomScrollView.OnScrollListener, AdapterView
        .OnItemClickListener, FootMarkAdapter.OnItemClickListener, PlatActionListener {
    @BindView(R.id.foot_mark_state)
    TextView footMarkState;
    /**
     * Full-screen height of the map sheet, and the collapsed height below. These are static but
     * are recomputed on each initData, so they reflect the screen of the last created instance.
     */
    private static Integer OPEN_HEIGHT;
    private static Integer CLOSE_HEIGHT;
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.foot_mark_edit)
    TextView footMarkEdit;
    private static final int REQUEST_EDIT = 10001;
    private static final int REQUEST_ADD = 10002;
    private RunTrackModel mRunTrackModel;
    /**
     * Gson needs a reflected Type for a generic ArrayList<FootMarkModel>, because a plain Class
     * literal cannot carry the element type.
     */
    private Type type = new TypeToken<ArrayList<FootMarkModel>>() {
    }.getType();
    @BindView(R.id.foot_mark_back)
    ImageView footMarkBack;
    @BindView(R.id.foot_mark_action_more)
    ImageView footMarkActionMore;
    @BindView(R.id.run_track_title)
    TextView runTrackTitle;
    @BindView(R.id.foot_mark_more_data)
    RelativeLayout footMarkMoreData;
    @BindView(R.id.foot_mark_climb_height)
    TextView footMarkClimbHeight;
    @BindView(R.id.run_track_start_time)
    TextView runTrackStartTime;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.run_track_level_desc)
    TextView runTrackLevelDesc;
    @BindView(R.id.foot_mark_total_time)
    TextView footMarkTotalTime;
    @BindView(R.id.foot_mark_total_distance)
    TextView footMarkTotalDistance;
    @BindView(R.id.listView)
    NoScrollListView listView;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.map_full_screen)
    ImageView mapFullScreen;
    @BindView(R.id.foot_mark_more_action)
    ImageView footMarkMoreAction;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.foot_mark_controller)
    RecyclerView footMarkController;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    @BindView(R.id.foot_mark_share)
    ImageView footMarkShare;
    @BindView(R.id.add_foot_mark)
    TextView addFootMark;
    @BindView(R.id.map_sheet)
    MapContainer mapSheet;
    /**
     * Server route id; when it is empty, the screen treats the route as local only. It is filled
     * in after a server fetch or after a successful route upload.
     */
    private String mLocusId;
    /**
     * Local key of the route, in epoch milliseconds parsed from the "time" extra. It stays 0 when
     * the extra is missing or not a number, and is then taken from the route's realtime during
     * UpdateFootServiceId.
     */
    private long mStartTime;
    private InfoWindowAdapter mInfoWinAdapter;
    private FootMarkAdapter mFootMarkAdapter;
    private FootMarkListAdapter mFootMarkListAdapter;
    /**
     * The footmarks shown in the list and on the map. It mixes server entries (state 1) with
     * locally stored ones (any other state).
     */
    private List<FootMarkModel> footMarkLists;
    private List<FootMarkModel> footMarkModelList;
    private FootMarkManager mFootMarkManager;
    private SportChinaHelper mDataBaseHelper;
    private DecimalFormat mDecimalFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foot_mark_edit;
    }

    @Override
    protected void initData() {
        // Only created when null, so a second initData keeps the existing list instead of dropping
        // it.
        if (footMarkModelList == null) {
            footMarkModelList = new ArrayList<>();
        }
        mFootMarkManager = FootMarkManager.getInstance();
        setSwipeBackEnable(false);
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        OPEN_HEIGHT = CommonUtils.getScreenHeight(getContext()) - CommonUtils.getStatusBarHeight
                (getContext(), 18);
        CLOSE_HEIGHT = CommonUtils.dip2px(300);
        // Without an intent the map, adapters and data are never set up, so nothing below runs.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mDataBaseHelper = SportChinaHelper.getHelper();
        mLocusId = intent.getStringExtra(Constant.STRING);
        String startTime = intent.getStringExtra("time");
        if (!TextUtils.isEmpty(startTime)) {
            mStartTime = formatStartTime(startTime);
        }
        // initView reads mAMap, and getRunTrackInfo uses both adapters created in initView, so
        // these three calls must stay in this order.
        initMapUI(mapView);
        initView();
        getRunTrackInfo(mLocusId);

    }

    /**
     * Wires the map's info-window adapter, links the map container to the scroll view, and creates
     * the vertical list and the horizontal footmark controller.
     */
    private void initView() {
        mInfoWinAdapter = new InfoWindowAdapter(getContext());
        mAMap.setInfoWindowAdapter(mInfoWinAdapter);
        mapSheet.setScrollView(scrollView);
        mFootMarkListAdapter = new FootMarkListAdapter(getContext());
        listView.setAdapter(mFootMarkListAdapter);
        initFootMarkController();
    }

    /**
     * 通过路线ID，获取路线明细数据
     *
     * @param locusId 路线ID
     */
    private void getRunTrackInfo(String locusId) {
        // The old route line is removed before a reload, so a repeated load never leaves two lines
        // drawn.
        if (mPolyline != null && !mPolyline.getPoints().isEmpty()) {
            mPolyline.remove();
        }
        footMarkModelList.clear();
        // Local mode: the route and its footmarks come only from the database, keyed by
        // mStartTime. If the route row is missing, the screen stays empty.
        if (TextUtils.isEmpty(locusId)) {
            RunTrackModel runTrackFromDB = FootMarkHelper.getRunTrackFromDB
                    (String.valueOf(mStartTime));
            if (runTrackFromDB == null) {
                return;
            }
            mRunTrackModel = runTrackFromDB;
            setRunTrackData(mRunTrackModel);
            List<FootMarkModel> addFootMarkList = mDataBaseHelper.getAddFootMarkList(mStartTime);
            if (addFootMarkList != null && !addFootMarkList.isEmpty()) {
                footMarkModelList.clear();
                footMarkModelList.addAll(addFootMarkList);
            } else {
                // With no stored footmarks, the upload/sync button is hidden here.
                // checkAddFootMarkState at the end can show it again for a local route.
                footMarkState.setVisibility(View.GONE);
            }
            mFootMarkListAdapter.setFootMarkList(footMarkModelList);
            // Two empty models act as start and end placeholders in the horizontal controller, so
            // the controller always has two more items than there are footmarks.
            setMapFootMarkData(new FootMarkModel(), new FootMarkModel());
            //下载轨迹文件
            File locusFile = FileUtils.getLocusFile(String.valueOf(mStartTime));
            // Only an existing regular file is parsed. The same helper is given a file path here
            // and a server URL in getFootMarkList.
            if (locusFile != null && locusFile.exists() && locusFile.isFile()) {
                downloadTrackFile(locusFile.getAbsolutePath());
            }
        } else {
            //从网络获取
            getRunTrackFromNet(locusId);
        }
        // Runs in both modes, and decides the visibility and label of the upload/sync button from
        // the footmarks stored locally.
        checkAddFootMarkState();
    }

    /**
     * A WeChat share result arrives as an event rather than through the platform callback. It
     * reports the share the same way onComplete does, with the same module code used in
     * showShareDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinShareEvent(WeiXinShareEvent weiXinShareEvent) {
        if(mRunTrackModel != null) {
            shareCallBack(mRunTrackModel.getId(), "12");
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if(mRunTrackModel != null) {
            shareCallBack(mRunTrackModel.getId(), "12");
        }
    }

    @Override
    public void onError(Platform platform, int i, int i1, Throwable throwable) {
        CommonUtils.showToast(getContext(),"分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Fetches the route by server id. The footmarks are not loaded here but through
     * UpdateFootServiceId(false), which re-keys local footmarks and then calls getFootMarkList and
     * setRunTrackData.
     */
    private void getRunTrackFromNet(String locusId) {
        showProgressDialog();
        mFootMarkManager.getTrackInfo(locusId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel != null) {
                    mRunTrackModel = gson.fromJson(resultModel.getData(), RunTrackModel.class);
                    // The id returned by the server replaces the requested one, so later reloads
                    // and edits use the server's value.
                    mLocusId = mRunTrackModel.getId();
                    new UpdateFootServiceId(false).execute();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                showErrorResult(resultModel);
                dismissDialog();
            }
        });
    }

    /**
     * 设置路线数据
     *
     * @param runTrackModel 路线数据
     */
    private void setRunTrackData(RunTrackModel runTrackModel) {
        if (runTrackModel == null) {
            return;
        }
        runTrackTitle.setText(runTrackModel.getTitle());
        // The maximum elevation is passed through formatDistance, so a value of "1234" is shown as
        // "1.23".
        footMarkClimbHeight.setText(formatDistance(runTrackModel.getElevation_max()));
        try {
            // A local route stores ctime as epoch milliseconds, which is formatted as month-day
            // hour:minute in GMT. A server route's ctime is shown as received.
            if (TextUtils.isEmpty(mLocusId)) {
                runTrackStartTime.setText(TimeUtils.formatLocalTime("MM-dd HH:mm",
                        TimeZone.getTimeZone("GMT"), Long.parseLong(runTrackModel.getCtime())));
            } else {
                runTrackStartTime.setText(runTrackModel.getCtime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ratingBar.setRating(Float.parseFloat(runTrackModel.getDifficulty()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(runTrackModel.getKey())) {
            footMarkEdit.setText("#" + runTrackModel.getKey());
            footMarkEdit.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tag's space in the layout when the route has no
            // key.
            footMarkEdit.setVisibility(View.INVISIBLE);
        }
        footMarkTotalTime.setText(formatTime(runTrackModel.getDuration()));
        footMarkTotalDistance.setText(runTrackModel.getDistance());
        String difficultyLevel = "简单";
        try {
            // The difficulty is truncated to an int: "3.5" becomes 3 and picks the third label.
            // Values outside 1 to 5, or a parse failure, keep the first label.
            int level = (int) Float.parseFloat(runTrackModel.getDifficulty());
            switch (level) {
                case 1:
                    difficultyLevel = "简单";
                    break;
                case 2:
                    difficultyLevel = "一般";
                    break;
                case 3:
                    difficultyLevel = "难";
                    break;
                case 4:
                    difficultyLevel = "非常难";
                    break;
                case 5:
                    difficultyLevel = "专家";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        runTrackLevelDesc.setText(difficultyLevel);
    }

    /**
     * 设置足迹数据
     *
     * @param markerStart 起点
     * @param markerEnd   终点
     */
    private void setMapFootMarkData(FootMarkModel markerStart, FootMarkModel markerEnd) {
        mScenicMapWorker.clearAllMarkers();
        // Markers are cleared both without an argument and with 8. getMarks(8) elsewhere reads
        // back markers under the same argument.
        mScenicMapWorker.clearAllMarkers(8);
        List<FootMarkModel> tempFootMarkModels = new ArrayList<>();
        if (markerStart != null) {
            tempFootMarkModels.add(markerStart);
        }
        if (footMarkModelList != null && !footMarkModelList.isEmpty()) {
            mScenicMapWorker.addFootMarker(footMarkModelList);
            tempFootMarkModels.addAll(footMarkModelList);
        }
        if (markerEnd != null) {
            tempFootMarkModels.add(markerEnd);
        }
        // Scrolls back to the top so the map stays visible after the controller content changes.
        scrollView.scrollTo(0, 0);
        mFootMarkAdapter.setFootMark(tempFootMarkModels);
    }

    /**
     * 获取足迹列表
     *
     * @param locusId 路线ID
     */
    private void getFootMarkList(String locusId) {
        showProgressDialog();
        mFootMarkManager.getFootMarkList(locusId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel != null) {
                    ArrayList<FootMarkModel> footMarks = gson.fromJson(resultModel.getData(), type);
                    if (footMarks != null && !footMarks.isEmpty()) {
                        // refresh is set by footMarkUpdate, so the list is replaced rather than
                        // appended after a server edit. It is only cleared when the response holds
                        // at least one footmark.
                        if (refresh) {
                            footMarkModelList.clear();
                            refresh = false;
                        }
                        // Server entries are tagged state 1, so removeLocalFootMarks and the
                        // upload check can tell them apart from local ones.
                        footMarkModelList.addAll(setFootMarkState(footMarks));
                    }
                }
                // Drops any local entries already in the list before the database copy is appended
                // again, so a reload never shows them twice.
                removeLocalFootMarks();
                List<FootMarkModel> tempFootMarkModels = mDataBaseHelper.getAddFootMarkList
                        (mStartTime);
                if (tempFootMarkModels != null && !tempFootMarkModels.isEmpty()) {
                    footMarkModelList.addAll(tempFootMarkModels);
                    footMarkState.setVisibility(View.VISIBLE);
                    // With local entries pending on a server route, the button always shows the
                    // sync variant.
                    setFootMarkState(false);
                }
                mFootMarkListAdapter.setFootMarkList(footMarkModelList);
                // Drawing the track file last means its parse callback rebuilds the controller
                // from the merged footmark list.
                if (mRunTrackModel != null && !TextUtils.isEmpty(mRunTrackModel.getLocus_file())) {
                    downloadTrackFile(mRunTrackModel.getLocus_file());
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                dismissDialog();
                // On failure the list still shows whatever footmarks were loaded earlier.
                mFootMarkListAdapter.setFootMarkList(footMarkModelList);
            }
        });
    }

    /**
     * 下载轨迹文件
     *
     * @param url 文件地址
     */
    private void downloadTrackFile(String url) {
        downloadLocusFile(url, new OnTrackListener() {
            @Override
            public void onDownloadSuccess() {

            }

            @Override
            public void onDownloadFailed(int code) {

            }

            @Override
            public void onParseFailed(String content) {

            }

            @Override
            public void onParseSuccess(ArrayList<BaseLocationModel> trackPoints) {
                mScenicMapWorker.clearAllMarkers();
                // The base-class markers are cleared as well as the scenic worker's, so no marker
                // from an earlier draw survives.
                clearAllMarkers();
                setMapFootMarkData(new FootMarkModel(), new FootMarkModel());
                makeInMap(trackPoints);
            }
        });
    }

    /**
     * 设置足迹控制器，横向RecyclerView
     */
    private void initFootMarkController() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        mFootMarkAdapter = new FootMarkAdapter(getContext());
        mFootMarkAdapter.setOnItemClickListener(this);
        footMarkController.setLayoutManager(linearLayoutManager);
        footMarkController.addItemDecoration(new RecyclerItemDecoration());
        footMarkController.setAdapter(mFootMarkAdapter);
    }

    /**
     * Gives every item 15dp top and bottom, 15dp on the outer side of the first and last items,
     * and half of 15dp between neighbours.
     */
    class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        int leftRightPadding = CommonUtils.dip2px(15);
        int dividerPadding = CommonUtils.dip2px(15);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                .State state) {
            // A view without an adapter position (-1) falls through to the middle-item branch.
            int itemPosition = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            outRect.top = dividerPadding;
            outRect.bottom = dividerPadding;
            if (itemPosition == 0) {
                outRect.left = leftRightPadding;
                // dividerPadding / 2 is integer division. At 45 px it gives 22 px per side, so two
                // neighbours are 44 px apart. A single item takes the first branch only.
                outRect.right = dividerPadding / 2;
            } else if (itemPosition == itemCount - 1) {
                outRect.left = dividerPadding / 2;
                outRect.right = leftRightPadding;
            } else {
                outRect.left = dividerPadding / 2;
                outRect.right = dividerPadding / 2;
            }

        }
    }

    /**
     * Merges the footmarks stored locally into the visible list and sets the upload/sync button.
     * Example: a local route with 3 stored footmarks, none with state 1, shows the upload label.
     * If one of them has state 1, it shows sync.
     */
    private void checkAddFootMarkState() {
        List<FootMarkModel> tempAddFootMarks = mDataBaseHelper.getAddFootMarkList(mStartTime);
        if (tempAddFootMarks != null && !tempAddFootMarks.isEmpty()) {
            footMarkState.setVisibility(View.VISIBLE);
            List<FootMarkModel> tempFootMarkModels = new ArrayList<>();
            for (FootMarkModel footMark : tempAddFootMarks) {
                int fileState = footMark.getState();
                // Entries with state 1 count as uploaded and are not added to the list again.
                if (fileState != 1) {
                    tempFootMarkModels.add(footMark);
                }
            }
            if (!tempFootMarkModels.isEmpty()) {
                // A local route holds only database entries, so the whole list is replaced. A
                // server route keeps its state-1 entries and swaps only the local ones.
                if (TextUtils.isEmpty(mLocusId)) {
                    footMarkModelList.clear();
                } else {
                    removeLocalFootMarks();
                }
                footMarkModelList.addAll(tempFootMarkModels);
                mFootMarkListAdapter.setFootMarkList(footMarkModelList);
            }
            boolean isFinished = false;
            if (TextUtils.isEmpty(mLocusId) && tempFootMarkModels.size() == tempAddFootMarks.size
                    ()) {
                //所有文件都没有上传
                isFinished = true;
            }
            setFootMarkState(isFinished);
        } else {
            // With nothing stored locally, a local route still offers upload of the route itself,
            // while a server route has nothing to send, so the button is hidden.
            if (TextUtils.isEmpty(mLocusId)) {
                footMarkState.setVisibility(View.VISIBLE);
                setFootMarkState(true);
            } else {
                footMarkState.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks backwards so that removing an element does not shift the indexes still to be visited.
     */
    private void removeLocalFootMarks() {
        for (int i = footMarkModelList.size() - 1; i >= 0; i--) {
            if (footMarkModelList.get(i).getState() != 1) {
                footMarkModelList.remove(i);
            }
        }
    }

    /**
     * Shows the share button only once a route is loaded. When the status button is visible, it
     * restyles it as upload (true) or sync (false).
     */
    private void setFootMarkState(boolean isFinished) {
        if (mRunTrackModel != null) {
            footMarkShare.setVisibility(View.VISIBLE);
        } else {
            footMarkShare.setVisibility(View.GONE);
        }
        if (footMarkState.getVisibility() == View.VISIBLE) {
            int strokeColor = getResources().getColor(R.color.theme_color);
            Drawable background = DrawableUtil.getCornerDrawable(CommonUtils
                    .dip2px(25), strokeColor);
            int resId;
            if (isFinished) {
                resId = R.mipmap.icon_foot_mark_upload;
            } else {
                resId = R.mipmap.icon_foot_mark_synchro;
            }
            Drawable leftDrawable = getResources().getDrawable(resId);
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are set
            // from its minimum size first; otherwise the icon would not be sized.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable
                    .getMinimumHeight());
            footMarkState.setText(isFinished ? "上传" : "同步");
            footMarkState.setBackgroundDrawable(background);
            footMarkState.setCompoundDrawablesRelative(leftDrawable, null, null, null);
        }
    }

    @Override
    protected void setEvent() {
        listView.setOnItemClickListener(this);
        scrollView.setOnScrollListener(this);
    }

    @OnClick({R.id.foot_mark_back, R.id.foot_mark_more_action, R.id.foot_mark_action_more, R.id
            .foot_mark_more_data, R.id.foot_mark_edit, R.id.map_full_screen, R.id
            .foot_mark_state, R.id.foot_mark_share, R.id.add_foot_mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.foot_mark_back:
                // RESULT_OK is returned on every exit, so the caller can refresh its route list.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.foot_mark_action_more:
                showOptionDialog();
                break;
            case R.id.foot_mark_more_data:
                Intent moreData = new Intent(getContext(), FootMarkMoreDataActivity.class);
                moreData.putExtra(Constant.STRING, mRunTrackModel);
                startActivity(moreData);
                break;
            case R.id.foot_mark_edit:
                copyLineId();
                break;
            case R.id.map_full_screen:
                // mOpen is true while the map is collapsed, so this click expands it, and a second
                // click collapses it.
                switchLayout(mapSheet, mOpen);
                break;
            case R.id.foot_mark_state:
                // The button is hidden before the upload starts, and only reappears through
                // setFootMarkState after a failure or a reload.
                footMarkState.setVisibility(View.GONE);
                checkFootMarkState(mRunTrackModel);
                break;
            case R.id.foot_mark_share:
                showShareDialog();
                break;
            case R.id.add_foot_mark:
                // Opens the camera. Its result comes back in onActivityResult under
                // REQUEST_TAKE_PHOTO and leads to FootMarkAddActivity.
                Intent intent = new Intent(getContext(), CameraVideoActivity.class);
                intent.putExtra(Constant.CAMERA, 257);
                intent.putExtra(Constant.TYPE, 1);
                startActivityForResult(intent, Constant.REQUEST_TAKE_PHOTO);
                break;
        }
    }

    /**
     * 复制路线ID
     */
    private void copyLineId() {
        if (mRunTrackModel != null) {
            CommonUtils.copy(mRunTrackModel.getKey(), getContext(), true);
        }
    }

    /**
     * 显示分享
     */
    private void showShareDialog() {
        // The dialog only opens when a route is loaded, isFront is false and the activity is
        // alive. A route without share info opens nothing.
        if(mRunTrackModel != null && !isFront && !isDestroyed()) {
            ShareModel shareinfo = mRunTrackModel.getShareinfo();
            if(shareinfo == null) {
                return;
            }
            // Module "12" is the same code sent in shareCallBack from onComplete and the WeChat
            // event.
            shareinfo.setModule("12");
            ShareDialog shareDialog = new ShareDialog(getContext());
            shareDialog.setShareModel(shareinfo);
            shareDialog.setShareCallBackListener(this);
            shareDialog.show();
        }
    }

    /**
     * 显示编辑/删除选项
     */
    private void showOptionDialog() {
        // Item 0 edits the route and item 1 deletes it; any other position, such as cancel, does
        // nothing.
        String[] cancels = getResources().getStringArray(R.array.delete_cancel);
        ListDialog listDialog = new ListDialog(getContext());
        listDialog.setData(cancels);
        listDialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (position == 0) {//编辑
                    Intent intent = new Intent(getContext(), FootMarkInfoEditActivity.class);
                    // The edit screen gets the server id when there is one, or else the local
                    // start-time key. Either way, REQUEST_EDIT makes onActivityResult reload the
                    // route.
                    if (!TextUtils.isEmpty(mLocusId)) {
                        intent.putExtra(Constant.LINE_ID, mLocusId);
                    } else {
                        intent.putExtra(Constant.STRING, String.valueOf(mStartTime));
                    }
                    startActivityForResult(intent, REQUEST_EDIT);
                } else if (position == 1) {//删除
                    runTrackDelete();
                }
            }
        });
        if (!isFinishing())
            listDialog.show();
    }

    /**
     * 检测足迹状态，上传/同步
     *
     * @param runTrack 轨迹
     */
    private void checkFootMarkState(RunTrackModel runTrack) {
        if (runTrack == null) {
            return;
        }
        if (TextUtils.isEmpty(runTrack.getTitle())) {
            CommonUtils.showToast(getContext(), "标题不能为空");
            return;
        }
        //如果没有截图
        if (TextUtils.isEmpty(runTrack.getCover())) {
            mapScreenShot(runTrack);
        } else {
            // A route not yet on the server is uploaded first. An uploaded route only needs its
            // pending footmarks sent.
            if(TextUtils.isEmpty(mLocusId)) {
                uploadRunTrack(runTrack);
            }else {
                uploadFooMarkList();
            }
        }
    }

    /**
     * 上传足迹列表
     *
     */
    private void uploadFooMarkList() {
        boolean haveNeedUpload = mDataBaseHelper.isHaveNeedUpload(mStartTime);
        // Nothing pending means there is nothing to sync, so the button is simply hidden.
        if(!haveNeedUpload) {
            footMarkState.setVisibility(View.GONE);
            return;
        }
        showProgressDialog();
        mFootMarkManager.uploadFootMarkList(mStartTime,mLocusId,new FootMarkManager.FootMarkUploadListener() {
            @Override
            public void onAllSuccess() {
                dismissDialog();
                CommonUtils.showToast(getContext(),R.string.release_success);
                getRunTrackInfo(mLocusId);
            }

            @Override
            public void onSuccess(FootMarkModel footMarkModel) {
                // Each uploaded footmark is updated in the list, then its media file and database
                // row are removed on a background thread.
                mFootMarkListAdapter.setModel(footMarkModel);
                DeleteFiles deleteFiles = new DeleteFiles();
                deleteFiles.execute(footMarkModel);
            }

            @Override
            public void onFailure(FootMarkModel footMarkModel) {
                dismissDialog();
                List<FootMarkModel> tempFootMarkModels = mDataBaseHelper.getAddFootMarkList
                        (mStartTime);
                if (tempFootMarkModels != null && !tempFootMarkModels.isEmpty()) {
                    // On failure, the entries still in the database are shown again and the sync
                    // button comes back, so the user can retry.
                    removeLocalFootMarks();
                    footMarkModelList.addAll(tempFootMarkModels);
                    footMarkState.setVisibility(View.VISIBLE);
                    setFootMarkState(false);
                }
                CommonUtils.showToast(getContext(),R.string.release_failure);
            }
        });
    }

    /**
     * 上传轨迹
     *
     * @param runTrackModel 路线模型
     */
    private void uploadRunTrack(RunTrackModel runTrackModel) {
        showProgressDialog();
        mFootMarkManager = FootMarkManager.getInstance();
        mFootMarkManager.uploadRunTrack(runTrackModel, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel != null) {
                    JsonObject jsonObject = resultModel.getData().getAsJsonObject();
                    if (jsonObject != null) {
                        // The response is expected to hold locus_id as an integer.
                        int asInt = jsonObject.get("locus_id").getAsInt();
                        mLocusId = String.valueOf(asInt);
                        mRunTrackModel.setLocus_id(asInt);
                        mRunTrackModel.setId(String.valueOf(asInt));
                        mDataBaseHelper.updateRunTrack(mRunTrackModel);
                        new UpdateFootServiceId(true).execute();
                    }
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                CommonUtils.showToast(getContext(),"轨迹上传失败");
                dismissDialog();
            }
        });
    }

    /**
     * 修改足迹弹窗
     *
     * @param footMarkModel 足迹
     */
    private void showTipDialog(final FootMarkModel footMarkModel) {
        String[] cancels = getResources().getStringArray(R.array.edit_delete_cancel);
        ListDialog listDialog = new ListDialog(getContext());
        listDialog.setData(cancels);
        listDialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (position == 0) {
                    Intent intent = new Intent(getContext(), FootMarkAddActivity.class);
                    intent.putExtra(Constant.STRING, footMarkModel.getAttach());
                    intent.putExtra(Constant.EDIT, footMarkModel);
                    intent.putExtra(Constant.LINE_ID, footMarkModel.getId());
                    startActivity(intent);
                } else if (position == 1) {
                    footMarkDelete(footMarkModel);
                }
            }
        });
        if (!isFinishing())
            listDialog.show();
    }

    /**
     * 切换显示模式
     *
     * @param open 开/关
     */
    private void switchLayoutMode(boolean open) {
        int mScreenWidth = OPEN_HEIGHT - CommonUtils.dip2px(84);
        ObjectAnimator animator;
        if (open) {
            animator = ObjectAnimator.ofFloat(mapFullScreen, "translationY", 0, -mScreenWidth);
        } else {
            animator = ObjectAnimator.ofFloat(mapFullScreen, "translationY", -mScreenWidth, 0);
        }
        animator.setDuration(200);
        animator.start();
    }

    /**
     * True means the map is collapsed and the next toggle opens it. switchLayout flips it.
     */
    private boolean mOpen = true;

    /**
     * Animates the map sheet's height between CLOSE_HEIGHT and OPEN_HEIGHT over 200 ms. It also
     * swaps the full-screen icon, hides the toolbar and shows the footmark controller while the
     * map is open.
     */
    private void switchLayout(final View view, final boolean open) {
        switchLayoutMode(open);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ValueAnimator valueAnimator;
        if (open) {
            valueAnimator = ValueAnimator.ofInt(CLOSE_HEIGHT, OPEN_HEIGHT);
        } else {
            // Info windows are hidden before collapsing, so none stays on a map that is shrinking.
            hideAllInfoWindow(View.GONE);
            valueAnimator = ValueAnimator.ofInt(OPEN_HEIGHT, CLOSE_HEIGHT);
        }
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
                // The scroll view is kept at the top on each frame while the sheet resizes.
                scrollView.scrollTo(0, -value);
                mapFullScreen.setImageResource(open ? R.mipmap.icon_narrow : R.mipmap
                        .icon_map_fullscreen);
                toolbar.setVisibility(open ? View.GONE : View.VISIBLE);
                footMarkController.setVisibility(open ? View.VISIBLE : View.GONE);
                // Assigned on every frame. The final state matches the opposite of open as soon as
                // the first frame runs, which is what onMarkerClicked and onKeyDown read.
                mOpen = !open;
            }
        });
        valueAnimator.start();
    }

    private boolean refresh = false;
    private boolean updateAll = true;
    private boolean isVisiable = false;

    /**
     * Fades the toolbar from transparent to white over the first CLOSE_HEIGHT pixels of scroll. At
     * half of CLOSE_HEIGHT the alpha is 0.5, so the colour value is 127. Beyond that range,
     * including a negative offset, it is solid white.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (t >= 0 && t <= CLOSE_HEIGHT) {
            float alpha = t / (float) CLOSE_HEIGHT;
            int value = (int) (alpha * 255);
            toolbar.setBackgroundColor(Color.argb(value, 255, 255, 255));
        } else {
            toolbar.setBackgroundColor(Color.WHITE);
        }

    }

    /**
     * Receives a footmark from the add or edit screen. Edits are routed to footMarkUpdate. New
     * ones are stored locally, and a result below 1 shows the same_gps_only_one message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFootMarkModelEvent(FootMarkModel footMarkModel) {
        if (footMarkModel == null) {
            return;
        }
        //编辑
        if (footMarkModel.isEdit()) {
            footMarkUpdate(footMarkModel);
        } else {
            //新增
            long insertResult = mDataBaseHelper.saveAddFootMark(footMarkModel);
            if (insertResult < 1) {
                CommonUtils.showToast(getContext(), R.string.same_gps_only_one);
            }
        }
        //检测足迹状态
        checkAddFootMarkState();
    }

    /**
     * Any posted UpdateTrackInfoEvent reloads the whole route in the current mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTrackInfoEvent(UpdateTrackInfoEvent updateTrackInfoEvent) {
        if (updateTrackInfoEvent == null) {
            return;
        }
        getRunTrackInfo(mLocusId);
    }

    /**
     * 删除足迹
     *
     * @param footMarkModel 足迹模型
     */
    private void footMarkDelete(final FootMarkModel footMarkModel) {
        if (TextUtils.isEmpty(footMarkModel.getId())) {
            mDataBaseHelper.deleteAddFootMark(footMarkModel);
            getRunTrackInfo(mLocusId);
            return;
        }

        mFootMarkManager.footMarkDelete(footMarkModel.getId(), new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                getRunTrackInfo(mLocusId);
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                CommonUtils.showToast(getContext(), "服务器异常");
            }
        });
    }

    /**
     * 编辑足迹信息
     *
     * @param footMarkModel 足迹模型
     */
    private void footMarkUpdate(FootMarkModel footMarkModel) {
        if (TextUtils.isEmpty(mLocusId) || TextUtils.isEmpty(footMarkModel.getId())) {
            mDataBaseHelper.updateFootMark(footMarkModel);
            getRunTrackInfo(mLocusId);
            return;
        }
        mFootMarkManager.footMarkEdit(mLocusId, footMarkModel, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {

                super.onSuccess(resultModel);
                // Makes getFootMarkList clear the list before adding the server response, instead
                // of appending duplicates.
                refresh = true;
                getFootMarkList(mLocusId);
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                CommonUtils.showToast(getContext(), "服务器异常");
            }
        });
    }

    /**
     * 路线删除
     */
    private void runTrackDelete() {
        if (TextUtils.isEmpty(mLocusId) && mRunTrackModel != null) {
            try {
                EventBus.getDefault().post(new ClearFootMarkEvent(Long.parseLong(mRunTrackModel
                        .getCtime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            setResult(RESULT_OK);
            finish();
            return;
        }
        // A server route closes the screen only after the server confirms the delete; on failure
        // it stays open with a toast.
        mFootMarkManager.runTrackDelete(mLocusId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                CommonUtils.showToast(getContext(), "删除成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                CommonUtils.showToast(getContext(), "服务器异常");
            }
        });
    }

    /**
     * 地图截图
     *
     * @param runTrackModel 路线模型
     */
    private void mapScreenShot(final RunTrackModel runTrackModel) {
        if (TextUtils.isEmpty(mRunTrackModel.getCover())) {
            mAMap.getMapScreenShot(new MapShootListener(runTrackModel));
        }
    }

    /**
     * Holds the route across the asynchronous screenshot, so the cover can be attached to it in
     * the callback.
     */
    class MapShootListener implements AMap.OnMapScreenShotListener {

        private RunTrackModel runTrackModel;

        public MapShootListener(RunTrackModel runTrackModel) {
            this.runTrackModel = runTrackModel;
        }

        @Override
        public void onMapScreenShot(Bitmap bitmap) {

        }

        /**
         * Saves the bitmap as a JPEG at quality 50, named after the current time, in the cache
         * directory. That path is stored as the cover, then the route upload continues. A null
         * bitmap stops the chain.
         */
        @Override
        public void onMapScreenShot(Bitmap bitmap, int i) {
            String filePath = FileUtils.getCacheDirectory(getContext()).getAbsolutePath() +
                    File
                            .separator + TimeUtils.getDateTime(System.currentTimeMillis()) +
                    ".jpg";
            if (bitmap != null) {
                BitmapUtils.saveJPGE_After(getContext(), bitmap, filePath, 50);
                runTrackModel.setCover(filePath);
                mDataBaseHelper.updateRunTrack(runTrackModel);
                uploadRunTrack(runTrackModel);
            }
        }
    }

    /**
     * 从图片地址或者视频地址删除文件
     */
    class DeleteFiles extends AsyncTask<FootMarkModel, String, Boolean> {

        @Override
        protected Boolean doInBackground(FootMarkModel... footMarkModels) {
            FootMarkModel footMark = footMarkModels[0];
            if (footMark == null) {
                return false;
            }
            String filePath = footMark.getAttach();
            if (!TextUtils.isEmpty(filePath)) {
                FileUtils.deleteFile(filePath);
            }
            mDataBaseHelper.deleteAddFootMark(footMark);
            return true;
        }

    }

    /**
     * List positions map one to one onto footMarkModelList. The marker list is refreshed too, so a
     * later info window matches the current map.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        mScreenMarkers = mScenicMapWorker.getMarks(8);
        if(footMarkModelList != null && !footMarkModelList.isEmpty()) {
            showTipDialog(footMarkModelList.get(i));
        }
    }

    @Override
    public void onMapLoad() {
        scrollView.scrollTo(0, 0);
    }

    /**
     * Info windows open only while the map is expanded. In the collapsed state the click is
     * consumed by returning true.
     */
    @Override
    protected boolean onMarkerClicked(Marker marker) {
        if (mOpen) {
            return mOpen;
        }
        mScreenMarkers = mScenicMapWorker.getMarks(8);
        showInfoWindow(marker);
        return super.onMarkerClicked(marker);
    }

    /**
     * The adapter's index is set before the window is shown, so it renders the footmark at that
     * marker's position. A second click on the same marker hides it.
     */
    private void showInfoWindow(Marker marker) {
        int index = getMarkIndex(marker, mScreenMarkers);
        mInfoWinAdapter.setIndex(index);
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
    }

    /**
     * Controller positions are one ahead of the markers because of the start placeholder. Tapping
     * item 2 selects marker 1, and the map centres on it. Tapping a placeholder gives an index
     * outside the marker list, and the exception is caught.
     */
    @Override
    public void onItemClick(int index) {
        if (footMarkModelList != null && footMarkModelList.isEmpty()) {
            return;
        }
        index--;
        mScreenMarkers = mScenicMapWorker.getMarks(8);
        if (mScreenMarkers != null && !mScreenMarkers.isEmpty()) {
            try {
                Marker marker = mScreenMarkers.get(index);
                showInfoWindow(marker);
                mScenicMapWorker.locationPoint(marker.getPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理拍摄及编辑返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the first captured media file is used. Using REQUEST_EDIT for the add
                // screen means its return reloads the route.
                case Constant.REQUEST_TAKE_PHOTO:
                    ArrayList<MediaModel> mediaModels = data.getParcelableArrayListExtra
                            (Constant.MEDIA);
                    if (mediaModels == null || mediaModels.isEmpty()) {
                        return;
                    }

                    Intent intent = new Intent(getContext(), FootMarkAddActivity.class);
                    intent.putExtra(Constant.STRING, mediaModels.get(0).getFilePath());
                    // The add screen gets the local key, the flag 1, and the server id when there
                    // is one, so the new footmark can be linked to this route.
                    intent.putExtra("time", mStartTime);
                    intent.putExtra("flag", 1);
                    intent.putExtra(Constant.LINE_ID, mLocusId);
                    startActivityForResult(intent, REQUEST_EDIT);
                    break;
                case REQUEST_EDIT:
                    getRunTrackInfo(mLocusId);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the map expanded, Back collapses it instead of leaving. Otherwise it sets
        // RESULT_OK, like the back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mOpen) {
                hideAllInfoWindow(View.GONE);
                switchLayout(mapSheet, mOpen);
                return true;
            }
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新Service ID
     */
    class UpdateFootServiceId extends AsyncTask<String, String, Boolean> {

        boolean isUpload = false;

        public UpdateFootServiceId(boolean upload) {
            isUpload = upload;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // A route opened by server id alone has no start time yet, so the key is taken
                // from the route's realtime. If that does not parse, it stays 0.
                if (mStartTime == 0) {
                    mStartTime = Long.parseLong(mRunTrackModel.getRealtime());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Database work runs off the main thread. onPostExecute continues on the main thread
            // whatever the update count.
            int code = mDataBaseHelper.updateFootMarkId(mLocusId, mStartTime);
            return code > 0;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (isUpload) {
                uploadFooMarkList();
            } else {
                getFootMarkList(mLocusId);
                setRunTrackData(mRunTrackModel);
            }
        }
    }

    //-----------------------------util--------------------------------//

    /**
     * 格式化时间
     *
     * @param duration 时长（秒）
     * @return 格式化时间
     */
    private String formatTime(String duration) {
        try {
            // The duration is in seconds. "90" becomes 90000 ms before formatting, and an
            // unparseable value shows an empty string.
            return TimeUtils.formatDuration(Long.parseLong(duration) * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化距离
     *
     * @param distance 距离
     * @return 保留两位小数
     */
    private String formatDistance(String distance) {
        if (mDecimalFormat == null) {
            mDecimalFormat = new DecimalFormat("0.00");
        }
        try {
            // Divides by 1000 and keeps two decimals: "1234" gives "1.23". An unparseable value
            // returns "0.0".
            float value = Float.parseFloat(distance) / 1000;
            return mDecimalFormat.format(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.0";
    }

    /**
     * 格式化日期
     *
     * @param startTime 日期
     * @return 时间
     */
    private long formatStartTime(String startTime) {
        // Returns 0 for a value that does not parse, which UpdateFootServiceId later treats as "no
        // start time yet".
        long time = 0;
        try {
            time = Long.parseLong(startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 设置足迹显示状态
     *
     * @param footMarkModels 足迹列表
     * @return 足迹列表
     */
    private ArrayList<FootMarkModel> setFootMarkState(ArrayList<FootMarkModel> footMarkModels) {
        // Marks every server footmark in place with state 1 and returns the same list, so the
        // caller can add it directly.
        for (FootMarkModel footMarkModel : footMarkModels) {
            footMarkModel.setState(1);
        }
        return footMarkModels;
    }
}
