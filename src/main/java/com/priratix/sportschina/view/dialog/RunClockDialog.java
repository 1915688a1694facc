/*
 * Shows a point's details in a centred dialog (title, description and an optional cover image)
 * with one action button whose icon and label depend on the point's clock type. Builder collects
 * Options (context and dialogType) and passes them to the new dialog through apply; the public
 * constructor can also be used, leaving Options null. A setUpView overload then fills the views
 * bound in the constructor from an OrunPointModel, and show(listener) displays the dialog.
 * Pressing the action area reports the stored clock type to the listener and dismisses; tapping
 * the cover opens a photo preview; the top-right icon closes the dialog unless dialogType is 1.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.BaseInfoModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点位详情弹框
 *
 * @more 点位打卡
 */
public class RunClockDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.root)
    LinearLayout mRootView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.pic_fl)
    FrameLayout picFl;
    @BindView(R.id.action)
    TextView action;
    @BindView(R.id.action_fl)
    FrameLayout actionFl;
    @BindView(R.id.right_iv)
    ImageView right;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.content_sv)
    ScrollView contentSv;
    /**
     * Used for resources, strings, Glide loading and opening the preview dialog.
     */
    private Context mContext;
    private OnActionListener mOnActionListener;

    /**
     * Kept from setUpView so onClick can rebuild the cover path when the cover is tapped.
     */
    private BaseInfoModel mBaseInfo;
    private OrunPointModel mPointModel;
    /**
     * Saved only by the first setUpView overload and passed unchanged to
     * OnActionListener.onAction.
     */
    private String clockType;
    /**
     * Null when the dialog is built with the public constructor; both readers check for null and
     * then treat the dialog as the non-indoor case.
     */
    private Options mOptions;

    /**
     * Collects Options before the dialog exists; build creates the dialog from the stored context
     * and hands it the same Options object.
     */
    public static class Builder {
        Options mOptions = new Options();

        public Builder(Context context) {
            mOptions.context = context;
        }

        public Builder setDialogType(int dialogType) {
            mOptions.dialogType = dialogType;
            return this;
        }

        public RunClockDialog build() {
            RunClockDialog mRunClockDialog = new RunClockDialog(mOptions.context);
            mRunClockDialog.apply(mOptions);
            return mRunClockDialog;
        }
    }

    /**
     * Called from Builder.build after the constructor has already inflated and bound the views.
     */
    private void apply(Options mOptions) {
        this.mOptions = mOptions;
    }

    public RunClockDialog(Context context) {
        this(context, R.style.DialogCenterTheme);
    }

    /**
     * The layout must be set before ButterKnife.bind, because binding searches the window's decor
     * view and would not find the required views otherwise.
     */
    private RunClockDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        setContentView(R.layout.dialog_run_clock);

        ButterKnife.bind(this);
    }

    /**
     * An empty title or description leaves the layout's own text in place; the right icon is the
     * enlarge image for dialogType 1 and the close image otherwise.
     */
    public void setUpView(@NonNull OrunPointModel pointModel) {
        this.mPointModel = pointModel;
        mBaseInfo = mPointModel.getBasic_info();

        // Lets a long description scroll inside the TextView itself.
        content.setMovementMethod(new ScrollingMovementMethod());
        if (!TextUtils.isEmpty(mBaseInfo.getTitle())) {
            title.setText(mBaseInfo.getTitle());
        }
        if (!TextUtils.isEmpty(mBaseInfo.getDesc())) {
            content.setText(mBaseInfo.getDesc());
        }

        if (mOptions != null && mOptions.dialogType == 1) {
            right.setImageResource(R.mipmap.ic_indoor_map_enlarge);
        } else {
            right.setImageResource(R.mipmap.ic_dialog_clock_close);
        }

        initCover(mPointModel.getLineid());

        clockType = mPointModel.getClock_type();
        initActionView(clockType);
    }

    /**
     * Fills title, description and cover like the other overload, but makes the action a plain
     * confirm label with no icon and leaves the right icon and clockType unchanged.
     */
    public void setUpView(@NonNull OrunPointModel pointModel, boolean isUnderFoot) {
        this.mPointModel = pointModel;
        mBaseInfo = mPointModel.getBasic_info();

        if (!TextUtils.isEmpty(mBaseInfo.getTitle())) {
            title.setText(mBaseInfo.getTitle());
        }
        if (!TextUtils.isEmpty(mBaseInfo.getDesc())) {
            content.setText(mBaseInfo.getDesc());
        }
        initCover(mPointModel.getLineid());

        action.setText(mContext.getString(R.string.isure));
        actionFl.setBackground(DrawableUtil.getCornerDrawable(
                actionFl.getLayoutParams().height,
                mContext.getResources().getColor(R.color.theme_color)));
        actionFl.setOnClickListener(this);
    }

    /**
     * Each of "0", "1", "2" and "5" gets its own icon and label; "4" gets only the confirm text;
     * any other value gets the GPS label with no icon. For example, "1" puts the QR icon beside
     * the scan text.
     */
    private void initActionView(String clockType) {
        Drawable icon = null;
        switch (clockType) {
            // 任务打卡:GPS, 扫二维码，印章, 0,1,2
            case "0":
                icon = mContext.getResources().getDrawable(R.mipmap.ic_clock_gps);
                action.setText(mContext.getString(R.string.map_way_clock));
                break;
            case "1":
                icon = mContext.getResources().getDrawable(R.mipmap.ic_clock_qr);
                action.setText(mContext.getString(R.string.scan_scan));
                break;
            case "2":
                icon = mContext.getResources().getDrawable(R.mipmap.ic_clock_seal);
                action.setText(mContext.getString(R.string.stamp));
                break;
            case "4":
                action.setText(mContext.getString(R.string.isure));
                break;
            case "5":
                icon = mContext.getResources().getDrawable(R.mipmap.ic_clock_ar);
                action.setText(mContext.getString(R.string.ar));
                break;
            default:
                action.setText(mContext.getString(R.string.map_way_clock));
        }

        // setCompoundDrawables needs explicit bounds, so the icon is sized to an 18dp square, with
        // an 8dp gap before the text, both converted to pixels.
        if (icon != null) {
            icon.setBounds(0, 0, CommonUtils.dip2px(18), CommonUtils.dip2px(18));
            action.setCompoundDrawables(icon, null, null, null);
            action.setCompoundDrawablePadding(CommonUtils.dip2px(8));
        }

        // The background is built from the action area's layout height and the theme colour, and
        // the click listener is set afresh each time.
        actionFl.setBackground(DrawableUtil.getCornerDrawable(actionFl.getLayoutParams().height, mContext.getResources().getColor(R.color.theme_color)));
        actionFl.setOnClickListener(this);
    }

    /**
     * Only when the point has a cover name is the file resolved inside the line's local directory,
     * loaded, made tappable and its frame revealed; an exception leaves the frame's visibility
     * unchanged. The right icon gets its listener either way.
     */
    private void initCover(String mRunLineId) {
        if (!TextUtils.isEmpty(mBaseInfo.getCover())) {
            try {
                cover.setOnClickListener(this);
                String path = FileUtils.getPathByName(mBaseInfo.getCover(),
                        CommonUtils.getRunLinePathByLineId(mContext, mRunLineId));

                // DiskCacheStrategy.ALL caches both the source and the transformed image; the
                // cross-fade lasts 200 ms.
                Glide.with(mContext)
                        .load(path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade(200)
                        .into(cover);
                picFl.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_iv:
                // 室内导览类型不关闭弹框
                if (mOptions == null || mOptions.dialogType != 1) {
                    dismiss();
                }
                break;
            // Recomputes the same path initCover loaded, from the stored base info and line id.
            case R.id.cover:
                String imgPath = FileUtils.getPathByName(
                        mBaseInfo.getCover(), CommonUtils.getRunLinePathByLineId(mContext, mPointModel.getLineid()));
                lookupImg(imgPath);
                break;
            // The listener, if any, gets clockType before the dialog closes.
            case R.id.action_fl:
                if (mOnActionListener != null) {
                    mOnActionListener.onAction(clockType);
                }
                dismiss();
                break;
        }
    }


    public interface OnActionListener {
        void onAction(String clockType);
    }

    /**
     * A null argument keeps the listener from an earlier show call instead of clearing it.
     */
    public void show(OnActionListener mOnActionListener) {
        if (mOnActionListener != null) {
            this.mOnActionListener = mOnActionListener;
        }
        super.show();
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
     * Shared by reference between Builder and the dialog. dialogType defaults to 0, which behaves
     * as the non-indoor case.
     */
    public static class Options {
        public Context context;
        public int dialogType;  //1:用于室内导览
    }
}
