/*
 * Shows a task point's instructions (title, optional picture and description) and lets the user go
 * on either by confirming or by typing a code. setUpCommandView picks the mode: when the point
 * carries a code, a grey, disabled verify button and a code row appear, and a TextWatcher enables
 * the button once the input is non-empty; otherwise the confirm area is shown. Verify compares the
 * input with the task info's code and calls OnRightListener on a match or shows an error toast;
 * confirm calls the listener directly. The dialog does not dismiss itself after calling the
 * listener; only the close icon dismisses it.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.SingleToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点位指令
 */
public class RunCommandDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.command_pic)
    ImageView commandPic;
    @BindView(R.id.sure_fl)
    FrameLayout sureFl;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.pic_fl)
    FrameLayout picFl;
    @BindView(R.id.code_ll)
    FrameLayout codeLl;
    @BindView(R.id.code_input)
    EditText codeInput;
    @BindView(R.id.verify)
    TextView verify;

    /**
     * Used for strings, colours, Glide loading, toasts and the preview dialog.
     */
    private Context mContext;

    private OnRightListener mOnRightListener;

    /**
     * Kept from setUpCommandView for the code check and the picture tap.
     */
    private OrunPointModel mOrunPointModel;

    public RunCommandDialog(Context context) {
        this(context, R.style.DialogCenterTheme);
    }

    /**
     * Only the close listener is set here, so closing works before setUpCommandView; the other
     * listeners depend on the mode.
     */
    private RunCommandDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        setContentView(R.layout.dialog_orun_command);

        ButterKnife.bind(this);

        close.setOnClickListener(this);
    }

    /**
     * pointModel.getCode() decides the mode, while isCommandRight compares the input with the task
     * info's code.
     */
    public void setUpCommandView(OrunPointModel pointModel) {
        this.mOrunPointModel = pointModel;

        title.setText(mContext.getString(R.string.task_points));
        OrunPointModel.TaskInfo taskInfo = mOrunPointModel.getTask_info();

        if (!TextUtils.isEmpty(pointModel.getCode())) {
            // Starts disabled and grey, so an empty input cannot be submitted; mTextWatcher
            // changes both state and colour.
            verify.setEnabled(false);
            verify.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(30),
                    mContext.getResources().getColor(R.color.color_e5e5e5)));
            codeLl.setVisibility(View.VISIBLE);
            verify.setOnClickListener(this);
            codeInput.addTextChangedListener(mTextWatcher);
        } else {
            initSureLayoutView();
        }

        initPic(taskInfo.getCover());

        if (!TextUtils.isEmpty(taskInfo.getDesc())) {
            content.setText(taskInfo.getDesc());
            content.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置确认布局
     */
    private void initSureLayoutView() {
        // Called only when the point has no code, so this class never shows both the confirm area
        // and the code row.
        sure.setText(mContext.getString(R.string.isure));
        sureFl.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(20), mContext.getResources().getColor(R.color.theme_color)));
        sureFl.setOnClickListener(this);
        sureFl.setVisibility(View.VISIBLE);
    }

    /**
     * Loads like the point-detail dialog's cover, but DiskCacheStrategy.SOURCE caches only the
     * original file; an exception is printed and leaves the frame's visibility unchanged.
     */
    private void initPic(String cover) {
        if (!TextUtils.isEmpty(cover)) {
            try {
                commandPic.setOnClickListener(this);
                String path = FileUtils.getPathByName(cover,
                        CommonUtils.getRunLinePathByLineId(mContext, mOrunPointModel.getLineid()));

                Glide.with(mContext)
                        .load(path)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .crossFade(200)
                        .into(commandPic);
                picFl.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Throws IllegalArgumentException on null; a later call replaces the earlier listener.
     */
    public void setOnRightListener(OnRightListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        mOnRightListener = listener;
    }

    public interface OnRightListener {
        void onRight();
    }

    /**
     * Only onTextChanged acts: any length above zero enables verify in the theme colour, zero
     * disables it in grey. Typing one character and deleting it goes enabled, then disabled.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                verify.setEnabled(true);
                verify.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(30),
                        mContext.getResources().getColor(R.color.theme_color)));
            } else {
                verify.setEnabled(false);
                verify.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(30),
                        mContext.getResources().getColor(R.color.color_e5e5e5)));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * An exact, case-sensitive String.equals with no trimming, so "ab " does not match "ab"; a
     * null task info counts as a wrong code.
     */
    private boolean isCommandRight() {
        String input = codeInput.getText().toString();
        OrunPointModel.TaskInfo taskInfo = mOrunPointModel.getTask_info();
        return taskInfo != null && taskInfo.getCode().equals(input);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.sure_fl:
                mOnRightListener.onRight();
                break;
            case R.id.verify:
                // A wrong code keeps the dialog open with the input as typed so the user can
                // retry.
                if (isCommandRight()) {
                    mOnRightListener.onRight();
                } else {
                    SingleToastUtils.showToast(mContext, mContext.getString(R.string.error_code));
                }
                break;
            case R.id.command_pic:
                // The preview opens only if the task info still has a cover, with the path
                // resolved as in initPic.
                OrunPointModel.TaskInfo taskInfo = mOrunPointModel.getTask_info();
                if (taskInfo != null && !TextUtils.isEmpty(taskInfo.getCover())) {
                    String imgPath = FileUtils.getPathByName(
                            taskInfo.getCover(), CommonUtils.getRunLinePathByLineId(mContext, mOrunPointModel.getLineid()));
                    lookupImg(imgPath);
                }
                break;
        }
    }

    /**
     * Wraps the single path in a one-item list; the preview is shown before its data is set.
     */
    private void lookupImg(String url) {
        List<String> urls = new ArrayList<>();
        urls.add(url);
        PhotoLookupDialog mPhotoLookupDialog = new PhotoLookupDialog(mContext);
        mPhotoLookupDialog.show();
        mPhotoLookupDialog.setData(urls);
    }

    /**
     * 禁止Dialog的返回功能
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false without calling super keeps Dialog's default key handling from running.
        return false;
    }
}
