/*
 * Builds the discovery feed and hosts a draggable capture button that starts a publish flow.
 * Loading runs in two stages: the main request parses a FindMainModel and passes it to the circle
 * recommendation request, and only that second callback fills the adapter, first with the main
 * sections and then with recommendation items. Pull-down and getListView repeat both stages, while
 * pull-up requests only more recommendations, using the tid of the last item as the cursor. The
 * loading and loadMore flags are shared by the refresh handlers and the network callbacks. The
 * capture button, the pick dialog and onActivityResult chain screens together through request
 * codes 1003, 1024, 1025 and 1026.
 */
package com.priratix.sportschina.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.circle.CameraVideoActivity;
import com.priratix.sportschina.activity.circle.PublishContentActivity;
import com.priratix.sportschina.activity.circle.TagsListActivity;
import com.priratix.sportschina.activity.home.SearchActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.adapter.FindMainAdapter;
import com.priratix.sportschina.controler.CommonNetHelper;
import com.priratix.sportschina.controler.PageStatusManager;
import com.priratix.sportschina.event.OnCameraClickListener;
import com.priratix.sportschina.factory.RecyclerItemFactory;
import com.priratix.sportschina.factory.ViewTypeFactory;
import com.priratix.sportschina.fragment.dialog.PickPhotoDialog;
import com.priratix.sportschina.holder.FindMainAdHolder;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.model.BannerBean;
import com.priratix.sportschina.model.CircleInfoModel;
import com.priratix.sportschina.model.FindMainModel;
import com.priratix.sportschina.model.FindNavBean;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.IntentUtils;
import com.priratix.sportschina.utils.LoadingPlugIn;
import com.priratix.sportschina.utils.MultiImageSelector;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.utils.RxUtils;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter.RecyclerItem;
import com.priratix.sportschina.view.imageview.DragImageView;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现main页面
 * */
public class FindFragment extends BaseFragment {

    private static final String TAG = "FindFragment";

    @BindView(R.id.root)
    CoordinatorLayout mRoot;
    @BindView(R.id.top_sl)
    FrameLayout mTopSl;
    @BindView(R.id.find_main_rv)
    PullToRefreshRecyclerView mFindMainRf;
    @BindView(R.id.status_view)
    EmptyView mStatusView;
    @BindView(R.id.search_txt)
    TextView mSearchTxt;

    /**
     * Set from getActivity() in initData. The listeners and adapters use it, so it must be
     * assigned before setupMain runs.
     */
    private Context mContext;

    /**
     * Created in setupMain. Each callback checks it for null, because a response could arrive
     * before setup or after teardown.
     */
    private FindMainAdapter mFindAdapter;
    @BindView(R.id.take_run_pic)
    DragImageView takeRunPic;
    @BindView(R.id.app_bar_layout)
    View topBarView;

