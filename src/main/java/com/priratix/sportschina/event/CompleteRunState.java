package com.priratix.sportschina.event;

/*** 完成跑步记录上传
 */
public class CompleteRunState {
}
