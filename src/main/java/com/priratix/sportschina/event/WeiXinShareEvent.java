package com.priratix.sportschina.event;

/*** 微信分享回执事件
 */
public class WeiXinShareEvent {
}
