/*
 * Draws a horizontal energy bar as a custom view. The left side is a circular header that can hold
 * a bitmap, beside a rounded background and a rounded fill sized by energy divided by max. The
 * constructor reads styled attributes and init builds the paints from them. The first onDraw
 * computes and caches the geometry from the view's size at that moment. An "energy/max" label is
 * drawn twice, once under the fill and once clipped to it in another color, so the part over the
 * fill stays readable.
 */
package com.priratix.sportschina.view.progress;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.CommonUtils;

public class OrunEnergyProgress extends View{
	private Context mContext;
	private Paint mTagBmpPaint;
	private RectF mTagDest;
	
	private int mTagBitmapResId;
	private int bgColor;
	/**
	 * The constructor overwrites this default with attribute 1, or 0 if that attribute is absent.
	 */
	private int mEnergy = 100;
	/**
	 * Stays zero until setProgressMax runs, and until then updateProgress rejects any positive
	 * energy.
	 */
	private int mProgressMax; // 最大能量值
	private RectF mBgRect; // 背景矩形
	private RectF mProgressFrameRect;
	private Paint mBgPaint;
	private Paint mProgressFontPaint;
	private int mProgressFontColor;
	private int mProgressTextSize;// 文字大小
	private int mProgressTextFontColor;
	private int mProgressTextBgColor;
	private TextPaint mProgressTextPaint;
	/**
	 * Stays null until updateProgress runs, and drawProgress then falls back to "0/" plus the max.
	 */
	private String progressText;
	
	/**
	 * Set once on the first draw and never cleared, so later size changes do not recompute the
	 * cached rectangles.
	 */
	private boolean isInit;

	public OrunEnergyProgress(Context context) {
		this(context, null);
	}

