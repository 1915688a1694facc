/*
 * Shows a full-screen, non-focusable popup whose bound view, remoteClock, slides up into view when
 * shown, stays for five seconds, then slides down and dismisses the popup. openCloseRemoteClock
 * drives both directions with one 500 ms animation. It chains the closing run from the end of the
 * opening run through mHandler on the main looper. A tap on the view calls the CallBack, if one is
 * set, and dismisses at once.
 */
package com.priratix.sportschina.view.popup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.utils.AnimationUtil;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;

public class QrAssistsClockPop extends PopupWindow {


	private CallBack mCallBack;
	private Context mContext;

	@BindView(R.id.qr_clock_tv)
	TextView remoteClock;

	/**
	 * Bound to the main looper, so the delayed close runs on the UI thread whatever thread built
	 * the popup.
	 */
	private Handler mHandler;

	public QrAssistsClockPop(Context context) {
		super(context);
		mContext = context;
		mHandler = new Handler(mContext.getMainLooper());
		setUpView();
	}

	public void setCallBack(CallBack pCb) {
		mCallBack = pCb;
	}

	private void setUpView() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.pop_layout_qr_assists_clock, null, false);
		ButterKnife.bind(this, v);
		setContentView(v);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(0);
		setBackgroundDrawable(null);
		setOutsideTouchable(false);
		setFocusable(false);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		openCloseRemoteClock(View.VISIBLE);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@OnClick(R.id.qr_clock_tv)
	public void onClick(View v) {
		// Without a callback the tap does nothing, not even dismiss.
		if (null != mCallBack) {
			mCallBack.doBack(null);
			dismiss();
		}
	}


	/**
	 * 远程协助 打开关闭动画
	 */
	private synchronized void openCloseRemoteClock(final int visibility) {
		// Skips a run whose target state is already set, so a repeated call does not restart the
		// animation.
		if (remoteClock.getVisibility() == visibility) {
			return;
		}
		// Slide distance: the view starts or ends 80 dp below its resting place.
		final int heightPadding = CommonUtils.dip2px(80f);
		remoteClock.setBackground(DrawableUtil.getCornerDrawable(remoteClock.getLayoutParams().height, mContext.getResources().getColor(R.color.color_3c92f7)));
		ValueAnimator open = ValueAnimator.ofFloat(0, 1);
		AnimationUtil.startValumation(open, 500, null, new AnimationUtil.CallBack() {
			@Override
			public void start(Animator animation) {
				super.start(animation);
				if (visibility == View.VISIBLE) {
					remoteClock.setAlpha(0);
					remoteClock.setVisibility(visibility);
				}
			}

			@Override
			public void update(Object t) {
				super.update(t);
				float t1 = (float) t;
				if (visibility == View.VISIBLE) {
					remoteClock.setAlpha(t1);
					// Opening with t1 = 0.25 gives alpha 0.25 and an offset of 0.75 × 80 dp;
					// closing mirrors this, moving down as it fades.
					remoteClock.setTranslationY((1 - t1) * heightPadding);
				} else {
					remoteClock.setAlpha(1 - t1);
					remoteClock.setTranslationY(t1 * heightPadding);
				}
			}

			@Override
			public void end(Animator animatio) {
				super.end(animatio);
				if (visibility == View.VISIBLE) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							openCloseRemoteClock(View.GONE);
						}
					}, 5000);
				} else {
					// Clears every pending message on mHandler, including the delayed close,
					// before hiding the view and dismissing.
					mHandler.removeCallbacksAndMessages(null);
					remoteClock.setVisibility(visibility);
					dismiss();
				}
			}
		});
	}

}
