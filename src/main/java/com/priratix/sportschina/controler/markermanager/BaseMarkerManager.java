/*
 * Adds to the grouped marker store a context used to build marker views and a keyed store of
 * update parameters that subclasses read when redrawing; its own updateMarker does nothing.
 */
package com.priratix.sportschina.controler.markermanager;

import android.util.SparseArray;

import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.model.ContextTool;

public class BaseMarkerManager extends AbsMarkerManager {

	/** Context工具 */
	protected ContextTool mContextTool;

	/** 存放更新参数 */
	protected SparseArray<Object> mValues = new SparseArray<>();


	public BaseMarkerManager(ContextTool tool) {
		mContextTool = tool;
	}


	/**
	 * 便于动态添加参数
	 */
	public final void addUpdateElement(int key, Object value) {
		mValues.append(key, value);
	}

	/**
	 * 便于动态添加参数
	 */
	public void addUpdateElements(SparseArray<Object> values) {
		// Replaces rather than merges: existing values are cleared first, so a null or empty
		// argument leaves no values at all.
		mValues.clear();
		if (values == null || values.size() <= 0) {
			return;
		}
		for (int i = 0; i < values.size(); i++) {
			int key = values.keyAt(i);
			addUpdateElement(key, values.valueAt(i));
		}
	}

	public void clearUpdateElement() {
		mValues.clear();
	}

	@Override
	public void updateMarker(Marker marker) {
	}

}