	public OrunEnergyProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OrunEnergyProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		Resources res = context.getResources();
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.OrunEnergyProgress);
		// Attributes are read by their position in the styleable array. A missing bitmap id gives
		// 0, and the header then shows only the filled circle.
		mTagBitmapResId = ta.getResourceId(6, 0);
		bgColor = ta.getColor(0,
				res.getColor(R.color.white));
		mProgressFontColor = ta.getColor(2,
				res.getColor(R.color.theme_color));
		mEnergy = ta.getInteger(1, 0);
		mProgressTextSize = (int) ta.getDimension(5, CommonUtils.sp2px(12));
		mProgressTextFontColor = ta.getColor(4, res.getColor(R.color.white));
		mProgressTextBgColor = ta.getColor(3, res.getColor(R.color.theme_color));
		ta.recycle();

		init();
	}

	private void init() {
		mTagBmpPaint = new Paint();

		mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBgPaint.setColor(bgColor);
		mBgPaint.setStyle(Paint.Style.FILL);

		mProgressFontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mProgressFontPaint.setColor(mProgressFontColor);
		mProgressFontPaint.setStyle(Paint.Style.FILL);

		mProgressTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mProgressTextPaint.setDither(true);
		mProgressTextPaint.setTextSize(mProgressTextSize);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Only stores the value, without checking the current energy against it or redrawing.
	 */
	public void setProgressMax(int progress) {
		if (progress <= 0) {
			throw new IllegalArgumentException("progress must large than 0");
		}
		mProgressMax = progress;
	}

	/**
	 * Only the upper bound is checked, so negative energy is accepted. For example, max 200 and
	 * energy 50 give the text "50/200".
	 */
	public void updateProgress(int energy) {
		if (energy > mProgressMax) {
			throw new IllegalArgumentException(
					"progress must not large than Max:" + mProgressMax);
		}
		mEnergy = energy;
		progressText = mEnergy + "/" + mProgressMax;
		invalidate();
	}

	/**
	 * 获取当前能量值
	 */
	public int getEnergy() {
		return mEnergy;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(!isInit){
			// The header is a square as tall as the view, pinned to the left edge.
			mTagDest = new RectF(0, 0, getHeight(), getHeight());
			
			// With density 1 and a height of 40, the left edge is 40 - 34 * 0.85 = 11.1, so the
			// background starts behind the header circle.
			mBgRect = new RectF((float) (getHeight() - (getHeight() - CommonUtils.dip2px(6)) * 0.85), CommonUtils.dip2px(3), getWidth(), getHeight() - CommonUtils.dip2px(2));
			// This frame sets both the full-scale width of the fill and the box the label is
			// centered in.
			mProgressFrameRect = new RectF(mTagDest.right + CommonUtils.dip2px(2), CommonUtils.dip2px(5), getWidth() - CommonUtils.dip2px(4), getHeight() - CommonUtils.dip2px(5));
			isInit = true;
		}
		// Order matters: each later step paints over the earlier ones.
		drawBg(canvas);
		drawHeader(canvas);
		drawProgress(canvas);
	}

	private void drawBg(Canvas canvas) {
		if (mBgRect != null) {
			canvas.drawRoundRect(mBgRect, (float) (mBgRect.height() * 0.85), (float) (mBgRect.height() * 0.85), mBgPaint);
		}
	}

	private void drawHeader(Canvas canvas) {
		canvas.drawCircle(mTagDest.width() / 2, mTagDest.width() / 2,
				mTagDest.width() / 2, mBgPaint);
		// The bitmap is decoded on every draw and scaled into the header square.
		if (0 != mTagBitmapResId) {
			Bitmap mTagBitmap = BitmapFactory.decodeResource(
					mContext.getResources(), mTagBitmapResId);
			Rect src = new Rect(0, 0, mTagBitmap.getWidth(),
					mTagBitmap.getHeight());

			canvas.drawBitmap(BitmapFactory.decodeResource(
					mContext.getResources(), mTagBitmapResId), src, mTagDest,
					mTagBmpPaint);
		}
	}

	private void drawProgress(Canvas canvas) {
		if(TextUtils.isEmpty(progressText)){
			progressText = "0/" + mProgressMax;
		}
	
		// 计算font 居中
		Rect fontRect = new Rect();
		mProgressTextPaint.getTextBounds(progressText, 0, progressText.length(), fontRect);

		// With max 200, energy 50 and a frame width of 200, the fill's right edge sits 50 px past
		// the frame's left edge.
		RectF progressRect = new RectF(mTagDest.right + CommonUtils.dip2px(2), CommonUtils.dip2px(5), 
				mProgressFrameRect.left + ((float)mEnergy/mProgressMax)*mProgressFrameRect.width(), getHeight() - CommonUtils.dip2px(5));

		mProgressTextPaint.setColor(mProgressTextBgColor);
		// The horizontal offset works out to the frame's left plus half of (frame width minus text
		// width). Adding half the text height to the frame's middle brings the text bounds near
		// the vertical center.
		canvas.drawText(progressText, 
				mProgressFrameRect.right - ((int)mProgressFrameRect.width() >> 1) - (fontRect.width() >> 1),
				mProgressFrameRect.top + ((int)mProgressFrameRect.height() >> 1) + (fontRect.height() >> 1), mProgressTextPaint);
		
		mProgressFontPaint.setColor(mProgressFontColor);
		canvas.drawRoundRect(progressRect, (float) (progressRect.height() * 0.85), (float) (progressRect.height() * 0.85), mProgressFontPaint);
	
		// 仅在进度区域内以另一种颜色重绘文字
		Path clipPath = new Path();
		clipPath.addRoundRect(progressRect, (float) (progressRect.height() * 0.85), (float) (progressRect.height() * 0.85), Path.Direction.CCW);
		// The clip stays on the canvas because nothing else is drawn after the second pass.
		canvas.clipPath(clipPath);	
		
		mProgressTextPaint.setColor(mProgressTextFontColor);
		canvas.drawText(progressText, 
				mProgressFrameRect.right - ((int)mProgressFrameRect.width() >> 1) - (fontRect.width() >> 1),
				mProgressFrameRect.top + ((int)mProgressFrameRect.height() >> 1) + (fontRect.height() >> 1), mProgressTextPaint);
		

	}
}
