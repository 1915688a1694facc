/*
 * Shows a bottom-anchored share sheet with buttons for several social targets, relay and SMS, and
 * either hands the chosen target to a caller's callback or builds and sends the share itself
 * through JShareInterface. The constructor inflates the layout, wires every button to one click
 * listener and pins the window to the screen bottom. Callers set a ShareModel before showing. A
 * click then goes through makeShareInfo, which shares either a local screenshot as an image or a
 * web page with title, text, link and thumbnail. For the two WeChat targets the thumbnail is first
 * downloaded in DownImageTask, and dismiss cancels that task.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.utils.ISaveCompleteListener;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.FileUtils;

import java.io.File;
import java.util.Arrays;

public class ShareDialog extends Dialog {
    private Button wxView;
    private Button qqView;
    private Button wxCView;
    private Button cancelView;
    private Button wbCView;
    private Button relayView;
    private Button smsView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView shareToView;
    private View topLineView;
    private RelativeLayout rootView;
    /**
     * When set, the four platform buttons and the SMS button report a numeric code to it and
     * dismiss instead of sharing from here.
     */
    private ImageDialog.OnClickListener onClickListener;
    /**
     * Result callback passed to every JShareInterface.share call; it stays null until
     * setShareCallBackListener is called.
     */
    private PlatActionListener listener;
    /**
     * Content for self-handled shares; while it is null, platform clicks just close the dialog.
     */
    private ShareModel shareModel;
    private OnRelayListener mOnRelayListener;
    private Context mContext;

    public void setOnClickListener(ImageDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ShareDialog(@NonNull Context context) {
        // Delegates to the two-argument constructor with the action-sheet style, so both
        // constructors end up inflating and wiring the same way.
        this(context, R.style.ActionSheetDialogStyle);
        this.mContext=context;
    }

    public ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        // The layout must be set before initView, because findViewById searches only the dialog's
        // content view.
        setContentView(R.layout.popup_share);
        initView();
        setGravity();
    }

    public void setShareCallBackListener(PlatActionListener listener) {
        this.listener = listener;
    }

    public void setRelayListener(OnRelayListener relayListener) {
        this.mOnRelayListener = relayListener;
    }

    private void initView() {
        cancelView = (Button) findViewById(R.id.popup_share_cancel);
        wxCView = (Button) findViewById(R.id.popup_share_wxc);
        qqView = (Button) findViewById(R.id.popup_share_qq);
        wxView = (Button) findViewById(R.id.popup_share_wx);
        wbCView = (Button) findViewById(R.id.popup_share_weibo);
        relayView = (Button) findViewById(R.id.popup_share_relay);
        smsView = (Button) findViewById(R.id.popup_share_sms);
        titleView = (TextView) findViewById(R.id.share_dialog_title);
        shareToView = (TextView) findViewById(R.id.share_to);
        subTitleView = (TextView) findViewById(R.id.share_dialog_sub_title);
        rootView = (RelativeLayout) findViewById(R.id.share_root);
        topLineView = findViewById(R.id.share_to_line);
        // Touches outside the dialog window also cancel it.
        setCanceledOnTouchOutside(true);
        wxView.setOnClickListener(clickListener);
        qqView.setOnClickListener(clickListener);
        wxCView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        wbCView.setOnClickListener(clickListener);
        relayView.setOnClickListener(clickListener);
        smsView.setOnClickListener(clickListener);
        // Touches that no child button consumes fall through to the root's listener and close the
        // sheet; returning false leaves the event to the root's own handling.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    /**
     * Assigned by the instance initializer, which runs before the constructor body, so it is
     * already non-null when initView attaches it to the buttons.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each platform button either delegates to onClickListener or shares directly. Relay
            // and SMS act only when their listener is set and otherwise leave the dialog open. Any
            // other id, such as cancel, just closes it.
            switch (view.getId()) {
                case R.id.popup_share_wx:
                    if (null != onClickListener) {
                        //1是微信
                        onClickListener.getType(1);
                        dismiss();
                    } else {
                        makeShareInfo(Wechat.Name);
                    }
                    break;
                case R.id.popup_share_wxc:
                    //2是朋友圈
                    if (null != onClickListener) {
                        onClickListener.getType(2);
                        dismiss();
                    } else {
                        makeShareInfo(WechatMoments.Name);
                    }

                    break;
                case R.id.popup_share_qq:
                    //3是QQ
                    if (null != onClickListener) {
                        onClickListener.getType(3);
                        dismiss();
                    } else {
                        makeShareInfo(QQ.Name);
                    }
                    break;
                case R.id.popup_share_weibo:
                    //4是微博
                    if (null != onClickListener) {
                        onClickListener.getType(4);
                        dismiss();
                    } else {
                        makeShareInfo(SinaWeibo.Name);
                    }
                    break;

                case R.id.popup_share_relay:
                    //转发
                    if (mOnRelayListener != null) {
                        mOnRelayListener.onRelay();
                        dismiss();
                    }
                    break;

                case R.id.popup_share_sms:
                    //5是短信
                    if (onClickListener != null) {
                        onClickListener.getType(5);
                        dismiss();
                    }
                    break;
                default:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Picks one of two share payloads from shareModel; name is the platform key that
     * JShareInterface routes the share to.
     */
    private void makeShareInfo(final String name) {
        if (shareModel == null) {
            dismiss();
            return;
        }
        //分享截屏图片
        if (!TextUtils.isEmpty(shareModel.getCapturePath())) {
            final File tempFile = new File(shareModel.getCapturePath());
            if (tempFile.exists()) {
                // Compression reports back through the listener, so the image share fires when
                // saveComplete is called, possibly after the dialog has already closed below; a
                // missing file sends nothing.
                FileUtils.compressImage(tempFile.getAbsolutePath(), new ISaveCompleteListener() {
                    @Override
                    public void saveComplete(File file) {
                        ShareParams params = new ShareParams();
                        // 2: 图片
                        params.setShareType(2);
                        params.setImagePath(file.getAbsolutePath());
                        JShareInterface.share(name, params, listener);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
            // Closes right away in the screenshot case, whether or not the file existed.
            dismiss();
            return;
        }

        final ShareParams params = new ShareParams();
        // 3: 网页
        params.setShareType(3);

        String title = shareModel.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // Example: a 45-character title is cut to its first 30 characters; an empty or null
            // title leaves the title unset.
            if (title.length() > 30) {
                title = title.substring(0, 30);
            }
            params.setTitle(title);
        }
        String content = shareModel.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Content is cut to 40 characters but, unlike the title, is passed to setText even
            // when empty or null.
            if (content.length() > 40) {
                content = content.substring(0, 40);
            }
        }
        params.setText(content);
        params.setUrl(shareModel.getUrl());
        //为适配微信分享，增加特殊处理
        if (Wechat.Name.equals(name) || WechatMoments.Name.equals(name)) {
            mDownImageTask = new DownImageTask(name, params);
            mDownImageTask.execute();
        } else {
            params.setImageUrl(shareModel.getThumb());
            JShareInterface.share(name, params, listener);
            dismiss();
        }
    }

    /**
     * Each of these setters takes a View visibility constant such as VISIBLE or GONE and applies
     * it to one button.
     */
    public void setWx(int visibility) {
        wxView.setVisibility(visibility);
    }

    public void setWxc(int visibility) {
        wxCView.setVisibility(visibility);
    }

    public void setSina(int visibility) {
        wbCView.setVisibility(visibility);
    }

    public void setSms(int visibility) {
        smsView.setVisibility(visibility);
    }

    public void setRelay(int visibility) {
        relayView.setVisibility(visibility);
    }

    public void setQQ(int visibility) {
        qqView.setVisibility(visibility);
    }

    //去掉窗口背后的变暗和模糊效果
    public void setBackGroundColor(int color) {
        Window window = getWindow();
        window.getWindowManager();
        // OR-ing the two flags clears both in a single call.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }

    //设置背景图
    public void setBackgroundImage(Bitmap blurredBitmap) {
        if (blurredBitmap != null) {
            // Wrapping with the app's resources lets BitmapDrawable apply the display density; a
            // null bitmap keeps the current background.
            getWindow().setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), blurredBitmap));
        }
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        // Renders the drawable stretched to the full screen size. Non-opaque drawables get
        // ARGB_8888 to keep alpha, and opaque ones get RGB_565 at 2 bytes per pixel. Example: a
        // 1080x1920 screen in ARGB_8888 needs 1080*1920*4 = 8,294,400 bytes.
        int width = CommonUtils.getScreenWidth(getContext());
        int height = CommonUtils.getScreenHeight(getContext());
        Bitmap bitmap = Bitmap
                .createBitmap(
                        width,
                        height,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public void setTitleText(String titleText) {
        if (titleView != null) {
            // A non-empty title replaces the default share-to label and its divider; empty text
            // changes nothing.
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setVisibility(View.VISIBLE);
                shareToView.setVisibility(View.GONE);
                topLineView.setVisibility(View.GONE);
                titleView.setText(titleText);
            }
        }
    }

    public void setSubTitle(String subTitleText) {
        // Performs the same swap as setTitleText, so either call hides the share-to header, and
        // both can be shown together.
        if (subTitleView != null && !TextUtils.isEmpty(subTitleText)) {
            shareToView.setVisibility(View.GONE);
            topLineView.setVisibility(View.GONE);
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitleText);
        }
    }

    private void setGravity() {
        Window win = getWindow();
        // With bottom gravity, lp.y moves the window up from the bottom edge, here by 20 pixels,
        // while the width spans the screen.
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y = 20;
        win.setAttributes(lp);
    }

    //按module显示是否转发
    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
        // Relay visibility is recomputed on each call; a null model keeps the previous visibility
        // and also makes platform clicks only dismiss.
        if (shareModel != null) {
            relayView.setVisibility(showRelay(shareModel.getModule()) ? View.VISIBLE : View.GONE);
        }
    }

    private boolean showRelay(String module) {
        if (TextUtils.isEmpty(module)) {
            return false;
        }
        // Matching is exact string equality against the resource array, so any difference in case
        // or spacing hides relay.
        String[] modules = mContext.getResources().getStringArray(R.array.show_relay_module_type);
        return Arrays.asList(modules).contains(module);
    }

    /**
     * 下载为Bitmap
     */
    class DownImageTask extends AsyncTask<String, String, Bitmap> {

        ShareParams shareParams;
        String name;

        public DownImageTask(String name, ShareParams shareParams) {
            this.shareParams = shareParams;
            this.name = name;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            try {
                // Reads shareModel when the task runs, not when it was created.
                File imgFile = Glide.with(getContext())
                        .load(shareModel.getThumb())
                        .downloadOnly(10, 10).get();

                Bitmap image = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                return image;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A failed download still shares, just without image data.
            if (bitmap != null) {
                shareParams.setImageData(bitmap);
            }
            JShareInterface.share(name, shareParams, listener);
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // cancel(true) means that if the sheet closes while the thumbnail downloads, AsyncTask
        // calls onCancelled instead of onPostExecute, so nothing is shared.
        super.dismiss();
        if (mDownImageTask != null) {
            mDownImageTask.cancel(true);
        }
    }

    /**
     * Holds the latest thumbnail download so that dismiss can cancel it.
     */
    private DownImageTask mDownImageTask;

    /**
     * Called by the relay button, which then closes the dialog.
     */
    public interface OnRelayListener {
        void onRelay();
    }
}
