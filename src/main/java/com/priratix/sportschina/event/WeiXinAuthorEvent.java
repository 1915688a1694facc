/*
 * Immutable result of a WeChat authorization callback, made of a state compared against
 * AUTHORSUCCESS or AUTHORFAILURE, the returned code, and a use type. All three are fixed by the
 * constructor.
 */
package com.priratix.sportschina.event;

/*** 微信授权回调事件
 */
public class WeiXinAuthorEvent {

	private String code;
	
	public static int AUTHORSUCCESS = 1;
	
	public static int AUTHORFAILURE = -1;
	
	int state;//授权状态：1 授权成功，-1 授权失败

	private String useType;
	
	public WeiXinAuthorEvent(int state,String code,String useType) {
		this.state = state;
		this.code = code;
		this.useType = useType;
	}

	public String getUseType() {
		return useType;
	}

	public int getState() {
		return state;
	}

	public String getCode() {
		return code;
	}
}
