/*
 * Shows a paged feed of circle posts in a pull-to-refresh list, in one of three modes chosen at
 * creation: posts for one topic (selectedModel set), the user's own album (useType 1), or the
 * general feed with a header of topic chips loaded first. initData wires the adapter and
 * presenter, then reaches getValue either directly or through getTopicList. getValue posts to the
 * timeline endpoint and collects each page into circleInfoModels. The full list is handed to
 * mCirclePresenter each time. The title's right button leads to login or a media picker, whose
 * result goes through onActivityResult to toPublish. Upload progress arrives over EventBus and
 * drives a popup anchored under titleLine.
 */
package com.priratix.sportschina.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.circle.CameraVideoActivity;
import com.priratix.sportschina.activity.circle.EditVideoActivity;
import com.priratix.sportschina.activity.circle.MoreTopicActivity;
import com.priratix.sportschina.activity.circle.PublishContentActivity;
import com.priratix.sportschina.activity.circle.TagsListActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.adapter.CircleAdapter;
import com.priratix.sportschina.controler.presenter.CirclePresenter;
import com.priratix.sportschina.event.OnCameraClickListener;
import com.priratix.sportschina.event.UploadProgressEvent;
import com.priratix.sportschina.fragment.dialog.PickPhotoDialog;
import com.priratix.sportschina.model.CircleInfoModel;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.TopicModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.MultiImageSelector;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.layout.FlowLayout;
import com.priratix.sportschina.view.popup.UploadPopWindow;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子界面
 */
public class LatestCircleFragment extends BaseFragment {
    public static final String _ROUTING = "com.priratix.sportschina.fragment.LatestCircleFragment";

