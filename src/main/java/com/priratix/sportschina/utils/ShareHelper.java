/*
 * Shows a share dialog for one object, reports each completed share to the server, and handles the
 * dialog's relay action by opening the publish screen. toShare stores the id, module and share
 * model, then share() opens a ShareDialog with this helper as its relay listener and
 * shareCallListener as the platform result callback. On completion the id and module go to
 * shareCallBack, which posts them and may open a screen named by the response. The constructor
 * registers this instance with the default EventBus, so unRegister must be called when the owner
 * is done with it. A WeiXinShareEvent sends the same report once toShare has stored an id.
 */
package com.priratix.sportschina.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.circle.PublishContentActivity;
import com.priratix.sportschina.event.WeiXinShareEvent;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.ShareCallBackModel;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.view.dialog.ShareDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 分享&分享回调&转发
 */

public class ShareHelper implements ShareDialog.OnRelayListener {


  public static final String TAG = "ShareHelper";

  /**
   * Must be an Activity: the dialog, callback and network paths all cast it to Activity before
   * use, so another Context fails with ClassCastException there.
   */
  private Context mContext;

  /**
   * Set by toShare and null before that. A value starting with "http" is reported as a url,
   * anything else as an objectid.
   */
  private String objId;
  /**
   * 拓展模块类型
   */
  private String model;
  private String capturePath;
  private ShareModel mShareModel;
  /**
   * 分享结果监听
   */
  private PlatActionListener shareCallListener = new PlatActionListener() {
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

      CommonUtils.showToast(mContext, R.string.share_success);
      if (mContext != null && !((Activity) mContext).isFinishing()){
        new Handler(mContext.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {

            shareCallBack(objId, model);
          }
        });
      }

    }

    @Override
    public void onError(Platform platform, int i, final int i1, final Throwable throwable) {
        if (mContext != null && !((Activity) mContext).isFinishing()){
            new Handler(mContext.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(mContext, mContext.getString(R.string.share_error) + throwable.toString());
                }
            });

        }

    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (mContext != null && !((Activity) mContext).isFinishing()){
            new Handler(mContext.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(mContext, R.string.share_cancel);
                }
            });

        }

    }
  };

  /**
   * @param context Context
   */
  public ShareHelper(@NonNull Context context) {

    mContext = context;
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * 分享
   */
  public void toShare(String objectId, @NonNull ShareModel mShareModel, String model) {

    // Rejects a null or empty id before any field changes, so the state from an earlier share
    // stays intact.
    if (TextUtils.isEmpty(objectId)) {
      throw new IllegalArgumentException("sId must not be null");
    }
    this.objId = objectId;
    this.mShareModel = mShareModel;
    this.model = model;
    capturePath = mShareModel.getCapturePath();
    share();
  }

  /**
   * Begin to share
   */
  private void share() {

    // A dialog needs a live activity window, so a finishing activity makes this return without
    // showing anything.
    if (mContext == null || ((Activity) mContext).isFinishing()) {
      return;
    }
    ShareDialog dialog = new ShareDialog(mContext);
    dialog.setShareModel(mShareModel);
    dialog.setRelayListener(this);
    dialog.setShareCallBackListener(shareCallListener);
    dialog.show();
  }

  /**
   * 分享回调
   *
   * @param objectId 对象 id 或链接
   * @param model    拓展模块类型
   */
  private void shareCallBack(String objectId, String model) {

    // The module key is always sent, even when model is null. The id decides the second key:
    // "http..." becomes url, while "1234" becomes objectid.
    HashMap<String, String> parms = new HashMap<>();
    parms.put("module", model);
    if (objectId.startsWith("http")) {
      parms.put("url", objectId);
    } else {
      parms.put("objectid", objectId);
    }
    // The response is handled asynchronously, so onSuccess checks again whether the activity is
    // still alive before showing anything.
    OkHttpHelper.getInstance().executeAsyncTask("/comment/api/share", parms, new SimpleHttpListener() {
      @Override
      public void onSuccess(ResultModel resultModel) {

        super.onSuccess(resultModel);
        if (resultModel.getData() == null) {
          return;
        }
        // The data field is parsed as ShareCallBackModel JSON. A null result or a finishing
        // activity stops before the toast.
        ShareCallBackModel model = new Gson().fromJson(resultModel.getData(), ShareCallBackModel.class);
        if (model == null || mContext == null || ((Activity) mContext).isFinishing()) {
          return;
        }
        CommonUtils.showToast(mContext, model.getMsg());
        // The schema is turned into an Intent by CommonUtils.getIntent. It is started only when it
        // resolves to a component, so an unknown schema does nothing.
        if (!TextUtils.isEmpty(model.getSchema())) {
          Intent intent = CommonUtils.getIntent(mContext, model.getSchema());
          if (intent != null && intent.getComponent() != null) {
            mContext.startActivity(intent);
          }
        }
      }

      @Override
      public void onFailure(Exception e, ResultModel resultModel) {

        super.onFailure(e, resultModel);
      }
    });
  }

  /**
   * 立即转发
   */
  @Override public void onRelay() {

    // Copies the stored id and module into the share model so that PublishContentActivity receives
    // them in the "relay" extra. Empty values leave the model's own fields unchanged.
    if (!TextUtils.isEmpty(objId)) {
      mShareModel.setLineId(objId);
    }
    if (!TextUtils.isEmpty(model)) {
      mShareModel.setModule(model);
    }
    Intent intent = new Intent(mContext, PublishContentActivity.class);
    ArrayList<MediaModel> medias = new ArrayList<>();
    MediaModel mediaModel = new MediaModel();
    mediaModel.setVideo(false);
    // Exactly one non-video media item is passed. The capture path wins, and the thumbnail is used
    // only when the capture path is empty.
    if (!TextUtils.isEmpty(mShareModel.getCapturePath())) {
      mediaModel.setFilePath(mShareModel.getCapturePath());
    } else {
      mediaModel.setFilePath(mShareModel.getThumb());
    }
    medias.add(mediaModel);
    intent.putParcelableArrayListExtra(Constant.MEDIA, medias);
    intent.putExtra(Constant.TYPE, PublishContentActivity.TRANSMIT);
    intent.putExtra("relay", mShareModel);
    mContext.startActivity(intent);
  }

  /**
   * Runs on the main thread and reports with the fixed module "5" instead of the stored model. It
   * does nothing until toShare has set objId.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWeiXinShareEvent(WeiXinShareEvent event) {
      if (TextUtils.isEmpty(objId)) {
        return;
      }
      shareCallBack(objId,"5");

  }

  /**
   * Undoes the constructor's registration. The isRegistered check makes repeated calls harmless.
   */
  public void unRegister() {

    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

}
