/*
 * Shows a dialog pinned to the top of the screen, full width, with a share button. After show,
 * missRunnable closes it through the slide-up animation in prepareDismiss unless it is dismissed
 * within 8 seconds. An upward vertical drag of over a third of the root's height starts the same
 * animation. Tapping share calls the listener, cancels the timer and dismisses without animation.
 * dismiss removes the pending timer, so it cannot fire on a closed dialog.
 */
package com.priratix.sportschina.view.popup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.AnimationUtil;

public class ScreenShotShareDialog extends Dialog {
	// other
	private float lastX = 0;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN; move distances are measured from this point.
	 */
	private float lastY = 0;

	private View mRootView;

	// -----------------------------------CallBack-------------------------------
	private ShareTouchListener mActionListener;

	private Runnable missRunnable = new Runnable() {
		@Override
		public void run() {
			prepareDismiss();
		}
	};

	private Handler mHandler;

	private ScreenShotShareDialog(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.pop_screen_shot_share);
		setUpView();
		setting();
		// mHandler is created after setUpView, so code reached from the constructor checks it for
		// null.
		mHandler = new Handler(Looper.getMainLooper());
	}

	public ScreenShotShareDialog(Context context) {
		this(context, R.style.DialogCenterThemeLight);
	}

	private void setting() {
		Window window = getWindow();
		if (null == window) {
			return;
		}
		window.setGravity(Gravity.TOP);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		// Touches below the root's layout height count as background and are not consumed.
		final int height = mRootView.getLayoutParams().height;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			if (event.getRawY() > height) {
				// 点击背景区域
				return false;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (event.getRawY() > height) {
				// 拖动区域为背景
				return false;
			}
			float disY = Math.abs(event.getRawY() - lastY);
			float disX = Math.abs(event.getRawX() - lastX);
			// Only mostly vertical drags count; with height 300 the threshold is -100, so a drag
			// from rawY 250 up to 140 (-110) starts prepareDismiss.
			if (disY > disX) {
				if (event.getRawY() - lastY < -(height / 3)) {
					prepareDismiss();
				}
			}
			break;
		}
		return false;
	}


	private void setUpView() {
		mRootView = findViewById(R.id.root_view);
		findViewById(R.id.screen_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener the button does nothing.
				if (null != mActionListener) {
					mActionListener.actionShare();
					if (null != mHandler) {
						mHandler.removeCallbacks(missRunnable);
					}
					dismiss();
				}
			}
		});
	}

	public void setActionListener(ShareTouchListener pListener) {
		mActionListener = pListener;
	}

	// -------------------------------------Interface-------------------------------
	public interface ShareTouchListener {
		void actionShare();
	}

	@Override
	public void show() {
		super.show();
		if (null != mHandler) {
			// Auto-close 8000 ms after each show.
			mHandler.postDelayed(missRunnable, 8000);
		}
	}

	/**
	 * 关闭动画
	 */
	private void prepareDismiss() {
		final int height = mRootView.getLayoutParams().height;
		// f runs from 0 to 1 over 500 ms with acceleration: at f = 0.5 the root is moved up by
		// half its height at half opacity.
		ValueAnimator close = ValueAnimator.ofFloat(0, 1);
		AnimationUtil.startValumation(close, 500, new AccelerateInterpolator(), new AnimationUtil.CallBack() {
			@Override
			public void update(Object t) {
				super.update(t);
				float f = (float) t;
				mRootView.setTranslationY(-height * f);
				mRootView.setAlpha(1 - f);
			}

			@Override
			public void end(Animator animation) {
				super.end(animation);
				dismiss();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (null != mHandler) {
			mHandler.removeCallbacks(missRunnable);
		}
	}
}
