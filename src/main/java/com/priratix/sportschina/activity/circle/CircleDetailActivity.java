/*
 * Shows one circle post in full and lets the user like, comment on, reply to, share, collect,
 * report or delete it. The post arrives either as a parcelled CircleInfoModel, which is drawn at
 * once, or as an id only, which is first fetched from "/circle/api/detail". showInfo inflates a
 * header view, gives it to CommentAdapter, and fills each header section from circleModel. Each
 * user action sends a request through OkHttpHelper, then updates circleModel in place and redraws
 * only the affected section. The fields modelId and comment tell the shared menu, delete and
 * report paths whether the target is the post or one comment. finish hands the possibly changed
 * circleModel back to the caller.
 */
package com.priratix.sportschina.activity.circle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.BaseUtils;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.adapter.CircleImageAdapter;
import com.priratix.sportschina.adapter.CommentAdapter;
import com.priratix.sportschina.adapter.LikeHeaderAdapter;
import com.priratix.sportschina.event.WeiXinShareEvent;
import com.priratix.sportschina.model.AuthorModel;
import com.priratix.sportschina.model.CircleInfoModel;
import com.priratix.sportschina.model.CommentModel;
import com.priratix.sportschina.model.PriseUserModel;
import com.priratix.sportschina.model.RelationModel;
import com.priratix.sportschina.model.ReplyModel;
import com.priratix.sportschina.model.TagModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.model.VideoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.HeaderTarget;
import com.priratix.sportschina.utils.UrlUtils;
import com.priratix.sportschina.view.decoration.DividerItemDecoration;
import com.priratix.sportschina.view.dialog.CommentDialog;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.ShareDialog;
import com.priratix.sportschina.view.layout.FlowLayout;
import com.priratix.sportschina.view.textview.ExpandTextView;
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
 * Also listens for ShareDialog relay callbacks. Its onRelay is empty, so only the share result
 * listener and the WeiXin share event change the share count.
 */