    /**
     * Gates every refresh entry point, since requests start only while it is false. Each success,
     * failure and loadComplete path resets it to false.
     */
    private boolean loading;
    /**
     * False for pull-down and getListView, and true for pull-up. updateFindCircleRec reads it to
     * decide whether to add the "circle recommend" header, so paging never adds a second header.
     */
    private boolean loadMore;

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_main;
    }

    @Override
    protected void initData() {
        // Assigned first because setupMain and the progress dialog both read mContext.
        mContext = getActivity();
        mFindMainRf.setRefreshing(true);
        LoadingPlugIn.instance().showProgressDialog(mContext);
        // Setup runs before the request so the adapter and listeners exist when the callbacks try
        // to fill the list.
        setupMain();
        reqFindMainData();
    }

    private void setupMain(){
        // Pushes the root below the status bar with a top margin equal to its height. The cast
        // assumes the root sits in a FrameLayout.
        int statusHeight = CommonUtils.getStatusBarHeight(mContext);
        FrameLayout.LayoutParams rootParam = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
        rootParam.setMargins(0, statusHeight, 0, 0);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Limits dragging of the capture button. Width is the full screen width. Height is screen
        // height minus navigation bar minus two title bars: for example 1920 - 126 - 2*144 = 1506
        // px.
        takeRunPic.setMoveMaxWidth(dm.widthPixels);
        takeRunPic.setMoveMaxHeight(dm.heightPixels - CommonUtils.getNavigationBarHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.title_bar_height) * 2);
        mStatusView.setOnTipsClickListener(tipsClickListener);
        mTopSl.setOnClickListener(mSearchActionListener);
        mFindMainRf.setOnRefreshListener(refListener);
        RecyclerView refreshableView = mFindMainRf.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mFindAdapter = new FindMainAdapter();
        refreshableView.setAdapter(mFindAdapter);
        mFindAdapter.setItemOnClickListener(mItemClickListener);

        refreshableView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests pause while the list is dragged or settling and resume once it is
                // idle, so images load only when the scroll stops.
                switch (newState){
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(FindFragment.this).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(FindFragment.this).resumeRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The search hint comes from the stored "search_tips" preference. TextUtils.isEmpty treats
        // null and "" alike, and both fall back to the string resource.
        String tip = SharedPreferencesUtils.getUtils().getString("search_tips");
        if (!TextUtils.isEmpty(tip)){
            mSearchTxt.setText(tip);
        } else {
            mSearchTxt.setText(getString(R.string.search_find));
        }
    }

    @Override
    protected void getListView() {
        super.getListView();
        // Same reload as a pull-down: a full refresh of main data, not paging.
        if (!loading){
            loadMore = false;
            reqFindMainData();
        }
    }

    private void reqFindMainData(){
        CommonNetHelper.findMainReq(new SimpleHttpListener(){
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // A missing result or missing data ends the load here. It closes the dialog and
                // spinner and shows the empty state, and no recommendation request is made.
                if (resultModel != null && resultModel.getData() != null){
                    PageStatusManager.reSetStatus(mStatusView);
                    String dataJson = resultModel.getData().toString();
                    // The data object is turned back into JSON text with toString, then parsed by
                    // the shared gson instance.
                    FindMainModel mainModel = gson.fromJson(dataJson, new TypeToken<FindMainModel>() {}.getType());
                    // Main data is not shown yet. It rides along to the recommendation callback,
                    // which renders both, with a null time asking for the first page.
                    reqFindCircleRec(mainModel,null);
                } else {
                    LoadingPlugIn.instance().dismissDialog();
                    loadComplete();
                    PageStatusManager.reqEmpty(null, mStatusView);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                LoadingPlugIn.instance().dismissDialog();
                loading = false;
                if (mFindMainRf != null) {
                    mFindMainRf.onRefreshComplete();
                }
                // Only a main-request failure shows the network error view. A recommendation
                // failure leaves the current list as it is.
                PageStatusManager.reqNetError(mStatusView);
            }
        });
    }

    private void reqFindCircleRec(final FindMainModel mainModel, String time){
        // time is the paging cursor: null on a full load, or the tid of the last recommended
        // circle on pull-up.
        CommonNetHelper.findCircleRec(time, "10", "1", new SimpleHttpListener(){
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                loadComplete();
                LoadingPlugIn.instance().dismissDialog();
                // With no recommendation data, the main sections are still rendered if present. On
                // pull-up mainModel is null, so the list stays unchanged.
                if (resultModel == null || resultModel.getData() == null){
                    if (mainModel != null){
                        updateFindMain(mainModel);
                    }
                    return;
                }
                try {
                    String dataJson = resultModel.getData().toString();
                    List<CircleInfoModel> recList = gson.fromJson(dataJson, new TypeToken<ArrayList<CircleInfoModel>>() {}.getType());
                    if (recList == null || recList.isEmpty()){//没有圈子推荐
                        if (mainModel != null){
                            updateFindMain(mainModel);
                        }
                        return;
                    }
                    // Order matters. updateFindMain clears the adapter, so it must run before the
                    // recommendations are appended. updateFindCircleRec appends only to a
                    // non-empty list, so with no main sections no recommendations appear on a full
                    // load.
                    if (mainModel != null){
                        updateFindMain(mainModel);
                    }
                    updateFindCircleRec(recList);
                } catch (Exception exp){
                    exp.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                LoadingPlugIn.instance().dismissDialog();
                loading = false;
                if (mFindMainRf != null){
                    mFindMainRf.onRefreshComplete();
                }
            }
        });
    }

    private void loadComplete(){
        loading = false;
        // loading is cleared at once, but the spinner closes 400 ms later through RxUtils.timer.
        // The null check covers the view being unbound by then.
        RxUtils.timer(400, new CallBack<Long>() {
            @Override
            public void doBack(Long result) {
                if (mFindMainRf != null) {
                    mFindMainRf.onRefreshComplete();
                }
            }
        });
    }

    private void updateFindMain(FindMainModel mainModel){
        if (mFindAdapter == null) return;
        // After clearing, the list the adapter returns is emptied if it still holds items, or
        // replaced by a new list. The sections are then gathered into it.
        mFindAdapter.clearAllRecyclerItem();
        List<RecyclerItem> items = mFindAdapter.getRecyclerItems();
        if (items != null && !items.isEmpty()){
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        // Section order: one nav item, one item per top ad, one item for all news, then one item
        // per bottom ad. For example 2 top ads, 3 news and 1 bottom ad give nav, ad, ad, news, ad,
        // which is 5 items. When mainModel is null the adapter is left empty.
        if (mainModel != null){
            List<FindNavBean> navBeanList = mainModel.nav;
            List<BannerBean> topAds = mainModel.banner_top;
            List<NewsModel> news = mainModel.news;
            List<BannerBean> bottomAds = mainModel.banner;
            if (navBeanList != null && !navBeanList.isEmpty()){
                RecyclerItem item = RecyclerItemFactory.createFindMainNavItem(navBeanList);
                items.add(item);
            }
            if (topAds != null && !topAds.isEmpty()){
                for (int i = 0; i < topAds.size(); i++){
                    BannerBean adItem = topAds.get(i);
                    RecyclerItem adItemModel = RecyclerItemFactory.createFindMainAdItem(adItem);
                    items.add(adItemModel);
                }
            }
            if (news != null && !news.isEmpty()){
                RecyclerItem newsItem = RecyclerItemFactory.createFindMainNewsItem(news);
                items.add(newsItem);
            }
            if (bottomAds != null && !bottomAds.isEmpty()){
                for (int i = 0; i < bottomAds.size(); i++){
                    BannerBean adItem = bottomAds.get(i);
                    RecyclerItem adItemModel = RecyclerItemFactory.createFindMainAdItem(adItem);
                    items.add(adItemModel);
                }
            }
            mFindAdapter.addRecyclerItemList(items);
        }
    }

    /**
     * 添加圈子推荐模块
     * @param recList 圈子推荐列表
     * */
    private void updateFindCircleRec(List<CircleInfoModel> recList){
        // Nothing is added for a null or empty list.
        if (mFindAdapter == null || recList == null || recList.isEmpty()){
            return;
        }
        List<RecyclerItem> items = mFindAdapter.getRecyclerItems();
        // Items are appended only after existing content. The section header is added only on a
        // full load; pull-up pages go straight after the last circle.
        if (items != null && !items.isEmpty()){
            if (!loadMore){
                RecyclerItem headerItem = RecyclerItemFactory.createItemColumnItem(getString(R.string.circle_recommend));
                mFindAdapter.addRecyclerItem(headerItem);
            }
            for (int i = 0; i < recList.size(); i++){
                CircleInfoModel infoModel = recList.get(i);
                RecyclerItem findRecItem = RecyclerItemFactory.createFindMainCircleRecItem(infoModel);
                mFindAdapter.addRecyclerItem(findRecItem);
            }
        }
    }

    /**
     * Passed to checkPermission when the capture button is tapped.
     */
    String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    public void setEvent() {

    }

    /**
     * Only ad rows react to taps. The banner schema is turned into an Intent by
     * CommonUtils.getIntent, and when that returns null nothing starts.
     */
    private RunRecyclerViewAdapter.OnRecyclerItemClickListener mItemClickListener = new RunRecyclerViewAdapter.OnRecyclerItemClickListener(){

        @Override
        public void onClick(View view, RunRecyclerViewAdapter.ViewHolder viewHolder) {
            if (viewHolder instanceof  FindMainAdHolder){
                FindMainAdHolder adHolder = (FindMainAdHolder) viewHolder;
                BannerBean bannerBean = adHolder.getData();
                Intent adIntent = CommonUtils.getIntent(mContext,bannerBean.schema);
                if (adIntent!=null){
                    IntentUtils.instance().intent(adIntent).startSingleActivity(mContext);
                }

            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<RecyclerView> refListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
            // A full reload, ignored while loading is true.
            if (!loading){
                loadMore = false;
                reqFindMainData();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
            // The cursor is the last item's tid only when that item is a circle recommendation.
            // Otherwise tid stays null, the same argument as the first load, and with loadMore
            // true no header is added. An empty adapter sends no request.
            if (!loading){
                loadMore = true;
                if (mFindAdapter == null) return;
                List<RecyclerItem> items = mFindAdapter.getRecyclerItems();
                if (items != null && items.size() > 0){
                    RecyclerItem lastItem = items.get(items.size() - 1);
                    String tid = null;
                    if (lastItem.getViewType() == ViewTypeFactory.VIEW_TYPE_FIND_MAIN_CIRCLE_REC){
                        // Items of this view type carry a CircleInfoModel as their data.
                        CircleInfoModel lastCircle = (CircleInfoModel) lastItem.getData();
                        tid = lastCircle.getTid();
                    }
                    reqFindCircleRec(null, tid);
                }

            }
        }
    };

    /**
     * NoDoubleClickListener filters repeated taps so the search screen is not opened twice.
     */
    private NoDoubleClickListener mSearchActionListener = new NoDoubleClickListener(){

        @Override
        protected void onNoDoubleClick(View v) {
            Intent searchIntent = new Intent(getContext(), SearchActivity.class);
            IntentUtils.instance().intent(searchIntent).startSingleActivity(mContext);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The codes are 1026 for video recording, 1025 for gallery
        // picking, 1024 for publishing and 1003 for login. Any other code is treated as a returned
        // CircleInfoModel update.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1026:
                    ArrayList<MediaModel> mediaModels = data.getParcelableArrayListExtra(Constant.MEDIA);
                    if (mediaModels != null && !mediaModels.isEmpty()){
                        toPublish(mediaModels);
                    }
                    break;
                case 1025:
                    // A null intent from the picker ends handling here.
                    if (null == data){
                        return;
                    }
                    ArrayList<MediaModel> pickMedias = data.getParcelableArrayListExtra("select_result");
                    if (pickMedias != null && !pickMedias.isEmpty()){
                        toPublish(pickMedias);
                    }
                    break;
                // After a successful publish, the tag list screen opens.
                case 1024:
                    startActivity(new Intent(getContext(), TagsListActivity.class));
                    break;
                case 1003:
                    // After login only getUserModel is called. The capture flow does not resume,
                    // so the button must be tapped again.
                    CommonUtils.getUserModel();
                    break;
                default:
                    CircleInfoModel infoModel = null;
                    try {
                        // The try block catches a wrong extra type and also a null data intent.
                        // Both leave infoModel null and return early.
                        infoModel = (CircleInfoModel) data.getParcelableExtra(Constant.STRING);
                    } catch (Exception exp){
                        exp.printStackTrace();
                    }
                    if (infoModel == null){
                        return;
                    }
                    List<RecyclerItem> items = mFindAdapter.getRecyclerItems();
                    // Every recommendation row whose tid matches is replaced and refreshed, and
                    // the loop continues after a match, so duplicates by tid are all updated.
                    for (int i = 0; i < items.size(); i++){
                        RecyclerItem temp = items.get(i);
                        if (temp.getViewType() == ViewTypeFactory.VIEW_TYPE_FIND_MAIN_CIRCLE_REC){
                            CircleInfoModel infoModelTemp = (CircleInfoModel) temp.getData();
                            if (TextUtils.equals(infoModelTemp.getTid(), infoModel.getTid())){
                                temp.setData(infoModel);
                                mFindAdapter.changeRecyclerItem(temp, i);
                            }
                        }
                    }
                    break;
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes hidden, Glide's onLowMemory is called to free its memory
        // caches.
        if (!isVisibleToUser){
            Glide.with(this).onLowMemory();
        }
    }

    OnCameraClickListener pickListener = new OnCameraClickListener() {
        @Override
        public void getType(int value) {
            // Choice 0 records video with TYPE 1, and its result returns as code 1026. Choice 1
            // opens the gallery selector without a camera tile, with videos allowed and nothing
            // preselected, using code 1025.
            switch (value){
                case 0://视频录制
                    Intent data = new Intent(getContext(), CameraVideoActivity.class);
                    data.putExtra(Constant.TYPE, 1);
                    startActivityForResult(data, 1026);
                    break;
                case 1://通过相册选择
                    MultiImageSelector.create()
                            .showCamera(false)
                            .needVideo(true)
                            .originMedia(new ArrayList<MediaModel>())
                            .start(getActivity(), 1025);
                    break;
            }
        }
    };

    @OnClick(R.id.take_run_pic)
    public void onViewClicked() {
        // A tap that ends a drag is ignored, so moving the button does not open anything.
        if (takeRunPic.isDrag()){//正在拖拽中
            return;
        }
        // Without a user model, login is started for result 1003. Otherwise the pick dialog is
        // shown only when checkPermission(permissions) returns false.
        if (CommonUtils.getUserModel() == null){
            Intent loginIntent = new Intent(getContext(),LoginActivity.class);
            startActivityForResult(loginIntent, 1003);
        }else if (!checkPermission(permissions)){
            PickPhotoDialog pickPhotoDialog = new PickPhotoDialog();
            pickPhotoDialog.setClickListener(pickListener);
            pickPhotoDialog.show(getChildFragmentManager(), "pick");
        }
    }

    /**
     * Hands the picked or recorded media to the publish screen in USECONTENT mode, and its result
     * returns as code 1024. A failure to start it is only logged.
     */
    private void toPublish(ArrayList<MediaModel> list){
        try {

            Intent intent = new Intent();
            intent.setClass(getContext(),PublishContentActivity.class);
            intent.putExtra(Constant.MEDIA,list);
            intent.putExtra(Constant.TYPE,PublishContentActivity.USECONTENT);
            startActivityForResult(intent,1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