    @BindView(R.id.activity_title)
    CommonTitle titleView;
    @BindView(R.id.pull_recycler)
    PullToRefreshRecyclerView pullRecyclerView;
    /**
     * Not bound by ButterKnife; initData assigns it from pullRecyclerView.getRefreshableView().
     */
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.title_line)
    View titleLine;

    private CircleAdapter circleAdapter;
    private UploadPopWindow uploadPopWindow;
    private CirclePresenter mCirclePresenter;
    private ArrayList<TextView> textViews;
    private UserModel userModel;
    /**
     * false means the next response replaces the list (first page); true means it is appended. The
     * refresh listener and getListView set it before each getValue call.
     */
    private boolean getMore = false;
    /**
     * Holds every page loaded so far. getValue reads its size or last item to build the next page
     * request, so it must be non-null before any request; initData creates it.
     */
    private ArrayList<CircleInfoModel> circleInfoModels;
    /**
     * Created in onCreate; used to delay closing the upload popup after the last task.
     */
    private Handler mHandler;
    private Type type = new TypeToken<ArrayList<CircleInfoModel>>() {
    }.getType();

    private TopicModel selectedModel;
    private int useType;//1我的相册 0 为精彩圈子

    /**
     * Sets fields directly rather than through arguments. onSaveInstanceState writes them under
     * "tagId" and "useType" so onCreate can restore them when the fragment is recreated.
     */
    public static Fragment newInstance(int userType, TopicModel selectedModel) {
        LatestCircleFragment newsFragment = new LatestCircleFragment();
        newsFragment.selectedModel = selectedModel;
        newsFragment.useType = userType;
        return newsFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tagId", selectedModel);
        outState.putInt("useType", useType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        // Only when recreated; a fresh instance keeps the values newInstance assigned.
        if (savedInstanceState != null) {
            selectedModel = savedInstanceState.getParcelable("tagId");
            useType = savedInstanceState.getInt("useType");
        }
    }

    @Override
    public void setEvent() {
        titleView.setTitleBarClickListener(barClickListener);
        pullRecyclerView.setOnRefreshListener(refreshListener);
        emptyView.setOnTipsClickListener(tipsClickListener);
        // Paired with unregister in onDestroyView, so onDataSynEvent only receives upload events
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDoubleClick() {
        super.onDoubleClick();
        pullRecyclerView.getRefreshableView().smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onTitleLeftClick() {
        super.onTitleLeftClick();
        getActivity().finish();
    }

    @Override
    protected void onTitleRightClick() {
        super.onTitleRightClick();
        // With no logged-in user, login opens with request code 1003, and a RESULT_OK for it
        // reloads userModel. Otherwise the user picks between recording and choosing media.
        if (userModel == null)
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1003);
        else {
            PickPhotoDialog pickPhotoDialog = new PickPhotoDialog();
            pickPhotoDialog.setClickListener(pickListener);
            pickPhotoDialog.show(getChildFragmentManager(), "pick");
        }
    }

    OnCameraClickListener pickListener = new OnCameraClickListener() {
        @Override
        public void getType(int type) {
            // 0 opens the video recorder; 1 opens the picker without a camera entry, with videos
            // allowed and nothing preselected. Its result comes back under request code 1025.
            switch (type) {
                case 0:
                    //拍摄视频
                    Intent intent = new Intent(getContext(), CameraVideoActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    //去相册页面
                    MultiImageSelector.create()
                            .showCamera(false)
                            .needVideo(true)
                            .originMedia(new ArrayList<MediaModel>())
                            .start(LatestCircleFragment.this, 1025);
                    break;
            }
        }
    };

    //下拉刷新
    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Pull down reloads from the first page.
            getMore = false;
            getValue();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Pull up asks for the page after what is already loaded.
            getMore = true;
            getValue();
        }
    };

    /**
     * The first item decides the editor: a video opens EditVideoActivity, anything else opens
     * PublishContentActivity. The caller passes only non-empty lists; any exception here is
     * printed and nothing opens.
     */
    private void toPublish(ArrayList<MediaModel> medias) {
        try {
            Intent intent = new Intent();
            if (medias.get(0).isVideo())
                //去编辑视频页面 EditVideoActivity
                intent.setClass(getContext(), EditVideoActivity.class);
            else
                //去图片编辑页面
                intent.setClass(getContext(), PublishContentActivity.class);
            if(selectedModel!=null)
                intent.putExtra(Constant.STRING,selectedModel);
            intent.putExtra(Constant.MEDIA, medias);
            intent.putExtra(Constant.TYPE, PublishContentActivity.USECONTENT);
            // Request code 1024 has no case in this fragment's switch; it reaches
            // mCirclePresenter.onActivityResult, which receives every result.
            startActivityForResult(intent, 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees every result before the resultCode check, including cancelled ones.
        mCirclePresenter.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case 1025:
                    if (data == null)
                        return;
                    // The picker returns the chosen media under "select_result"; a missing or
                    // empty list ends handling here.
                    ArrayList<MediaModel> paths = data.getParcelableArrayListExtra("select_result");
                    if (paths == null || paths.isEmpty())
                        return;
                    toPublish(paths);
                    break;
                case 1003:
                    userModel = CommonUtils.getUserModel();
                    break;
            }
    }

    @Override
    protected void initData() {
        // Closed by dismissDialog in either getValue callback.
        showProgressDialog();
        userModel = CommonUtils.getUserModel();
        pullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = pullRecyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        circleAdapter = new CircleAdapter(getContext());
        // The presenter is built around the same adapter that the list then displays, and it
        // receives the loaded items through updateData.
        mCirclePresenter = new CirclePresenter(getContext(), circleAdapter);
        mCirclePresenter.onStart();
        recyclerView.setAdapter(circleAdapter);
        // Keeps already loaded items if initData runs again on the same instance.
        if (circleInfoModels == null)
            circleInfoModels = new ArrayList<>();
        // Topic mode shows a header with only that topic, marked selected. Album mode retitles the
        // screen and has no header. The general feed fetches topics for the header before loading
        // posts.
        if (selectedModel != null) {
            ArrayList<TopicModel> models = new ArrayList<>(1);
            models.add(selectedModel);
            addHeaderView(models);
            getValue();
        } else {
            if (useType == 1) {
                titleView.setTitleText(R.string.album);
                getValue();
            } else
                getTopicList();
        }

    }

    @Override
    protected void getListView() {
        super.getListView();
        // Reloads the first page with the same mode branching as initData, but does not rebuild
        // the header in topic mode.
        getMore = false;
        if (selectedModel != null) {
            getValue();
        } else {
            if (useType == 1) {
                getValue();
            } else
                getTopicList();
        }
    }

    //获取列表据
    private void getValue() {
        HashMap<String, String> params = new HashMap<>();
        // Two paging schemes are used. Topic mode sends an offset: with 40 posts loaded, a pull up
        // sends start "40". The other modes send a cursor: lasttid is the tid of the last loaded
        // post, or "0" on a refresh or when nothing is loaded yet.
        if (selectedModel != null) {//说明这是按标签查找的
            params.put("topicid", selectedModel.getId());
            if (getMore)
                params.put("start", "" + circleInfoModels.size());
            else
                params.put("start", "0");
        } else {
            if (getMore && circleInfoModels.size() > 0)
                params.put("lasttid", circleInfoModels.get(circleInfoModels.size() - 1).getTid());
            else
                params.put("lasttid", "0");
            // Album mode adds the user's id only when someone is logged in; otherwise the request
            // goes out without objectid.
            if (useType == 1 && userModel != null)
                params.put("objectid", userModel.getUid() + "");
        }
        // Each request asks for 20 posts.
        params.put("limit", "20");
        OkHttpHelper.getInstance().executeAsyncTask("/circle/api/timeline", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                try {
                    if (result != null && result.getData() != null) {
                        ArrayList<CircleInfoModel> moels = gson.fromJson(result.getData(), type);
                        // On a first-page load the old items are cleared before adding, so a
                        // refresh that returns nothing leaves the list empty.
                        if (!getMore) {
                            circleInfoModels.clear();
                        }
                        if (moels != null && !moels.isEmpty())
                            circleInfoModels.addAll(moels);
                    }
                    if (pullRecyclerView != null)
                        pullRecyclerView.onRefreshComplete();
                    // With no items, the list hides and EmptyView shows. It uses the server's
                    // extend model when present, otherwise the generic no-data state.
                    if (circleInfoModels == null || circleInfoModels.isEmpty()) {
                        if (result.getExtend() != null) {
                            pullRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setExtendModel(result.getExtend());
                        } else {
                            pullRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setErrorNoData();
                        }
                    } else {
                        pullRecyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // The presenter always gets the whole accumulated list, not just the new
                        // page.
                        mCirclePresenter.updateData(circleInfoModels);
                    }

                    // If image loading for this context was paused, it resumes so the updated rows
                    // load their images.
                    if (Glide.with(getContext()).isPaused()) {
                        Glide.with(getContext()).resumeRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the progress dialog closes even when parsing or the UI
                // update throws.
                dismissDialog();
            }

            @Override
            public void onFailure(Exception exception, ResultModel result) {
                super.onFailure(exception, result);
                dismissDialog();
                showErrorInfo();
            }
        });
    }

    /**
     * Changes the UI only when CommonUtils reports NET_NONE: it stops the pull indicator and shows
     * the network error state. Other failures leave the view as it was.
     */
    private void showErrorInfo() {
        if (CommonUtils.getNetType(getContext()) == CommonUtils.NET_NONE) {
            if (pullRecyclerView != null) {
                pullRecyclerView.onRefreshComplete();
                pullRecyclerView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setErrorNetWork();
            }
        }
    }

    /**
     * Each call makes a new popup with no animation, dropped down under the title's divider line.
     */
    private void initUploadTopPop() {
        uploadPopWindow = new UploadPopWindow(getContext());
        uploadPopWindow.setAnimationStyle(0);
        uploadPopWindow.showAsDropDown(titleLine);
    }

    /**
     * Events are handled in this order: a cancel drops the popup reference; an error updates an
     * existing popup only; otherwise a popup with a visible progress bar is ensured. After that,
     * status 1 with a cover image starts a publish, status 2 with a share model completes one
     * after 5 seconds, and status 0 below 100% updates progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UploadProgressEvent uploadProgressEvent) {
        if (uploadProgressEvent.isCancel() && uploadPopWindow != null) {
            uploadPopWindow = null;
            return;
        }
        if (uploadProgressEvent.getErrorType() != 0) {
            if (uploadPopWindow == null)
                return;
            uploadPopWindow.setError(uploadProgressEvent.getErrorType(), uploadProgressEvent.getErrorMsg());
            if (uploadProgressEvent.getMomentTaskModel() != null)
                uploadPopWindow.setDataSource(uploadProgressEvent.getMomentTaskModel());
            return;
        }
        if (uploadPopWindow == null) {
            initUploadTopPop();
        }
        if (!uploadPopWindow.getProgressVisibility()) {
            uploadPopWindow.setProgressVisibility(true);
        }

        // Converts a 0 to 1 fraction to a percent, truncating: 0.456 becomes 45.
        final int progress = (int) (uploadProgressEvent.getProgress() * 100);
        if (uploadProgressEvent.getStatus() == 1 && !TextUtils.isEmpty(uploadProgressEvent.getCoveImg())) {
            doPublishStart(uploadProgressEvent);
        } else if (uploadProgressEvent.getStatus() == 2 && uploadProgressEvent.getShareModel() != null) {
            // A new Handler here binds to the main thread, because this subscriber runs on MAIN.
            // The 5000 ms delay comes before the final progress and success state are shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (uploadPopWindow != null)
                        uploadPopWindow.setProgress(progress);
                    doPublishSuccess(uploadProgressEvent);
                }
            }, 5 * 1000);
        } else if (uploadProgressEvent.getStatus() == 0 && progress < 100) {
            if (uploadPopWindow != null)
                uploadPopWindow.setProgress(progress);
        }
    }

    /**
     * Replaces any existing popup, including the one just ensured by onDataSynEvent, with a fresh
     * one reset to 0% for this upload.
     */
    private void doPublishStart(UploadProgressEvent uploadProgressEvent) {
        if (uploadPopWindow != null) {
            uploadPopWindow.destroy();
            uploadPopWindow = null;
        }
        initUploadTopPop();
        uploadPopWindow.setProgress(0);
        uploadPopWindow.isVideo(uploadProgressEvent.isVideo());
        uploadPopWindow.changeStatus("正在发送", R.color.color_333333);
        uploadPopWindow.setImgResource(uploadProgressEvent.getCoveImg());
        uploadPopWindow.setDataSource(uploadProgressEvent.getMomentTaskModel());
    }

    /**
     * On success the feed reloads from the first page so the new post appears. After the last task
     * the popup is destroyed 5 seconds later, but only if the fragment is visible then; otherwise
     * it stays.
     */
    private void doPublishSuccess(UploadProgressEvent uploadProgressEvent) {
        if (uploadPopWindow != null) {
            uploadPopWindow.changeStatus("发布成功", R.color.color_333333);
            uploadPopWindow.setShareModel(uploadProgressEvent.getShareModel());
            getMore = false;
            getValue();
            if (uploadProgressEvent.isLastTask()) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadPopWindow != null) {
                            if (isVisible()) {
                                uploadPopWindow.destroy();
                                uploadPopWindow = null;
                            }
                        }
                    }
                }, 5 * 1000);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmeng_lastest;
    }

    //*********************************************************** tag list ********************************************//

    private void addHeaderView(ArrayList<TopicModel> models) {
        try {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.header_topic_list, null);
            TextView tv = (TextView) view.findViewById(R.id.header_topic_hot);
            TextView tv1 = (TextView) view.findViewById(R.id.header_topic_more);
            TextView tv3 = (TextView) view.findViewById(R.id.header_topic_hot_title);
            if (selectedModel != null) {
                tv.setVisibility(View.GONE);
                tv3.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.GONE);
            } else {
                tv3.setVisibility(View.GONE);
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), MoreTopicActivity.class));
                    }
                });
            }
            textViews = new ArrayList<>();
            FlowLayout layout = (FlowLayout) view.findViewById(R.id.header_topic_layout);
            for (int i = 0; i < models.size(); i++)
                layout.addView(topicView(models.get(i)));
            circleAdapter.setHeaderView(view);
            circleAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class TopicViewClick implements View.OnClickListener {
        TopicModel model;

        public TopicViewClick(TopicModel topicModel) {
            model = topicModel;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), TagsListActivity.class);
            intent.putExtra(Constant.STRING, model);
            startActivity(intent);
        }
    }

    private View topicView(TopicModel model) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_parent, null);
        TextView tv = (TextView) view.findViewById(R.id.item_topic_title);
        // Reference comparison: only the exact selectedModel instance is marked selected and gets
        // no click handler. Every other chip opens TagsListActivity for its topic.
        if (selectedModel != null && selectedModel == model) {
            tv.setSelected(true);
        } else
            tv.setOnClickListener(new TopicViewClick(model));
        tv.setText(model.getTitle());
        textViews.add(tv);
        return view;
    }

    private void getTopicList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "1");
        // Requests up to 100 topics for the header.
        params.put("limit", "100");
        OkHttpHelper.getInstance().executeAsyncTask("/circle/api/topic", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                // The header is added only when topics parse to a non-empty list. getValue runs in
                // both callbacks, so posts load even when the topic request fails or returns
                // nothing.
                if (result.getData() != null) {
                    Type type = new TypeToken<ArrayList<TopicModel>>() {
                    }.getType();
                    ArrayList<TopicModel> models = gson.fromJson(result.getData(), type);
                    if (models != null && !models.isEmpty()) {
                        textViews = new ArrayList<>(models.size());
                        addHeaderView(models);
                    }
                }
                getValue();
            }

            @Override
            public void onFailure(Exception exception, ResultModel result) {
                super.onFailure(exception, result);
                getValue();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (uploadPopWindow != null)
                uploadPopWindow.hide();
        } else {
            if (uploadPopWindow != null)
                uploadPopWindow.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter lifecycle started by onStart in initData.
        mCirclePresenter.onDestroy();
    }
}
