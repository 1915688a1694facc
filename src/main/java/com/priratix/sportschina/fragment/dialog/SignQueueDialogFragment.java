/*
 * Shows a modal dialog with a title, a message, a close icon and a retry button. Outside taps and
 * the back key do not dismiss it, so only the close icon does. Pressing retry calls the registered
 * callback, then disables and greys the button. A handler on the main looper then counts down in
 * the button label, showing 5 down to 1 one second apart, and re-enables the button after five
 * seconds. onDestroy drops any pending countdown step.
 */
package com.priratix.sportschina.fragment.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.DrawableUtil;

public class SignQueueDialogFragment extends DialogFragment{

    public static final String TAG = "SignQueueDialogFragment";

    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_msg)
    TextView msg;
    @BindView(R.id.tv_retry)
    TextView retry;

    /**
     * May stay null; retry clicks still start the countdown without it.
     */
    private OnRetryCallBack mOnRetryCallBack;

    /**
     * Countdown length in milliseconds, reduced by 1000 per tick and restored to this value when
     * the countdown ends.
     */
    private long totalTime = 6 * 1000;

    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is not used.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.run_dialog_fragment_sign_queue, null, false);

        ButterKnife.bind(this, view);

        doInit();

        setupView();

        return view;
    }

    private void doInit() {
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes both its down and up events, which stops the
        // back key from dismissing the dialog. Other keys are passed on.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        mHandler = new Handler(Looper.getMainLooper());
    }

    private void setupView() {
        // Sizes the rounded background from the declared layout height, so the button's height
        // must be set in its layout params.
        retry.setBackground(DrawableUtil.getCornerDrawable(retry.getLayoutParams().height, getResources().getColor(R.color.theme_color)));
    }

    public void setOnRetryCallBack(OnRetryCallBack onRetryCallBack) {
        mOnRetryCallBack = onRetryCallBack;
    }

    @OnClick({R.id.iv_close, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.tv_retry:
                if (mOnRetryCallBack != null) {
                    mOnRetryCallBack.retry();
                }

                // Disabling the button blocks repeat clicks during the countdown, which would call
                // the callback again and start a second tick chain.
                retry.setEnabled(false);
                retry.setBackground(DrawableUtil.getCornerDrawable(retry.getLayoutParams().height, getResources().getColor(R.color.color_e5e5e5)));
                // The first tick runs at once. Starting from 6000, it shows "(5)", and later ticks
                // show 4, 3, 2 and 1 before the button is re-enabled.
                mHandler.postDelayed(mDownRunnable, 0);
                break;
        }
    }

    private Runnable mDownRunnable = new Runnable() {
        @Override
        public void run() {
            totalTime -= 1000;
            // Exact equality works because 6000 only ever drops in steps of 1000.
            if (totalTime == 0) {
                mHandler.removeCallbacks(this);
                totalTime = 6 * 1000;
                retry.setEnabled(true);
                retry.setText(getString(R.string.retry_queue));
                retry.setBackground(DrawableUtil.getCornerDrawable(retry.getLayoutParams().height, getResources().getColor(R.color.theme_color)));
            } else {
                retry.setText(getString(R.string.retry_queue).concat("(").concat(String.valueOf(totalTime / 1000)).concat(")"));
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops a pending tick from touching the views or resources after the fragment is gone.
        mHandler.removeCallbacks(mDownRunnable);
    }

    public interface OnRetryCallBack {
        void retry();
    }
}
