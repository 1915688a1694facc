package com.priratix.sportschina.entity;

import com.priratix.sportschina.entity.dao.UserInfoBean;

/**
 * @description 动态的评论：评论人、被回复的人（replyTo 为其 id）、内容与时间
 */
public class CommentInfoBean {
    private String id;
    private String content;
    private long createDate;
    private String replyTo;
    private CommentUserInfoBean commentUserInfo;
    private CommentUserInfoBean replyToUserInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public CommentUserInfoBean getCommentUserInfo() {
        return commentUserInfo;
    }

    public void setCommentUserInfo(CommentUserInfoBean commentUserInfo) {
        this.commentUserInfo = commentUserInfo;
    }

    public CommentUserInfoBean getReplyToUserInfo() {
        return replyToUserInfo;
    }

    public void setReplyToUserInfo(CommentUserInfoBean replyToUserInfo) {
        this.replyToUserInfo = replyToUserInfo;
    }

    /**
     * 评论人或被回复的人
     */
    public static class CommentUserInfoBean extends UserInfoBean {
    }
}
