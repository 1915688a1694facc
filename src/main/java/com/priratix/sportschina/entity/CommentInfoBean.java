package com.priratix.sportschina.entity;

/**
 * @description 动态的评论
 */
public class CommentInfoBean {
}
