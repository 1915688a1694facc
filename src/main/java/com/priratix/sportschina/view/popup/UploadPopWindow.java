/*
 * Shows an upload status strip below an anchor view and lets the user retry, cancel or share once
 * the upload ends. The constructor inflates the layout, wires the five buttons to onClick and
 * wraps the content in an inner PopupWindow, which all show and dismiss calls use. Callers drive
 * the state. They use setProgress and setProgressVisibility during upload, setError on failure,
 * and setShareModel and setImgResource on success. setDataSource tells retry and cancel which task
 * to act on. Retry and cancel go out as EventBus events, and a completed share is reported to the
 * server through share().
 */
package com.priratix.sportschina.view.popup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.PublishMomentEvent;
import com.priratix.sportschina.event.UploadProgressEvent;
import com.priratix.sportschina.model.CircleShareModel;
import com.priratix.sportschina.model.MomentTaskModel;
import com.priratix.sportschina.model.ShareCallBackModel;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UploadPopWindow extends PopupWindow implements View.OnClickListener {
    public static final String TAG = "UploadPopWindow";
    private PopupWindow mPopView;
    private View mRootView;
    private Context mContext;
    private ProgressBar mProgressBar;
    private ImageView mSuccessIv;
    private LinearLayout mLinearLayout;
    private RelativeLayout mErrorLl;
    private TextView statusTv;
    private CircleShareModel mShareModel;
    private MomentTaskModel momentTaskModel;
    private ImageView videoPlayIv;

    public UploadPopWindow(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_upload_top_popwindow, null);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.upload_progress);
        mLinearLayout = (LinearLayout) mRootView.findViewById(R.id.success_ll);
        mErrorLl = (RelativeLayout) mRootView.findViewById(R.id.error_control_ll);
        mSuccessIv = (ImageView) mRootView.findViewById(R.id.success_iv);
        videoPlayIv = (ImageView) mRootView.findViewById(R.id.video_play_iv);
        statusTv = (TextView) mRootView.findViewById(R.id.upload_status_tv);
        ImageView mErrorRl = (ImageView) mRootView.findViewById(R.id.re_upload_fl);
        ImageView mCancelRl = (ImageView) mRootView.findViewById(R.id.cancel_fl);
        ImageView moemntShareWx = (ImageView) mRootView.findViewById(R.id.wx_friend);
        ImageView momentShareQq = (ImageView) mRootView.findViewById(R.id.qq);
        ImageView wxShareIv = (ImageView) mRootView.findViewById(R.id.wx);
        wxShareIv.setOnClickListener(this);
        moemntShareWx.setOnClickListener(this);
        momentShareQq.setOnClickListener(this);
        mErrorRl.setOnClickListener(this);
        mCancelRl.setOnClickListener(this);
        // Not focusable and ignoring outside touches, so the screen beneath stays usable while the
        // strip is shown.
        mPopView = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopView.setAnimationStyle(0);
        mPopView.setOutsideTouchable(false);
        mPopView.setFocusable(false);
    }

    /**
     * 在锚点下方显示弹层
     *
     * @param anchor
     */
    @Override
    public void showAsDropDown(View anchor) {
        mPopView.showAsDropDown(anchor);
    }

    /**
     * 在锚点下方显示弹层，忽略偏移量
     *
     * @param anchor
     * @param xoff
     * @param yoff
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mPopView.showAsDropDown(anchor, 0, 0);
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(final int progress) {
        mProgressBar.setProgress(progress);
    }


    /**
     * 上传成功后设置图片
     *
     * @param url
     */
    public void setImgResource(String url) {
        Glide.with(mContext).load(url).centerCrop().into(mSuccessIv);

    }

    /**
     * Must be called before retry or cancel are tapped, since both read this model's id.
     */
    public void setDataSource(MomentTaskModel model) {
        if (model == null) {
            throw new IllegalArgumentException("model can't be null");
        }
        momentTaskModel = model;
    }

    public void isVideo(boolean video) {
        videoPlayIv.setVisibility(video ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置错误信息、状态
     *
     * @param errorCode
     */
    public void setError(int errorCode, String msg) {
        // Codes 101 to 103 fall back to a string resource when msg is empty; any other code leaves
        // the status text empty and ignores msg.
        String str = "";
        switch (errorCode) {
            case 101:
                str = TextUtils.isEmpty(msg) ? mContext.getResources().getString(R.string.net_no_connect) : msg;
                break;
            case 102:
                str = TextUtils.isEmpty(msg) ? mContext.getResources().getString(R.string.upload_f) : msg;
                break;
            case 103:
                str = TextUtils.isEmpty(msg) ? mContext.getResources().getString(R.string.upload_f) : msg;
                break;
        }
        // After the message is set, the progress bar is hidden and reset to 0, the retry and
        // cancel row is shown and the share row is hidden.
        changeStatus(str, R.color.theme_color);
        setProgressVisibility(false);
        mErrorLl.setVisibility(View.VISIBLE);
        mLinearLayout.setVisibility(View.GONE);

    }


    /**
     * 显示上传弹层
     */
    public void show() {
        // Only toggles the content's visibility; the window stays attached, so this does not
        // replace showAsDropDown.
        if (mRootView != null)
            mRootView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏上传弹层
     */
    public void hide() {
        if (mRootView != null)
            mRootView.setVisibility(View.GONE);
    }

    /**
     * destroy Pop
     */
    public void destroy() {
        if (mRootView != null)
            mRootView.setVisibility(View.GONE);
        // Clears mPopView without posting the cancel event, so a later dismiss call does nothing.
        if (mPopView != null) {
            mPopView.dismiss();
            mPopView = null;
        }
    }

    /**
     * 上传成功后要设置的分享信息
     *
     * @param model
     */
    public void setShareModel(CircleShareModel model) {
        // A null model leaves the current state untouched; otherwise the share row is shown and
        // the progress bar is hidden and reset.
        if (model == null) {
            return;
        }
        mLinearLayout.setVisibility(View.VISIBLE);
        setProgressVisibility(false);
        mShareModel = model;
    }

    public boolean getProgressVisibility() {
        return mProgressBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Hiding also resets progress to 0, so the next upload starts from an empty bar; showing hides
     * the share row.
     */
    public void setProgressVisibility(boolean visible) {
        mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            mLinearLayout.setVisibility(View.GONE);
        } else {
            mProgressBar.setProgress(0);
        }
    }

    @Override
    public void dismiss() {
        // Clearing mPopView makes this run once: only the first dismiss posts the cancel event,
        // and none is posted after destroy.
        if (mPopView != null) {
            mPopView.dismiss();
            mPopView = null;
            UploadProgressEvent e = new UploadProgressEvent();
            e.setCancel(true);
            EventBus.getDefault().post(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx:
                makeShare(Wechat.Name);
                break;
            case R.id.wx_friend:
                makeShare(WechatMoments.Name);
                break;
            case R.id.qq:
                makeShare(QQ.Name);
                break;
            case R.id.cancel_fl:
                // Deletes the stored task first; dismiss then closes the strip and posts the
                // cancel event.
                SportChinaHelper.getHelper().delMomentTask(momentTaskModel.getId());
                dismiss();
                break;
            case R.id.re_upload_fl:
                reUpload();
                break;
            default:
                break;
        }
    }

    private void reUpload() {
        if (momentTaskModel != null) {
            // Only the error row is hidden here; the progress bar stays hidden until a caller
            // turns it back on.
            mErrorLl.setVisibility(View.GONE);
            EventBus.getDefault().post(new PublishMomentEvent(momentTaskModel.getId()));
        }
    }

    /**
     * 分享
     *
     * @param platformName
     */
    private void makeShare(String platformName) {
        // Relies on setShareModel having been called; a model without share info makes the tap do
        // nothing.
        ShareModel shareinfo = mShareModel.getShareinfo();
        if (shareinfo == null) {
            return;
        }
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(3);
        String title1 = shareinfo.getTitle();
        // The title is capped at 30 characters and the text at 40: a 45-character title is sent as
        // its first 30, while null or shorter values pass through unchanged.
        shareParams.setTitle(!TextUtils.isEmpty(title1) && title1.length() > 30 ? title1.substring(0, 30) : title1);
        String content = shareinfo.getContent();
        shareParams.setText(!TextUtils.isEmpty(content) && content.length() > 40 ? content.substring(0, 40) : content);
        shareParams.setImageUrl(shareinfo.getThumb());
        shareParams.setUrl(shareinfo.getUrl());
        JShareInterface.share(platformName, shareParams, shareCallListener);
    }

    /**
     * Only a completed share reaches the server report; errors and cancellations just show a
     * toast.
     */
    private PlatActionListener shareCallListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            share();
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
     * 分享回调
     */
    private void share() {
        HashMap<String, String> params = new HashMap<String, String>();
        // objectid is the share model's tid as a string, and module is fixed at 3.
        params.put("objectid", mShareModel.getTid() + "");
        params.put("module", 3 + "");
        OkHttpHelper.getInstance().executeAsyncTask("/comment/api/share", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // A response with no data ends the handling without a toast.
                if (null == resultModel.getData()) {
                    return;
                }
                ShareCallBackModel model = new Gson().fromJson(resultModel.getData(), ShareCallBackModel.class);
                if (model != null && mContext != null) {

                    CommonUtils.showToast(mContext, model.getMsg());
                    if (!TextUtils.isEmpty(model.getSchema())) {
                        Intent intent = CommonUtils.getIntent(mContext, model.getSchema());
                        // The activity is started only when the schema resolves to an intent with
                        // an explicit component; otherwise only the toast is shown.
                        if (null != intent && null != intent.getComponent())
                            mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * colorId is a colour resource id, resolved through the context's resources before it is
     * applied.
     */
    public void changeStatus(String msg, int colorId) {
        statusTv.setText(msg);
        statusTv.setTextColor(mContext.getResources().getColor(colorId));
    }

}