public class CircleDetailActivity extends BaseActivity implements ShareDialog.OnRelayListener {
    @BindView(R.id.circle_detail_title)
    CommonTitle commonTitle;
    @BindView(R.id.circle_detail_list_view)
    PullToRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.header_circle_prise)
    TextView headerCirclePrise;
    @BindView(R.id.header_circle_com)
    TextView headerCircleCom;
    @BindView(R.id.item_circle_share)
    TextView shareView;

    /**
     * The header views below are found inside the inflated header in showInfo, not through view
     * binding, so they stay null until showInfo has run.
     */
    ImageView circleDetailHeader;
    TextView circleDetailNick;
    TextView circleDetailTime;
    TextView commentNumView;
    TextView likeNumView;

    /**
     * The inner RecyclerView of the pull-to-refresh wrapper, which holds the header and the
     * comment rows.
     */
    RecyclerView recyclerView;
    private CircleInfoModel circleModel;
    /**
     * True for a pull-down reload from the start and false for a pull-up page. getCommentList
     * reads it both to build the request and to decide whether to clear the list.
     */
    private boolean isRefresh = true;
    private Type commentListType = new TypeToken<ArrayList<CommentModel>>() {
    }.getType();
    private Type commentType = new TypeToken<CommentModel>() {
    }.getType();
    private ArrayList<CommentModel> commentModels;
    private CommentAdapter adapter;
    private LinearLayoutManager layoutManager;
    private UserModel userModel;
    /**
     * The comment the user last tapped, which is the reply, delete or report target. It is null
     * for a plain comment on the post, and it is reset to null after a send succeeds.
     */
    private CommentModel comment;
    private CommentDialog dialog;
    /**
     * Set to 3 when the post's more menu opens and to 1 when a comment's menu opens. delCircle
     * picks its endpoint from this value, and reportInfo sends it as module. sendComment sets it
     * back to 0.
     */
    private int modelId;
    private String circleId;
    /**
     * True when the caller passed 1 under Constant.TYPE. showCommentView then scrolls down to the
     * comments once they are loaded.
     */
    private boolean toComment;
    private LikeHeaderAdapter likeAdapter;
    /**
     * The container of the row of users who liked the post. showMoreView hides it when the like
     * count is zero.
     */
    View likeLayout;

    @Override
    protected void initData() {
        // The adapter is not set here. It is set in showInfo, which runs either now or after the
        // detail request returns.
        recyclerView = refreshRecyclerView.getRefreshableView();
        circleModel = getIntent().getParcelableExtra(Constant.MODEL);
        toComment = getIntent().getIntExtra(Constant.TYPE, 0) == 1;
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (commentModels == null) {
            commentModels = new ArrayList<>();
        }
        userModel = CommonUtils.getUserModel();
        DividerItemDecoration decoration = new DividerItemDecoration(getContext());
        recyclerView.addItemDecoration(decoration);
        // A parcelled model is drawn at once. Otherwise the id under Constant.STRING is fetched,
        // and showInfo runs from getDetailValue's success callback.
        if (circleModel != null) {
            showInfo();
        } else {
            // only the id was passed, so load the detail first
            showProgressDialog();
            circleId = getIntent().getStringExtra(Constant.STRING);
            getDetailValue();
        }

    }

    /**
     * Builds the header and fills every section from circleModel, so circleModel must be non-null.
     * The adapter must be attached before showCommentView, because showCommentNumber calls
     * adapter.setValue. likeLayout, likeNumView and likeAdapter must exist before showMoreView,
     * which uses all three.
     */
    private void showInfo() {
        // The header is inflated with a null parent and handed to CommentAdapter, which places it
        // in the comment list. This is why the header views are looked up on header and not on the
        // activity.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_header_circle_detail, null);
        adapter = new CommentAdapter(header, getContext());
        adapter.setOnCommentListener(commentListener);
        recyclerView.setAdapter(adapter);
        circleDetailHeader = (ImageView) header.findViewById(R.id.circle_detail_header);
        circleDetailNick = (TextView) header.findViewById(R.id.circle_detail_nick);
        circleDetailTime = (TextView) header.findViewById(R.id.circle_detail_time);
        commentNumView = (TextView) header.findViewById(R.id.circle_comment_num);
        likeNumView = (TextView) header.findViewById(R.id.circle_praise_tv);
        likeLayout = header.findViewById(R.id.circle_praise_view);
        TextView locationView = (TextView) header.findViewById(R.id.item_circle_location);
        ImageView moreInfoView = (ImageView) header.findViewById(R.id.header_circle_more_info);

        ExpandTextView titleView = (ExpandTextView) header.findViewById(R.id.item_circle_title);
        FlowLayout flagLayout = (FlowLayout) header.findViewById(R.id.flexbox_layout);
        RecyclerView imageList = (RecyclerView) header.findViewById(R.id.item_circle_image_list);
        // Gives each media tile bottom spacing, and right spacing on all but the last tile.
        imageList.addItemDecoration(new RecyclerItemDecoration());

        RecyclerView likeList = (RecyclerView) header.findViewById(R.id.circle_like_list);
        likeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        likeAdapter = new LikeHeaderAdapter(getContext());
        likeList.setAdapter(likeAdapter);


        // The title goes through UrlUtils.formatUrlString before display. An empty title hides the
        // view so it leaves no gap.
        if (!TextUtils.isEmpty(circleModel.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(UrlUtils.formatUrlString(circleModel.getTitle()));
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(circleModel.getAddr())) {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(circleModel.getAddr());
        } else {
            locationView.setVisibility(View.GONE);
        }
        showAuthor();
        showMoreView();
        showShareNumber();
        showMedia(imageList);
        makeFlag(flagLayout);
        showCollect();
        // Reports a view count for the post with no callback, so nothing on screen waits for it.
        makeCount();
        showTraceView(header);
        showCommentView();
        moreInfoView.setOnClickListener(clickListener);

    }

    /**
     * Appends the post's embedded comments to commentModels and shows the count. Because
     * commentModels is only appended to here, calling this twice would list the same comments
     * twice.
     */
    private void showCommentView() {
        ArrayList<CommentModel> comments = circleModel.getComments();
        if (comments != null && !comments.isEmpty()) {
            commentModels.addAll(comments);
        }
        showCommentNumber();
        // Only scrolls when there is at least one comment. Position 0 holds the header, so
        // position 1 is the first entry after it.
        if (toComment && commentModels != null && !commentModels.isEmpty()) {
            refreshRecyclerView.getRefreshableView().smoothScrollToPosition(1);
        }
    }

    /**
     * The linked block shows only when the post has a relation. A tap opens the relation's schema
     * through TraceClickListener.
     */
    private void showTraceView(View parent) {
        View traceLayout = parent.findViewById(R.id.trace_layout);
        ImageView traceImage = (ImageView) parent.findViewById(R.id.publish_trace_img);
        TextView traceTitle = (TextView) parent.findViewById(R.id.publish_trace_title);
        TextView traceDes = (TextView) parent.findViewById(R.id.publish_trace_des);
        if (circleModel.getRelation() != null) {
            traceLayout.setVisibility(View.VISIBLE);
            RelationModel relation = circleModel.getRelation();
            traceDes.setText(relation.getSub_title());
            traceTitle.setText(relation.getTitle());
            Glide.with(getContext()).load(relation.getCover()).into(traceImage);
            traceLayout.setOnClickListener(new TraceClickListener(relation.getSchema()));
        } else {
            traceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the header's more icon uses this listener. It marks the post itself as the menu target
     * before the menu opens.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.header_circle_more_info:
                    modelId = 3;
                    showMoreDialog();
                    break;
            }
        }
    };

    /**
     * Opens whatever screen CommonUtils.getIntent resolves for a schema string. It does nothing
     * when the schema is empty or no intent with a component comes back.
     */
    class TraceClickListener implements View.OnClickListener {
        String schema;

        public TraceClickListener(String schema) {
            this.schema = schema;
        }

        @Override
        public void onClick(View view) {
            if (TextUtils.isEmpty(schema)) return;
            Intent intent = CommonUtils.getIntent(getContext(), schema);
            if (intent == null || intent.getComponent() == null) return;
            startActivity(intent);
        }
    }

    /**
     * Redraws the like state from circleModel. makeLike calls it again after makeLikeList has
     * changed the flag, count and list. The icon follows isliked, and a count of zero shows the
     * plain like label and hides the likers row.
     */
    private void showMoreView() {
        if (circleModel.getIsliked() == 0) {
            headerCirclePrise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zan2, 0, 0, 0);
        } else {
            headerCirclePrise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zan, 0, 0, 0);
        }

        if (circleModel.getLike_cnt() == 0) {
            likeLayout.setVisibility(View.GONE);
            headerCirclePrise.setText(R.string.zan);
        } else {
            headerCirclePrise.setText(circleModel.getLike_cnt() + "");
            likeLayout.setVisibility(View.VISIBLE);
            likeNumView.setText(String.format(getString(R.string.like_num), circleModel.getLike_cnt()));
            // The likers adapter only gets a new list when one is present. When the list is null
            // or empty, the row keeps its previous entries while the count text still updates.
            if (circleModel.getLikes() != null && !circleModel.getLikes().isEmpty()) {
                likeAdapter.setLikes(circleModel.getLikes());
                likeAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Pushes the current commentModels into the adapter and redraws both comment counters. It runs
     * after every change to the list or to cmt_cnt. A count of zero shows the plain comment label
     * in both places instead of a number.
     */
    private void showCommentNumber() {
        adapter.setValue(commentModels);
        if (circleModel.getCmt_cnt() == 0) {
            headerCircleCom.setText(R.string.ping);
            commentNumView.setText(R.string.ping);
        } else {
            headerCircleCom.setText(String.valueOf(circleModel.getCmt_cnt()));
            String numFormat = getString(R.string.comment_num);
            commentNumView.setText(String.format(numFormat, circleModel.getCmt_cnt()));
        }
    }


    /**
     * Tapping a comment row makes that comment the menu target (modelId 1) and opens its option
     * menu.
     */
    CommentAdapter.OnCommentListener commentListener = new CommentAdapter.OnCommentListener() {
        @Override
        public void onItemClick(CommentModel model) {
            modelId = 1;
            comment = model;
            showCommentDialog();
        }
    };

    /**
     * Shows the share label when the count is zero, otherwise the number. makeShareView raises the
     * number later when a share completes.
     */
    private void showShareNumber() {
        if (circleModel.getShare_cnt() == 0) {
            shareView.setText(R.string.share);
        } else {
            shareView.setText(circleModel.getShare_cnt() + "");
        }
    }

    private void showAuthor() {
        AuthorModel author = circleModel.getAuthor();
        if (author != null) {
            // The avatar is loaded as a bitmap into HeaderTarget. When the author is missing, the
            // avatar and nickname keep their layout defaults, but the time is still set.
            Glide.with(getContext()).load(author.getHeadface()).asBitmap().into(new HeaderTarget(circleDetailHeader));
            circleDetailNick.setText(author.getNick());
        }
        circleDetailTime.setText(circleModel.getFormattime());
    }

    /**
     * Chooses the media layout by post type. Type 1 is an image list, type 2 is a single video
     * shown like one image, and any other type leaves the view as the layout defines it.
     */
    private void showMedia(RecyclerView mediaView) {
        switch (circleModel.getType()) {
            case 1:
                ArrayList<VideoModel> imgfile = circleModel.getImgfile();
                if (imgfile != null) {
                    // One image is laid out as a single vertical column. A count of zero hides the
                    // view.
                    switch (imgfile.size()) {
                        case 0:
                            mediaView.setVisibility(View.GONE);
                            break;
                        case 1:
                            mediaView.setVisibility(View.VISIBLE);
                            LinearLayoutManager manager = new LinearLayoutManager(getContext());
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            mediaView.setLayoutManager(manager);
                            mediaView.setAdapter(new CircleImageAdapter(imgfile, circleModel));
                            break;
                        default:
                            mediaView.setVisibility(View.VISIBLE);
                            GridLayoutManager manager1 = new GridLayoutManager(getContext(), 2);
                            // Two or four images get 2 columns, and any other count above one gets
                            // 3. For example, 4 images form a 2 by 2 grid, and 5 images fill one
                            // row of 3 and then a row of 2.
                            switch (imgfile.size()) {
                                case 4:
                                case 2:
                                    manager1.setSpanCount(2);
                                    break;
                                default:
                                    manager1.setSpanCount(3);
                                    break;
                            }
                            manager1.setOrientation(LinearLayoutManager.VERTICAL);
                            mediaView.setLayoutManager(manager1);
                            mediaView.setAdapter(new CircleImageAdapter(imgfile, circleModel));
                            break;
                    }
                } else {
                    mediaView.setVisibility(View.GONE);
                }
                break;
            case 2:
                // The video model is wrapped in a one-item list so it can reuse
                // CircleImageAdapter. The post cover becomes its thumbnail, and the video's own
                // width and height become the thumbnail size.
                ArrayList<VideoModel> list = new ArrayList<>();
                if (circleModel.getVideofile() != null) {
                    VideoModel videofile = circleModel.getVideofile();
                    videofile.setThumb(circleModel.getCover());
                    videofile.setThumb_height(videofile.getHeight());
                    videofile.setThumb_width(videofile.getWidth());
                    list.add(videofile);
                    mediaView.setVisibility(View.VISIBLE);
                    LinearLayoutManager manager = new LinearLayoutManager(getContext());
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    mediaView.setLayoutManager(manager);
                    mediaView.setAdapter(new CircleImageAdapter(list, circleModel));
                } else {
                    mediaView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Spacing between media tiles: 7.5 dp converted to pixels once per decoration instance.
     */
    class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        private int padding = CommonUtils.dip2px(7.5f);


        public RecyclerItemDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every tile gets the bottom padding. All but the last adapter position also get right
            // padding. With 3 tiles, positions 0 and 1 get right padding and position 2 gets 0.
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();
            outRect.bottom = padding;
            if (position == count - 1) {
                outRect.right = 0;
            } else {
                outRect.right = padding;
            }
        }
    }

    /**
     * Rebuilds the topic tags from scratch. removeAllViews keeps tags from piling up if this runs
     * again. Each tag is 25 dp tall and as wide as its text.
     */
    private void makeFlag(FlowLayout flowLayout) {
        if (circleModel.getTopics() != null && !circleModel.getTopics().isEmpty()) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            int heightSize = BaseUtils.dip2px(25);
            // A single layout params object is passed to every addView call in the loop.
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, heightSize);
            for (TagModel model : circleModel.getTopics()) {
                View newFlexItemTextView = createNewFlexItemTextView(model);
                flowLayout.addView(newFlexItemTextView, margin);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds one tag as "#name#" in the theme colour. Tapping it opens TagsListActivity with the
     * tag id under Constant.STRING.
     */
    private View createNewFlexItemTextView(final TagModel tagModel) {
        TextView textView = new TextView(getContext());
        textView.setText("#" + tagModel.getTopicname() + "#");
        textView.setTextSize(14);
        textView.setTextColor(getContext().getResources().getColor(R.color.theme_color));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), TagsListActivity.class);
                intent.putExtra(Constant.STRING, tagModel.getId());
                startActivity(intent);
            }
        });
        return textView;
    }

    /**
     * The title bar's right button toggles collect. When nobody is logged in it opens login with
     * request 1011, and onActivityResult then reloads the user and checks the collect state.
     */
    @Override
    public void onTitleRightClick() {
        if (userModel == null) {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1011);
        } else {
            doCollect();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    /**
     * The EventBus registration here is paired with the unregister in finish, not with a lifecycle
     * callback.
     */
    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
        refreshRecyclerView.setOnRefreshListener(refreshListener);
        EventBus.getDefault().register(this);

    }

    /**
     * Both directions call the same loader. Only the isRefresh flag tells getCommentList to reload
     * from the start or to continue after the last comment.
     */
    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            isRefresh = true;
            getCommentList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            isRefresh = false;
            getCommentList();
        }
    };

    @OnClick({R.id.circle_share, R.id.circle_comment, R.id.circle_praise})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle_share:
                showShare();
                break;
            case R.id.circle_comment:
                // Clearing comment makes the send a top-level comment on the post rather than a
                // reply to the last tapped comment.
                comment = null;
                showCommentWindow("");
                break;
            case R.id.circle_praise:
                makeLike();
                break;
        }
    }

    private void showShare() {
        ShareDialog dialog = new ShareDialog(getActivity());
        // The share info module is set to an empty string before the dialog gets the model. The
        // same share info object inside circleModel is changed.
        circleModel.getShareinfo().setModule("");
        dialog.setShareModel(circleModel.getShareinfo());
        dialog.setRelayListener(this);
        dialog.setShareCallBackListener(shareCallListener);
        dialog.show();
    }

    /**
     * After a completed share, the local count is raised and the share is reported to the server
     * with the post id and module "3". Errors and cancels only show a toast.
     */
    PlatActionListener shareCallListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            makeShareView();
            shareCallBack(circleModel.getTid(), "3");
        }

        @Override
        public void onError(Platform platform, int action, int i, Throwable throwable) {
            CommonUtils.showToast(getContext(), R.string.share_error);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            CommonUtils.showToast(getContext(), R.string.share_cancel);
        }
    };

    @Override
    public void onRelay() {

    }

    /**
     * Opens the input dialog, or sends the user to login with request 1010 when nobody is logged
     * in. An empty name gives the plain comment hint; a non-empty name gives the reply hint with
     * that name. The dialog is kept in a field so sendComment can clear and dismiss it on success.
     */
    private void showCommentWindow(String name) {
        if (userModel == null) {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1010);
            return;
        }
        String hintName = TextUtils.isEmpty(name) ? "评论：" : "回复" + name + "：";
        dialog = new CommentDialog(hintName, new CommentDialog.SendBackListener() {
            @Override
            public void sendBack(String msg) {
                sendComment(msg);
                CommonUtils.hideSoftKeyBoard(getActivity());
            }
        });
        dialog.show(getSupportFragmentManager(), "commentDialog");
    }

    /**
     * Loads one page of comments for the post. A refresh sends start=0. A page load sends the id
     * of the last comment held, or neither key when the list is empty.
     */
    private void getCommentList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("module", "3");
        map.put("objectid", circleModel.getTid());
        if (isRefresh) {
            map.put("start", "0");
        } else {
            if (commentModels != null && !commentModels.isEmpty()) {
                map.put("lastcommentid", commentModels.get(commentModels.size() - 1).getCommentid());
            }
        }
        map.put("typeid", "0");
        OkHttpHelper.getInstance().executeAsyncTask("/comment/api/comment_list", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if (model.getData() != null) {
                    // The old list is cleared only on refresh, and only once the response has
                    // data, so a failed refresh leaves the current comments on screen.
                    if (isRefresh && commentModels != null) {
                        if (!commentModels.isEmpty()) {
                            commentModels.clear();
                        }
                    }
                    ArrayList<CommentModel> list = gson.fromJson(model.getData(), commentListType);
                    if (list != null && !list.isEmpty()) {
                        commentModels.addAll(list);
                    }
                    // The list is stored back into circleModel so the model returned from finish
                    // carries the loaded comments.
                    circleModel.setComments(commentModels);
                }
                showCommentNumber();
                // The pull indicator is stopped on success and on failure alike. Otherwise the
                // spinner would stay visible.
                refreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                refreshRecyclerView.onRefreshComplete();
                showErrorResult(model);
            }
        });
    }

    /**
     * Returns circleModel under Constant.STRING with RESULT_OK on every exit. After the post is
     * deleted, circleModel has been set to null before this runs.
     */
    @Override
    public void finish() {
        EventBus.getDefault().unregister(this);
        setResult(Activity.RESULT_OK, new Intent().putExtra(Constant.STRING, circleModel));
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both login paths reload the logged-in user. Request 1011 came from the collect button,
        // so the collect state is checked again for the new user.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    userModel = CommonUtils.getUserModel();
                    break;
                case 1011:
                    userModel = CommonUtils.getUserModel();
                    checkCollect();
                    break;
            }

        }
    }

    /**
     * Posts a comment, or a reply when comment is set, which adds the target's uid, nickname and
     * comment id as parent. The response is parsed into a comment object, which is then filled
     * locally with the typed text and the current user's details. It is inserted at the top of the
     * list, and the counter goes up by one.
     */
    private void sendComment(final String comments) {
        HashMap map = new HashMap<>();
        map.put("module", "3");
        map.put("content", comments);
        if (comment != null) {
            map.put("to_uid", comment.getUid() + "");
            map.put("to_nickname", comment.getNickname());
            map.put("parentid", comment.getCommentid());
        }
        map.put("objectid", circleModel.getTid());
        OkHttpHelper.getInstance().executeAsyncTask("/comment/api/send", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if (model.getData() != null) {
                    CommentModel newComment = gson.fromJson(model.getData(), commentType);
                    // A reply shows the nickname and text of the comment being answered, copied
                    // from the target before comment is cleared.
                    if (comment != null) {
                        ReplyModel reply = new ReplyModel();
                        reply.setNickname(comment.getNickname());
                        reply.setContent(comment.getContent());
                        newComment.setReply(reply);
                    }
                    newComment.setContent(comments);
                    newComment.setHeadface(userModel.getHeadface());
                    newComment.setNickname(userModel.getNick());
                    newComment.setUid(userModel.getUid());
                    // The time is set on the client to the fixed "just now" text instead of a
                    // value from the server.
                    newComment.setFormattime("刚刚");
                    commentModels.add(0, newComment);
                    // Clearing modelId and comment means a later menu action cannot target the
                    // comment that was just replied to.
                    modelId = 0;
                    circleModel.setCmt_cnt(circleModel.getCmt_cnt() + 1);
                    circleModel.setComments(commentModels);
                    comment = null;
                    dialog.cleanText();
                    dialog.dismiss();
                    CommonUtils.showToast(getContext(), R.string.send_success);
                    showCommentNumber();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                showErrorResult(model);
            }
        });
    }

    /**
     * Sends method 1 to like or -1 to unlike, chosen by the current isliked flag. The author's uid
     * goes as toid when the post has an author.
     */
    private void makeLike() {
        HashMap map = new HashMap<>();
        map.put("objectid", circleModel.getTid());
        if (circleModel.getIsliked() == 0) {
            map.put("method", "1");
        } else {
            map.put("method", "-1");
        }
        AuthorModel author = circleModel.getAuthor();
        if (author != null) {
            map.put("toid", author.getUid() + "");
        }
        map.put("module", "3");
        OkHttpHelper.getInstance().executeAsyncTask("/comment/api/like", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                // The flag is flipped only after the server accepts the request, so a failure
                // leaves the like state unchanged.
                try {
                    makeLikeList();
                    showMoreView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                showErrorResult(model);
            }
        });
    }

    /**
     * Applies a like or an unlike to the local model. It flips isliked, moves like_cnt by one, and
     * adds or removes the current user's entry in the likers list. A null likers list becomes an
     * empty one, so the model always ends up holding a list.
     */
    private void makeLikeList() {
        ArrayList<PriseUserModel> likes = circleModel.getLikes();
        if (likes == null) {
            likes = new ArrayList<>();
        }
        if (circleModel.getIsliked() == 0) {
            CommonUtils.showToast(getContext(), R.string.make_like_success);
            circleModel.setIsliked(1);
            circleModel.setLike_cnt(circleModel.getLike_cnt() + 1);
            PriseUserModel model = new PriseUserModel();
            model.setUid(String.valueOf(userModel.getUid()));
            model.setHeadface(userModel.getHeadface());
            likes.add(model);
        } else {
            CommonUtils.showToast(getContext(), R.string.cancel_like_success);
            circleModel.setIsliked(0);
            circleModel.setLike_cnt(circleModel.getLike_cnt() - 1);
            if (!likes.isEmpty()) {
                // The user's entry is removed by uid match. When it is not found, the list stays
                // as it is while the count still drops by one.
                int index = checkLikeNumber(likes);
                if (index > -1) {
                    likes.remove(index);
                }
            }
        }
        circleModel.setLikes(likes);
    }

    /**
     * Returns the first index whose uid string equals the current user's uid, or -1 when there is
     * none. For example, uid 42 matches an entry whose uid is "42".
     */
    private int checkLikeNumber(ArrayList<PriseUserModel> likes) {
        for (int i = 0; i < likes.size(); i++) {
            if (String.valueOf(userModel.getUid()).equals(likes.get(i).getUid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The menu items come from array_more_mine when the logged-in user wrote the post, and from
     * array_more_other otherwise. A tap ignores which item was picked: the author goes to the
     * delete confirmation, and everyone else goes to the report reasons.
     */
    private void showMoreDialog() {
        int value = R.array.array_more_other;
        if (userModel != null) {
            AuthorModel author = circleModel.getAuthor();
            if (author != null && author.getUid() == userModel.getUid()) {
                value = R.array.array_more_mine;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(value, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (userModel == null) {
                    showReportDialog();
                } else {
                    AuthorModel author = circleModel.getAuthor();
                    if (author != null && author.getUid() == userModel.getUid()) {
                        showDelDialog();
                    } else {
                        showReportDialog();
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * The comment menu uses array_more_mine for the user's own comment and array_report_all for
     * anyone else's. On the user's own comment any item leads to delete. On another user's
     * comment, item 0 opens a reply and item 1 opens report. Without a login, any item opens
     * report.
     */
    private void showCommentDialog() {
        int value = R.array.array_report_all;
        if (userModel != null && comment != null) {
            if (comment.getUid() == userModel.getUid()) {
                value = R.array.array_more_mine;
            }

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(value, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (userModel == null) {
                    showReportDialog();
                } else {
                    if (comment != null && comment.getUid() == userModel.getUid()) {
                        showDelDialog();
                    } else {
                        switch (i) {
                            case 0:
                                showCommentWindow(comment.getNickname());
                                break;
                            case 1:
                                showReportDialog();
                                break;
                        }
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Confirms before deleting. delCircle then removes either the post or the comment, depending
     * on modelId.
     */
    private void showDelDialog() {
        String message = getString(R.string.circle_del);
        MessageDialog dialog = new MessageDialog(getContext(), getResources().getString(R.string.sure), getResources().getString(R.string.cancel));
        dialog.setMessage(message);
        dialog.show(new MessageDialog.MessageCallBack() {

            @Override
            public void onOkClick() {
                delCircle();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * The report reasons are a JSON string array cached in SharedPreferences under
     * "report_reason". When that entry is empty or does not parse, the menu does not open at all.
     */
    private void showReportDialog() {
        String json = SharedPreferencesUtils.getUtils().getString("report_reason");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        final String[] value = gson.fromJson(json, String[].class);
        if (value == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(value, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The chosen reason text is sent as it is; its index is not sent.
                reportInfo(value[i]);
            }


        });
        builder.show();
    }

    /**
     * Chooses the comment or the post delete endpoint from modelId (1 or 3). The same check runs
     * again on success to decide the local update.
     */
    private void delCircle() {
        String url = "";
        HashMap<String, String> map = new HashMap<>();
        if (modelId == 1) {
            map.put("commentid", comment.getCommentid());
            url = "/comment/api/delete";
        } else if (modelId == 3) {
            map.put("tid", circleModel.getTid());
            url = "/circle/api/delete";
        }
        OkHttpHelper.getInstance().executeAsyncTask(url, map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if (modelId == 1) {
                    // Removing a comment drops that object from the list and lowers the counter by
                    // one. Deleting the post nulls the model and leaves the screen, so the caller
                    // gets null back.
                    commentModels.remove(comment);
                    circleModel.setCmt_cnt(circleModel.getCmt_cnt() - 1);
                    showCommentNumber();
                } else if (modelId == 3) {
                    circleModel = null;
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                showErrorResult(model);
            }
        });
    }

    /**
     * The report target comes from modelId: a comment id for 1, the post id for 3. modelId itself
     * is sent as module.
     */
    private void reportInfo(String reason) {
        HashMap map = new HashMap<>();
        if (modelId == 1) {
            map.put("objectid", comment.getCommentid());
        } else if (modelId == 3) {
            map.put("objectid", circleModel.getTid());
        }
        map.put("module", modelId + "");
        map.put("reason", reason);
        OkHttpHelper.getInstance().executeAsyncTask("/common/api/report", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                // The success toast appears only when the server returns no message.
                if (TextUtils.isEmpty(model.getMsg())) {
                    CommonUtils.showToast(getContext(), R.string.make_success);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                showErrorResult(model);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * When circleModel is null, the id from the intent is used, but in practice this runs from
     * showInfo after the model exists.
     */
    private void makeCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", circleModel == null ? circleId : circleModel.getTid());
        map.put("module", "3");
        OkHttpHelper.getInstance().executeAsyncTask("/common/api/count", map, null);
    }

    /**
     * Fetches the post by the id from the intent and draws it with showInfo. The progress dialog
     * from initData is closed once data arrives or the request fails.
     */
    private void getDetailValue() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tid", circleId);
        OkHttpHelper.getInstance().executeAsyncTask("/circle/api/detail", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if (model.getData() != null) {
                    circleModel = gson.fromJson(model.getData(), new TypeToken<CircleInfoModel>() {
                    }.getType());
                    if (circleModel != null) {
                        showInfo();
                    }
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                dismissDialog();
                showErrorResult(model);
            }
        });
    }

    /**
     * Sends method -1 when already collected and 1 otherwise. On success the local flag flips, and
     * the title icon and toast follow the new state.
     */
    private void doCollect() {
        HashMap<String, String> map = new HashMap<>();
        if (circleModel.getIs_collect() == 1) {
            map.put("method", "-1");
        } else {
            map.put("method", "1");
        }
        map.put("module", "3");
        map.put("id", String.valueOf(circleModel.getTid()));
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/do_collect", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if (circleModel.getIs_collect() == 1) {
                    circleModel.setIs_collect(0);
                    CommonUtils.showToast(getContext(), R.string.dis_collect);
                } else {
                    circleModel.setIs_collect(1);
                    CommonUtils.showToast(getContext(), R.string.collect_success);
                }
                showCollect();
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                showErrorResult(model);
            }
        });
    }

    /**
     * After login, asks the server whether this user has collected the post. Only a response of 1
     * changes anything: it sets the flag and redraws the icon.
     */
    private void checkCollect() {
        HashMap<String, String> map = new HashMap<>();
        map.put("module", "3");
        map.put("id", circleModel.getTid());
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/is_collect", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if (model.getData().getAsInt() == 1) {
                    if (circleModel != null) {
                        circleModel.setIs_collect(1);
                        showCollect();
                    }
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                showErrorResult(model);
            }
        });
    }

    /**
     * The title's right icon reflects is_collect: icon_shoucang for 1, icon_shoucang2 for any
     * other value.
     */
    private void showCollect() {
        if (circleModel.getIs_collect() == 1) {
            commonTitle.setRightImage(R.mipmap.icon_shoucang);
        } else {
            commonTitle.setRightImage(R.mipmap.icon_shoucang2);
        }
    }

    /**
     * Delivered on the main thread. It has the same effect as a completed share from the share
     * dialog: the count goes up and the share is reported with module "3".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinShareEvent(WeiXinShareEvent event) {
        makeShareView();
        shareCallBack(String.valueOf(circleModel.getTid()), "3");
    }

    /**
     * Raises the share count by one and shows the number directly, since after a share it is at
     * least 1. It does nothing once the post has been deleted and the model is null.
     */
    private void makeShareView() {
        if(circleModel==null)return;
        circleModel.setShare_cnt(circleModel.getShare_cnt() + 1);
        shareView.setText(String.valueOf(circleModel.getShare_cnt()));
    }
}
