/*
 * Sizes a TextureView to a camera frame so that the frame's shorter side matches the width of the
 * default display, keeping the frame's proportions. setVideoSampleAspectRatio must be called
 * first: it stores the frame size, the display width and the ratio, then requests a new layout.
 * onMeasure reads those fields to set the measured size. Until a ratio is set, measuring falls
 * back to TextureView's own rules.
 */
package com.lansosdk.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class TextureRenderView extends TextureView {

	public float DONT_CARE = 0.0f;
	private double mAspectRatio = DONT_CARE;
	private int mSqueraW;//正方形的模板宽度.
	private int mCameraW = 0;
	private int mCameraH = 0;

	public TextureRenderView(Context context) {
		super(context);
	}

	public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public TextureRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setVideoSampleAspectRatio(int num, int den) {
        // Only the first call with both sides non-zero takes effect, and later calls are ignored.
        if (mCameraW ==0 || mCameraH==0) {
	       	mCameraW=num;
	       	mCameraH=den;
	       	WindowManager wm=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
	    	Display display=wm.getDefaultDisplay();
	    	Point outSize=new Point();
	    	display.getSize(outSize);
	    	// The display width is read only during this call.
	    	mSqueraW=outSize.x;
	        double aspectRatio=((double)mCameraW)/mCameraH;
	         
	        if (aspectRatio <= 0.0) {
	            throw new IllegalArgumentException();
	        }
	         
	        // Relayout is skipped when the ratio is unchanged.
	        if (mAspectRatio != aspectRatio) {
	            mAspectRatio = aspectRatio;
	            requestLayout();
	            invalidate();
	        }
       }
    }
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Both specs must give a positive size, but their modes and limits are not applied, so the
		// result may be larger than the parent.
		if (mAspectRatio != DONT_CARE) { 
	           int w = View.MeasureSpec.getSize(widthMeasureSpec);
	            int h = View.MeasureSpec.getSize(heightMeasureSpec);
	 
	            if (w > 0 && h > 0) {
	                 
	                int min = Math.min(mCameraW, mCameraH);
	                //较小的边比模板边短,要放大.
	                if(min < mSqueraW)
	                { 
	                	// For example, 1280x720 on a 1080-wide display gives f = 1080/720 = 1.5,
	                	// for a size of 1920x1080.
	                	float f=(float)mSqueraW/min;
	 
	                	int w2=(int)(mCameraW * f);
	                	int h2=(int)(mCameraH * f);
	               	 
	                 
	                setMeasuredDimension(w2,h2);
	                }
	                else{
	                	// Dividing by min/template scales the same way: 2560x1440 on 1080 gives f
	                	// ≈ 1.333, for about 1920x1080, and float truncation can drop a pixel.
	                	float f=(float)min/(float)mSqueraW;
	                	int w2=(int)(mCameraW / f);
	                	int h2=(int)(mCameraH / f);
	 
	                	setMeasuredDimension(w2,h2);
	                }
	                return;
	            } 
	        }
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * Reports this class's name to accessibility services, both here and in the node info below.
	 */
	@Override 
	public void onInitializeAccessibilityEvent(AccessibilityEvent event)
	{ 
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(TextureRenderView.class.getName());
	}
	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info)
	{
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(TextureRenderView.class.getName());
	}
	  
}
