/*
 * Shows a full-width, non-focusable banner built through Builder, which collects optional colours,
 * text size, text and a display time before build() inflates and styles the layout. The class
 * extends PopupWindow but puts the content in its own inner window, pop, so only the overridden
 * show methods and doDismiss act on what the user sees. showAsDropDown shows the banner under an
 * anchor and schedules doDismiss after builder.duration milliseconds. doDismiss fades the root and
 * slides it up before closing pop. A click on the root reports the simple class name of the build
 * context to the listener set through setOnPopClickListener.
 */
package com.priratix.sportschina.view.popup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnClickCommonListener;
import com.priratix.sportschina.utils.AnimationUtil;

public class NoNetPopView extends PopupWindow {
	/**
	 * The window that is actually displayed; this class gives its own superclass window no
	 * content, so all showing and closing goes through pop.
	 */
	private PopupWindow pop;
	// ---------------------------------CallBack-----------------------------------
	private OnClickCommonListener<String> mListener;// 点击监听

	// ---------------------------------Binding------------------------------------
	@BindView(R.id.tip)
	TextView mTip;
	@BindView(R.id.ll_root)
	LinearLayout mLlRoot;

	/**
	 * Kept after construction so showAsDropDown can read duration and onClick can read the
	 * context.
	 */
	private Builder builder;

	NoNetPopView(Builder builder) {
		this.builder = builder;
		setupView(builder);
	}

	private void setupView(@NonNull Builder builder) {
		View inflate = LayoutInflater.from(builder.context).inflate(R.layout.pop_no_network_layout, null, false);
		// Binding must come before the styling below, because mTip is only set once
		// ButterKnife.bind has run.
		ButterKnife.bind(this, inflate);
		pop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setAnimationStyle(0);
		pop.setOutsideTouchable(false);
		pop.setFocusable(false);

		// -1 is Builder's unset value; an unset option keeps whatever the layout defines.
		if (-1 != builder.bgColor) {
			mTip.setBackgroundColor(builder.bgColor);
		}
		if (-1 != builder.txtColor) {
			mTip.setTextColor(builder.txtColor);
		}
		if (-1 != builder.txtSize) {
			mTip.setTextSize(builder.txtSize);
		}
		if (!TextUtils.isEmpty(builder.txt)) {
			mTip.setText(builder.txt);
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		pop.showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		pop.showAsDropDown(anchor, 0, 0);
		// The Handler is created on the calling thread, so this method needs a thread with a
		// Looper, normally the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				doDismiss();
			}
		}, builder.duration);
	}

	/**
	 * 关闭/消失动画
	 */
	public void doDismiss() {
		final int height = mTip.getLayoutParams().height;
		// The value runs from 1 to 0 over 300 ms; with a height of 100 px, f = 0.5 gives alpha 0.5
		// and translationY -50, sliding the root up as it fades.
		ValueAnimator close = ValueAnimator.ofFloat(1, 0);
		AnimationUtil.startValumation(close, 300, new AccelerateInterpolator(), new AnimationUtil.CallBack() {
			@Override
			public void update(Object t) {
				super.update(t);
				float f = (float) t;
				mLlRoot.setAlpha(f);
				mLlRoot.setTranslationY(-(1 - f) * height);
			}

			@Override
			public void end(Animator animation) {
				super.end(animation);
				// Any exception from dismiss is printed and swallowed, so the animation end does
				// not throw.
				try {
					pop.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void setOnPopClickListener(OnClickCommonListener<String> pListener) {
		mListener = pListener;
	}

	@OnClick(R.id.ll_root)
	public void onClick() {
		if (null != mListener) {
			mListener.onClick(this.builder.context.getClass().getSimpleName());
		}
	}

	public static class Builder{
		Context context;
		/**
		 * -1 marks each style field as unset; duration defaults to 2000 ms.
		 */
		int bgColor = -1;
		int txtColor = -1;
		int txtSize = -1;
		String txt;
		long duration = 2000;

		public Builder setBgColor(int bgColor) {
			this.bgColor = bgColor;
			return this;
		}

		public Builder setTxtColor(int txtColor) {
			this.txtColor = txtColor;
			return this;
		}

		public Builder setTxtSize(int txtSize) {
			this.txtSize = txtSize;
			return this;
		}

		public Builder setTxt(String txt) {
			this.txt = txt;
			return this;
		}

		public Builder setDuration(long duration) {
			this.duration = duration;
			return this;
		}

		/**
		 * The context is set here, then the popup is created and styled at once from the current
		 * field values.
		 */
		public NoNetPopView build(Context context){
			this.context = context;
			return new NoNetPopView(this);
		}
	}
}
