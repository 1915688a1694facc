/*
 * Carries the three inputs of a new comment; the constructor takes tendencyId first, then replyTo,
 * then content.
 */
package com.priratix.sportschina.entity;

/**
 * @description 添加评论封装实体
 * 
 */
public class AddCommentParam {

	/**
	 * 内容
	 */
	public String content;
	/**
	 * 回复对象id
	 */
	public String replyTo;
	/**
	 * 评论id (文章id)
	 */
	public String tendencyId;

	public AddCommentParam(String tendencyId, String replyTo, String content) {
		this.tendencyId = tendencyId;
		this.replyTo = replyTo;
		this.content = content;
	}

}
