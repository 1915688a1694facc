/*
 * A ListView that measures with an effectively unbounded AT_MOST height, so it reports the full
 * height of its rows and leaves scrolling to the enclosing view.
 */
package com.priratix.sportschina.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 解决了ListView嵌套ListView，列表显示不全的方法
 * 
 */
public class NoScrollListView extends ListView {
	
	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The size is shifted right by 2 to fit the 30-bit size field of a measure spec.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 以最大高度测量，使ListView完整展开
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
