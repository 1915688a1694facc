/*
 * Callback interface that receives a click type, either TYPE_CAMERA (0) or TYPE_PICTURE (1).
 */
package com.priratix.sportschina.event;

/** 相机点击事件
 */
public interface OnCameraClickListener {

	int TYPE_CAMERA = 0;

	int TYPE_PICTURE = 1;

	void getType(int type);

}
