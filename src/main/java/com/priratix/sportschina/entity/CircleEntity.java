package com.priratix.sportschina.entity;

import com.priratix.sportschina.entity.dao.UserInfoBean;
import java.util.List;

/**
 * @description 运动圈动态（0 单图、1 多图、2 视频、其他纯文本）
 */
public class CircleEntity {
    private String id;
    private int type;
    private String content;
    private String topicId;
    private long createDate;
    private String time;
    private int commentsCount;
    private int shearCount;
    private int praiseCount;
    private UserInfoBean userInfo;
    private List<TendencyAttachsBean> tendencyAttachs;
    private List<VideoInfo> vedioInfos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getShearCount() {
        return shearCount;
    }

    public void setShearCount(int shearCount) {
        this.shearCount = shearCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public List<TendencyAttachsBean> getTendencyAttachs() {
        return tendencyAttachs;
    }

    public void setTendencyAttachs(List<TendencyAttachsBean> tendencyAttachs) {
        this.tendencyAttachs = tendencyAttachs;
    }

    public List<VideoInfo> getVedioInfos() {
        return vedioInfos;
    }

    public void setVedioInfos(List<VideoInfo> vedioInfos) {
        this.vedioInfos = vedioInfos;
    }
}
