/*
 * Event carrying the DragScrollDetailsLayout.CurrentTargetIndex passed to its constructor. There
 * is no setter, so the status never changes after construction.
 */
package com.priratix.sportschina.event;

import com.priratix.sportschina.view.layout.DragScrollDetailsLayout;

/*** 拖拽状态变化事件
 */
public class DragStateEvent {
	
	DragScrollDetailsLayout.CurrentTargetIndex status;
	
	public DragStateEvent(DragScrollDetailsLayout.CurrentTargetIndex status) {
		this.status = status;
	}
	
	public DragScrollDetailsLayout.CurrentTargetIndex getStatus() {
		return status;
	}
	

}
