/*
 * Shows a captured picture and lets the user share it to one of four social platforms through
 * JShare, pass it on to the in-app publisher, or close the screen with a result code. initData
 * reads the image path and line id from the launching intent and loads the picture. It also
 * fetches the line's details asynchronously into mLineInfoModel, which the relay path needs before
 * it can run. Platform shares compress the image first and report back through the
 * PlatActionListener callbacks this class implements. A WeiXinShareEvent posted on EventBus closes
 * the screen the same way a completed share does.
 */
package com.priratix.sportschina.activity.way;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.ISaveCompleteListener;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.circle.PublishContentActivity;
import com.priratix.sportschina.event.WeiXinShareEvent;
import com.priratix.sportschina.model.LineDetailInfoModel;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.MomentTaskModel;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.view.imageview.SquaredImageView;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SharePicActivity extends BaseActivity implements PlatActionListener {


    /**
     * Request code for the publisher launch; onActivityResult reacts to the result code only and
     * does not compare against this value.
     */
    private static final int REQUEST_RELAY = 10001;
    @BindView(R.id.squareImageView)
    SquaredImageView squareImageView;

    @BindView(R.id.popup_share_wx)
    Button popupShareWx;
    @BindView(R.id.popup_share_wxc)
    Button popupShareWxc;
    @BindView(R.id.popup_share_qq)
    Button popupShareQq;
    @BindView(R.id.popup_share_weibo)
    Button popupShareWeibo;
    @BindView(R.id.share_dialog_share_icon)
    LinearLayout shareDialogShareIcon;
    @BindView(R.id.share_complete)
    TextView shareComplete;
    @BindView(R.id.take_photo_again)
    TextView takePhotoAgain;
    /**
     * Local path of the picture, taken from the intent's Constant.STRING extra; when it is null or
     * empty, the platform share buttons do nothing.
     */
    private String imagePath;
    private String mLineId;
    /**
     * Stays null until the detail request succeeds; while it is null, tapping relay does nothing.
     */
    private LineDetailInfoModel mLineInfoModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_pic;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // With no intent, the fields stay null, no picture is loaded and no detail request is
        // made.
        if (intent == null) {
            return;
        }
        imagePath = intent.getStringExtra(Constant.STRING);
        mLineId = intent.getStringExtra(Constant.LINE_ID);
        Glide.with(getActivity()).load(imagePath).asBitmap().centerCrop().crossFade() //
                .into(squareImageView);

        getLineInfo(mLineId);
    }

    /**
     * The result arrives on a callback and only sets mLineInfoModel, so a relay tap made before
     * the response comes back is silently ignored.
     */
    private void getLineInfo(String mLineId) {
        if (TextUtils.isEmpty(mLineId)) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("id", mLineId);
        OkHttpHelper.getInstance().executeAsyncTask(
                "/place/api/orun_detail", param,
                new SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        if (resultModel != null) {
                            // The data payload is turned back into text and parsed with the gson
                            // instance in scope; getRawType yields the plain LineDetailInfoModel
                            // class for the cast.
                            String data = resultModel.getData().toString();
                            mLineInfoModel = (LineDetailInfoModel) gson.fromJson(data, new TypeToken<LineDetailInfoModel>() {
                            }.getRawType());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, ResultModel resultModel) {
                        // Failure only runs the base listener's handling, so mLineInfoModel stays
                        // null and relay stays disabled.
                        super.onFailure(e, resultModel);
                    }
                }
        );
    }

    @Override
    protected void setEvent() {
        // The check avoids registering the same subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void finish() {
        // Unregistering before the activity closes keeps further events from reaching a finishing
        // screen; the check covers a finish that happens while not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinShareEvent(WeiXinShareEvent event) {
        // Handled like a completed platform share: a toast, then close with whatever result code
        // was last set.
        CommonUtils.showToast(getActivity(), getString(R.string.share_success));
        finish();
    }

    @OnClick({R.id.share_complete,
            R.id.take_photo_again,
            R.id.popup_share_relay,
            R.id.popup_share_wx,
            R.id.popup_share_wxc,
            R.id.popup_share_qq,
            R.id.popup_share_weibo})
    public void onViewClicked(View view) {
        // The two text actions end the screen with different result codes so the caller can tell
        // "done" (RESULT_CANCELED) from "take photo again" (RESULT_OK); the other buttons start a
        // share.
        switch (view.getId()) {
            case R.id.share_complete:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.take_photo_again:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.popup_share_relay:
                shareOrunCircle();
                break;
            case R.id.popup_share_wx:
                makeShareInfo(Wechat.Name);
                break;
            case R.id.popup_share_wxc:
                makeShareInfo(WechatMoments.Name);
                break;
            case R.id.popup_share_qq:
                makeShareInfo(QQ.Name);
                break;
            case R.id.popup_share_weibo:
                makeShareInfo(SinaWeibo.Name);
                break;
        }
    }

    /**
     * Only an existing file is shared; a missing path or file, or a failed compression, ends
     * silently with no toast. The compressed copy is what gets sent, not the original, and the
     * outcome comes back to onComplete, onError or onCancel with this activity as the listener.
     */
    private void makeShareInfo(final String id) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        File file = new File(imagePath);
        if (file.exists()) {
            FileUtils.compressImage(file.getAbsolutePath(), new ISaveCompleteListener() {
                @Override
                public void saveComplete(File targetFile) {
                    ShareParams shareParams = new ShareParams();
                    // image share type
                    shareParams.setShareType(2);
                    shareParams.setImagePath(targetFile.getAbsolutePath());
                    // id is the platform name constant chosen in onViewClicked, e.g. Wechat.Name
                    // for the first button.
                    JShareInterface.share(id, shareParams, SharePicActivity.this);
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Success closes the screen without calling setResult, so the caller gets the default canceled
     * result unless a code was set earlier.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        CommonUtils.showToast(getActivity(), getString(R.string.share_success));
        finish();
    }

    @Override
    public void onError(Platform platform, int i, int errorCode, Throwable throwable) {
        // Error and cancel keep the screen open so the user can pick another platform.
        CommonUtils.showToast(getActivity(), R.string.share_error);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        CommonUtils.showToast(getActivity(), R.string.share_cancel);
    }

    /**
     * 分享到跑圈
     */
    private void shareOrunCircle() {
        if (mLineInfoModel == null) {
            return;
        }
        Intent intent1 = new Intent(getContext(), MomentTaskModel.class);
        startService(intent1);
        Intent intent = new Intent(getContext(), PublishContentActivity.class);
        // The share model from the fetched details is changed in place and sent as the "relay"
        // extra. It travels with a one-item photo list that holds the same image as a non-video
        // media entry.
        ShareModel shareModel = mLineInfoModel.shareinfo;
        shareModel.setModule("7");
        shareModel.setLineId(mLineId);
        shareModel.setCapturePath(imagePath);
        shareModel.setIsfrom("0");
        ArrayList<MediaModel> photoList = new ArrayList<>();
        MediaModel media = new MediaModel();
        media.setVideo(false);
        media.setFilePath(imagePath);
        photoList.add(media);
        intent.putParcelableArrayListExtra(Constant.MEDIA, photoList);
        intent.putExtra(Constant.TYPE, PublishContentActivity.TRANSMIT);
        intent.putExtra("relay", shareModel);
        startActivityForResult(intent, REQUEST_RELAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request that returns RESULT_OK makes this screen finish with RESULT_OK and its own
        // launching intent, the same code the retake button sends; other results leave the screen
        // open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
