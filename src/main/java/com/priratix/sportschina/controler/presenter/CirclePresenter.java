/*
 * Drives a feed of circle posts: it hands each new list to the CircleAdapter and reacts to the
 * adapter's callbacks for like, share, comment, open, tag, trace and more-menu taps. A tap stores
 * the item, its list position and its TextView in shared fields (circleModel, editPosition,
 * likeView, shareView), and the later dialog, network and activity-result callbacks act on
 * whatever those fields hold at that moment. Likes, deletes, reports and share counts go to the
 * server through OkHttpHelper, and the local model and views are updated on success. The host must
 * call onStart and onDestroy to register and unregister with EventBus, and must forward
 * onActivityResult so the detail screen can replace or remove the edited item.
 */
package com.priratix.sportschina.controler.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.circle.CircleDetailActivity;
import com.priratix.sportschina.activity.circle.TagsListActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.adapter.CircleAdapter;
import com.priratix.sportschina.event.WeiXinShareEvent;
import com.priratix.sportschina.model.AuthorModel;
import com.priratix.sportschina.model.CircleInfoModel;
import com.priratix.sportschina.model.PriseUserModel;
import com.priratix.sportschina.model.ShareCallBackModel;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.model.TopicModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.ShareDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CirclePresenter {
    /**
     * It is cast to Activity before each startActivityForResult call, so it has to be an Activity.
     */
    private Context mContext;
    private CircleAdapter mCircleAdapter;
    private UserModel userModel;
    /**
     * Index into circleInfoModels of the last item acted on. share, like, toComment and
     * onViewClick set it, but onMoreClick does not.
     */
    private int editPosition;
    /**
     * Item last acted on; makeLike, makeLikeList, showMoreDialog, delCircle, reportInfo and
     * addShareCall all read it.
     */
    private CircleInfoModel circleModel;
    private TextView likeView;
    private TextView shareView;
    private ShareModel shareModel;
    /**
     * Stays null until updateData gets a non-empty list. The adapter is given this same list, so
     * edits made here show up after notifyDataSetChanged.
     */
    private List<CircleInfoModel> circleInfoModels;

    private CircleAdapter.ShareListener circleShareListener = new CircleAdapter.ShareListener() {
        @Override
        public void share(int position, TextView view) {
            // Stored before the dialog opens so that makeShareView can later write the new count
            // back to this index.
            editPosition = position;
            circleModel = circleInfoModels.get(position);
            if (circleModel != null) {
                shareView = view;
                shareModel = circleModel.getShareinfo();
                showShareDialog();
            }
        }

        @Override
        public void like(int position, TextView view) {
            // Read again on each like, because the user may have logged in since the presenter was
            // built.
            userModel = CommonUtils.getUserModel();
            if (userModel == null) {
                ((Activity) mContext).startActivityForResult(new Intent(mContext, LoginActivity.class), 1003);
            } else {
                // The like request is sent only for a logged-in user; otherwise the login screen
                // opens and nothing else happens.
                editPosition = position;
                circleModel = circleInfoModels.get(position);
                if (circleModel != null) {
                    likeView = view;
                    // makeLike's success callback reads likeView and circleModel, so both are set
                    // before the request.
                    makeLike();
                }
            }
        }

        @Override
        public void toComment(int position, CircleInfoModel infoModel) {
            editPosition = position;
            Intent intent = new Intent(mContext, CircleDetailActivity.class);
            intent.putExtra(Constant.MODEL, infoModel);
            intent.putExtra(Constant.TYPE, 1);//用来区分是否直接进入编辑回复
            ((Activity) mContext).startActivityForResult(intent, 1988);
        }
    };
    private CircleAdapter.OnCircleListener circleListener = new CircleAdapter.OnCircleListener() {
        @Override
        public void onMoreClick(CircleInfoModel model) {
            // Only the model is stored. delCircle removes by object rather than by index, so
            // editPosition is not needed here.
            circleModel = model;
            showMoreDialog();
        }

        @Override
        public void onViewClick(int position, CircleInfoModel model) {
            editPosition = position;
            Intent intent = new Intent(mContext, CircleDetailActivity.class);
            // Unlike toComment, no TYPE extra is sent, so the detail screen opens in its default
            // mode.
            intent.putExtra(Constant.MODEL, model);
            ((Activity) mContext).startActivityForResult(intent, 1988);
        }

        @Override
        public void onTagClick(TopicModel topic) {
            Intent intent = new Intent();
            intent.setClass(mContext, TagsListActivity.class);
            // The topic travels under the Constant.STRING key.
            intent.putExtra(Constant.STRING, topic);
            mContext.startActivity(intent);
        }

        @Override
        public void onTraceClick(String url) {
            Intent intent = CommonUtils.getIntent(mContext, url);
            // Launched only when the url resolves to an intent with an explicit component;
            // otherwise the tap does nothing.
            if (intent != null && intent.getComponent() != null) {
                mContext.startActivity(intent);
            }
        }
    };


    /**
     * Adapter listeners are wired at construction, so callbacks can arrive as soon as the adapter
     * binds rows.
     */
    public CirclePresenter(Context context, @NonNull CircleAdapter adapter) {
        mContext = context;
        mCircleAdapter = adapter;
        initData();
        addListener();
    }

    public void updateData(List<CircleInfoModel> models) {
        // A null or empty list is ignored and the adapter keeps its old data, so an empty result
        // never clears the feed.
        if (models == null || models.isEmpty()) {
            return;
        }
        circleInfoModels = models;
        mCircleAdapter.setValue(circleInfoModels);
        mCircleAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // Snapshot of the logged-in user; showMoreDialog and makeLikeList use it, and like()
        // refreshes it.
        userModel = CommonUtils.getUserModel();
    }


    public void onStart() {
        // Must be balanced by onDestroy, or EventBus keeps a reference to this presenter.
        EventBus.getDefault().register(this);
    }


    private void addListener() {
        mCircleAdapter.setListener(circleListener);
        mCircleAdapter.setShareListener(circleShareListener);
    }


    /**
     * Delivered on the main thread because addShareCall updates shareView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinShareEvent(WeiXinShareEvent event) {
        // Handled the same way as the share SDK's onComplete, so the share is counted against the
        // current circleModel.
        addShareCall();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1988:
                    // Skips the update when there is no data, the list is empty or editPosition
                    // has fallen out of range.
                    if (data != null && circleInfoModels.size() > 0 && editPosition < circleInfoModels.size()) {
                        CircleInfoModel circleInfoModel = data.getParcelableExtra(Constant.STRING);
                        if (circleInfoModel != null) {
                            // A returned model replaces the row. With no model the row is treated
                            // as deleted, e.g. editPosition 2 in a list of 5 leaves 4 items.
                            circleInfoModels.set(editPosition, circleInfoModel);
                        } else {
                            circleInfoModels.remove(editPosition);
                        }
                        mCircleAdapter.setValue(circleInfoModels);
                        mCircleAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 点赞或者取消点赞
     */
    private void makeLike() {
        HashMap<String, String> map = new HashMap<>();
        map.put("objectid", circleModel.getTid());
        // isliked 0 sends method "1" to like; any other value sends "-1" to unlike.
        if (circleModel.getIsliked() == 0) {
            map.put("method", "1");
        } else {
            map.put("method", "-1");
        }
        AuthorModel author = circleModel.getAuthor();
        if (author != null) {
            // toid is sent only when the post carries an author.
            map.put("toid", "" + author.getUid());
        }
        // Module "3" is also sent by the report and share requests.
        map.put("module", "3");

        OkHttpHelper.getInstance().executeAsyncTask("/comment/api/like", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                try {
                    // makeLikeList flips isliked first, so showLikeView must run after it to draw
                    // the new state.
                    makeLikeList();
                    showLikeView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                showErrorResult(resultModel);
            }
        });

    }

    /**
     * Shows the server's error_msg when present and a generic message otherwise, including when no
     * result model came back.
     */
    protected void showErrorResult(ResultModel resultModel) {
        if (resultModel != null) {
            if (!TextUtils.isEmpty(resultModel.getError_msg())) {
                CommonUtils.showToast(mContext, resultModel.getError_msg());
            } else {
                CommonUtils.showToast(mContext, R.string.error_msg);
            }
        } else {
            CommonUtils.showToast(mContext, R.string.error_msg);
        }
    }


    /**
     * 处理并更新点赞数据
     */
    private void makeLikeList() {
        // The post's own likes list is changed in place; a new list is made only when it is null.
        ArrayList<PriseUserModel> models = circleModel.getLikes();
        if (models == null) {
            models = new ArrayList<>();
        }
        if (circleModel.getIsliked() == 0) {
            CommonUtils.showToast(mContext, R.string.make_like_success);
            circleModel.setIsliked(1);
            // Example: like_cnt 4 with isliked 0 becomes isliked 1 and like_cnt 5, and the current
            // user's uid and headface are appended.
            circleModel.setLike_cnt(circleModel.getLike_cnt() + 1);
            if (userModel != null) {
                PriseUserModel priseUserModel = new PriseUserModel();
                priseUserModel.setUid(String.valueOf(userModel.getUid()));
                priseUserModel.setHeadface(userModel.getHeadface());
                models.add(priseUserModel);
            }
        } else {
            CommonUtils.showToast(mContext, R.string.cancel_like_success);
            circleModel.setIsliked(0);
            circleModel.setLike_cnt(circleModel.getLike_cnt() - 1);
            // On unlike, the count drops by one and the current user's entry is removed if
            // checkLikeNumber finds it.
            if (!models.isEmpty()) {
                int number = checkLikeNumber(models);
                if (number > -1) {
                    models.remove(number);
                }
            }
        }
        circleModel.setLikes(models);
        // Written back at editPosition so the adapter list holds the updated item.
        circleInfoModels.set(editPosition, circleModel);
        // showLikeView sets this text again right after, replacing 0 with the zan string.
        likeView.setText(String.valueOf(circleModel.getLike_cnt()));
    }


    /**
     * 检测点赞数据,是否需要去除当前用户
     */
    private int checkLikeNumber(ArrayList<PriseUserModel> models) {
        // Returns the index of the first entry whose uid matches the user's uid as a string, or
        // -1.
        for (int i = 0; i < models.size(); i++) {
            if (String.valueOf(userModel.getUid()).equals(models.get(i).getUid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 展示点赞效果,判断是否是自己操作的点赞
     */
    private void showLikeView() {
        // Runs after makeLikeList, so isliked 0 means the user just unliked and gets icon_zan2,
        // while 1 means liked and gets icon_zan.
        if (circleModel.getIsliked() == 0) {
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zan2, 0, 0, 0);
        } else {
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zan, 0, 0, 0);
        }
        if (circleModel.getLike_cnt() == 0) {
            likeView.setText(R.string.zan);
        } else {
            likeView.setText("" + circleModel.getLike_cnt());
        }
    }

    private void showMoreDialog() {
        // The menu for other users' posts is the default; the "mine" menu is used only when the
        // author uid equals the logged-in uid.
        int arrayID = R.array.array_more_other;
        if (userModel != null) {
            AuthorModel author = circleModel.getAuthor();
            if (author != null && author.getUid() == userModel.getUid()) {
                arrayID = R.array.array_more_mine;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(arrayID, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped index is ignored: ownership alone decides between the delete
                // confirmation and the report list.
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


    private void showDelDialog() {
        final String message = mContext.getString(R.string.circle_del);
        MessageDialog dialog = new MessageDialog(mContext,
                mContext.getString(R.string.sure),
                mContext.getString(R.string.cancel));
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


    private void showReportDialog() {
        // Report reasons come from preferences as a JSON string array; with no stored value no
        // dialog appears.
        String array = SharedPreferencesUtils.getUtils().getString("report_reason");
        if (TextUtils.isEmpty(array)) {
            return;
        }
        final String[] reasons = new Gson().fromJson(array, String[].class);
        if (reasons == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setItems(reasons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text of the chosen reason is sent as the report reason.
                reportInfo(reasons[which]);
            }
        });
        builder.show();
    }

    /**
     * 删除圈子
     */
    private void delCircle() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tid", circleModel.getTid());
        OkHttpHelper.getInstance().executeAsyncTask("/circle/api/delete", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                // Removed by object rather than by index, so a list reordered since the tap still
                // loses the right item.
                circleInfoModels.remove(circleModel);
                mCircleAdapter.setValue(circleInfoModels);
                mCircleAdapter.notifyDataSetChanged();
            }


            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                // A toast appears only when the failure carries no result model.
                if (resultModel == null) {
                    CommonUtils.showToast(mContext, R.string.error_msg);
                }
            }
        });
    }

    /**
     * 举报
     */
    private void reportInfo(String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("objectid", circleModel.getTid());
        map.put("module", "3");
        map.put("reason", reason);
        OkHttpHelper.getInstance().executeAsyncTask("/common/api/report", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                // The success toast shows only when the server sent no msg.
                if (TextUtils.isEmpty(model.getMsg())) {
                    CommonUtils.showToast(mContext, R.string.make_success);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                if (resultModel == null) {
                    CommonUtils.showToast(mContext, R.string.error_msg);
                }
            }
        });
    }

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(mContext);
        // Module "3" is set on the post's share model before it goes to the dialog.
        shareModel.setModule("3");
        shareDialog.setShareModel(shareModel);
        shareDialog.setShareCallBackListener(shareCallListener);
        shareDialog.show();
    }


    private PlatActionListener shareCallListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // A finished share counts the share locally and reports it to the server.
            addShareCall();
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            CommonUtils.showToast(mContext, R.string.share_error);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            CommonUtils.showToast(mContext, R.string.share_cancel);
        }
    };


    /**
     * Called from both the SDK callback and the EventBus event. With no post selected it does
     * nothing.
     */
    private void addShareCall() {
        if (circleModel == null) {
            return;
        }
        // The count goes up locally before the request, so it rises even if reporting the share
        // fails.
        makeShareView();
        HashMap<String, String> map = new HashMap<>();
        map.put("objectid", circleModel.getTid());
        map.put("module", "3");
        OkHttpHelper.getInstance().executeAsyncTask("/comment/api/share", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                // Data is parsed into ShareCallBackModel; its msg is shown as a toast, and its
                // schema, if any, opens a screen when it resolves to a component.
                if (model.getData() == null) {
                    return;
                }
                ShareCallBackModel backModel = new Gson().fromJson(model.getData(), ShareCallBackModel.class);
                if (backModel != null) {
                    CommonUtils.showToast(mContext, backModel.getMsg());
                    if (!TextUtils.isEmpty(backModel.getSchema())) {
                        Intent intent = CommonUtils.getIntent(mContext, backModel.getSchema());
                        if (intent != null && intent.getComponent() != null) {
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });

    }


    private void makeShareView() {
        if (circleModel == null) {
            return;
        }
        // Example: share_cnt 7 becomes 8, is stored at editPosition and shown in shareView.
        circleModel.setShare_cnt(circleModel.getShare_cnt() + 1);
        circleInfoModels.set(editPosition, circleModel);
        shareView.setText(String.valueOf(circleModel.getShare_cnt()));
    }


    /**
     * Pairs with onStart so no events reach the presenter after its screen is gone.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }


}
