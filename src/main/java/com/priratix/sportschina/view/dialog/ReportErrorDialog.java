/*
 * Lets the user pick an error type for the current location and report it with a screenshot. The
 * constructor binds the views and fills the error-type list. Picking an item enables the report
 * button and records an error string. Pressing report hides the list, dismisses the dialog and
 * asks the ScreenShotListener for a shot. The caller then passes the image path to
 * catchScreenShot, which shows the shot scaled inside the report panel and reopens the dialog. The
 * final confirm button passes the recorded error string to the OnConfirmListener.
 */
package com.priratix.sportschina.view.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.ReportErrorAdapter;
import com.priratix.sportschina.ibiz.OnConfirmListener;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.ibiz.ScreenShotListener;
import com.priratix.sportschina.model.SelectionModel;
import com.priratix.sportschina.utils.AnimationUtil;
import com.priratix.sportschina.utils.BitmapUtils;
import com.priratix.sportschina.utils.CommonUtils;

/**
 * description: 信息上报弹窗
 */

public class ReportErrorDialog extends Dialog {
    @BindView(R.id.error_rv)
    RecyclerView mErrorRv;
    @BindView(R.id.location_tv)
    TextView mLocationTv;
    @BindView(R.id.cancel_btn)
    Button mCancelBtn;
    @BindView(R.id.report_btn)
    Button mReportBtn;
    @BindView(R.id.close_acv)
    ImageView mCloseAcv;
    @BindView(R.id.to_report_btn)
    Button mToReportBtn;
    @BindView(R.id.error_rl)
    RelativeLayout mErrorRl;
    @BindView(R.id.shot_iv)
    ImageView mShotIv;
    @BindView(R.id.report_rl)
    RelativeLayout mReportRl;

    private Context mContext;
    private ScreenShotListener mScreenShotListener;
    private String error;

    /**
     * The only public constructor; it always applies the CenterZoomTheme style.
     */
    public ReportErrorDialog(@NonNull Context context) {
        this(context, R.style.CenterZoomTheme);

    }

    /**
     * The content view is set and bound here, so addReportElement and the list can be used before
     * show.
     */
    private ReportErrorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_report_error);
        ButterKnife.bind(this);
        mContext = context;
        setupErrorList();
    }

    /**
     * Null or empty input throws. Slashes become spaces before formatting, so "116.4/39.9" is
     * shown as "116.4 39.9" inside the cur_location string. Returns this so setup calls can be
     * chained.
     */
    public ReportErrorDialog addReportElement(String location) throws IllegalArgumentException{
        if (TextUtils.isEmpty(location))
            throw new IllegalArgumentException("lng and lat must not be null");
        mLocationTv.setText(String.format(mContext.getString(R.string.cur_location), location.replace("/", " ")));
        return this;

    }

    public ReportErrorDialog setScreenShotListener(ScreenShotListener listener) {
        this.mScreenShotListener = listener;
        return this;
    }

    private OnConfirmListener mOnConfirmListener;

    public ReportErrorDialog setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
        return this;
    }

    private void setupErrorList() {
        ReportErrorAdapter adapter = new ReportErrorAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mErrorRv.setLayoutManager(manager);
        mErrorRv.setAdapter(adapter);
        adapter.setOnItemViewClickListener(mItemViewClickListener);

    }

    /**
     * On select, error becomes content + "/" + key; for example, content "A" and key "b" give
     * "A/b", and the report button is enabled at full opacity. On deselect, error is cleared and
     * the button is disabled at half opacity.
     */
    private OnItemViewClickListener<SelectionModel> mItemViewClickListener = new OnItemViewClickListener<SelectionModel>() {
        @Override
        public void onClick(View v, SelectionModel item, int position) {
            if (item.selected) {
                error = item.content.concat("/").concat(item.key);
                mReportBtn.setAlpha(1f);
                mReportBtn.setEnabled(true);
            } else {
                mReportBtn.setAlpha(0.5f);
                mReportBtn.setEnabled(false);
                error = null;
            }
        }
    };

    @OnClick({R.id.close_acv, R.id.cancel_btn, R.id.to_report_btn, R.id.report_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
            case R.id.close_acv:
                dismiss();
                break;
            case R.id.report_btn:
                readyToShot();
                break;
            case R.id.to_report_btn:
                // Passes the current error string, which is null if no item is selected.
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.confirm(error);
                }
                break;
        }
    }

    /**
     * The error list is hidden before dismissing, so it stays hidden when catchScreenShot shows
     * the dialog again. The listener is called only after the dialog is dismissed, and it receives
     * null.
     */
    private void readyToShot() {
        mErrorRl.setVisibility(View.GONE);
        dismiss();
        if (mScreenShotListener != null) {
            mScreenShotListener.actionShot(null);
        }

    }

    public void catchScreenShot(String path) {
        mErrorRl.setVisibility(View.GONE);
        // An empty path or a failed decode returns without showing anything, and the dialog stays
        // dismissed.
        if (TextUtils.isEmpty(path)) return;
        Bitmap bitmap = BitmapUtils.inSampleSizeCompress(path, 2);
        if (bitmap == null) return;
        // Sizes the screenshot view to the full screen width and height before setting the bitmap.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mShotIv.getLayoutParams();
        params.width = CommonUtils.getScreenWidth(getContext());
        params.height = CommonUtils.getScreenHeight(getContext());
        mShotIv.setLayoutParams(params);
        mShotIv.setImageBitmap(bitmap);
        // The value goes from 0 to 1 with 300 as the duration argument. The callbacks reveal the
        // report panel and scale it down.
        AnimationUtil.startValumation(ValueAnimator.ofFloat(0f, 1f), 300, null, new AnimationUtil.CallBack() {
            @Override
            public void start(Animator animation) {
                super.start(animation);
                Window window = getWindow();
                if (window != null) {
                    // Clearing the window animations stops the themed window animation from
                    // playing when the dialog reopens.
                    window.setWindowAnimations(0);
                }
                setBackGroundColor(66000000);
                mReportRl.setVisibility(View.VISIBLE);

            }

            @Override
            public void update(Object value) {
                super.update(value);
                // Scale runs from 1.0 down to 0.85; for example, a value of 0.5 gives 1 - 0.075 =
                // 0.925.
                double scale = 1 - (Float) value * .15;
                mReportRl.setScaleX((float) scale);
                mReportRl.setScaleY((float) scale);
            }

            @Override
            public void end(Animator animation) {
                super.end(animation);
            }
        });
        show();
    }

    @Override
    public void show() {
        // After the base show, the window is resized to the display size that getSize reports.
        super.show();
        Window window = getWindow();
        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams mWindowManagerLayoutParams = getWindow().getAttributes();
            // 获取当前屏幕的尺寸
            Point mPoint = new Point();
            display.getSize(mPoint);
            mWindowManagerLayoutParams.width = mPoint.x;
            mWindowManagerLayoutParams.height = mPoint.y;
            setBackGroundColor(99000000);
            window.setAttributes(mWindowManagerLayoutParams);
        }


    }

    /**
     * The int is wrapped in a ColorDrawable and set as the window background. Nothing happens if
     * the window is null.
     */
    private void setBackGroundColor(int color) {
        Window window = getWindow();
        if (window != null) {
            ColorDrawable colorDrawable = new ColorDrawable(color);
            window.setBackgroundDrawable(colorDrawable);
        }

    }

}
