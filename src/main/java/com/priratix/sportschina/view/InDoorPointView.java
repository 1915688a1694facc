/*
 * A ViewGroup that keeps the three standard constructors and whose onLayout is empty, so any
 * children it is given are never positioned.
 */
package com.priratix.sportschina.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class InDoorPointView extends ViewGroup {

	public InDoorPointView(Context context) {
		super(context);
	}

	public InDoorPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InDoorPointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The body is empty, so this view neither measures nor places children itself.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}
}
