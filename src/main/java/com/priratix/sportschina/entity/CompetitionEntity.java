/*
 * Holds one competition record as plain fields, each with a getter and setter and no logic between
 * them. Each time exists twice, as a long value and as a separate text form, and setting one never
 * updates the other. Status, statusView and countDown are also stored independently, so whoever
 * fills the object must keep them consistent. Primitive fields start at 0 and object fields at
 * null until set.
 */
package com.priratix.sportschina.entity;

/**
 * @description 赛事实体
 *
 */
public class CompetitionEntity {
    /**
     * id : 赛事id
     * stationId : 赛事类型id
     * matchName : 赛事名称
     * matchStartTime : 比赛开始时间
     * matchStartTimeStr : 比赛开始时间文本
     * matchEndTime : 比赛结束时间
     * matchEndTimeStr : 比赛结束时间文本
     * matchPlace : 比赛地点
     * singupStartTime : 报名开始时间
     * singupStartTimeStr : 报名开始时间文本
     * singupEndTime : 报名结束时间
     * singupEndTimeStr : 报名结束时间文本
     * singupUserCount : 参赛人数
     * comments : 赛事描述
     * bannerRul : 轮播大图
     * bannerRulStr : 轮播大图文本
     * thumbnail : 赛事略缩图
     * thumbnailStr : 赛事略缩图文本
     * status : 状态 (1未开始     2活动报名中     3活动正在进行     4活动结束)
     * ifRecommoend : 是否是推荐赛事 (0未投放,1已投放)
     * createBy : 创建人
     * createDate : 创建时间
     * modifyBy : 修改人
     * modifyDate : 修改时间
     * matchStation : {"id":"874657d9f40647ba9afa25bca8ddbb5c","itemCode":"1","itemName":"123","orderNo":"1"}
     * groupIds : 赛事组ids
     * countDown : 倒计时   (如果出现负数则提示活动已结束, 在活动报名时候才出现)
     */
    private String id;
    /**
     * Set independently of matchStation; nothing here copies one into the other.
     */
    private String stationId;
    private String matchName;
    /**
     * Left at 0 when never set, so a 0 read back can't be told apart from an unset time.
     */
    private long matchStartTime;
    /**
     * Display text for matchStartTime, kept in its own field and never derived from the long value
     * in this class.
     */
    private String matchStartTimeStr;
    private long matchEndTime;
    private String matchEndTimeStr;
    private String matchPlace;
    /**
     * The sign-up start and end follow the same long-plus-text pairing as the match times.
     */
    private long singupStartTime;
    private String singupStartTimeStr;
    private long singupEndTime;
    private String singupEndTimeStr;
    /**
     * Participant count held as a String, so callers must parse it before doing arithmetic; null
     * means it was never set.
     */
    private String singupUserCount;
    private String comments;
    /**
     * The banner value and its text twin bannerRulStr are set separately, like the time pairs.
     */
    private String bannerRul;
    private String bannerRulStr;
    private String thumbnail;
    private String thumbnailStr;
    /**
     *  状态 (1未开始 | 2报名中 | 3正在进行 | 4结束)
     */
    private String status;
    /**
     * Recommendation flag kept as a String code rather than a boolean, matching the 0/1 values in
     * the field comment.
     */
    private String ifRecommoend;
    private String createBy;
    /**
     * Creation and modification times are longs that stay 0 unless a setter assigns them.
     */
    private long createDate;
    private String modifyBy;
    private long modifyDate;
    /**
     * Nested station object; null until setMatchStation is called, so callers should check it
     * before reading its members.
     */
    private MatchStationBean matchStation;
    /**
     * All group ids share one String; this class does no splitting.
     */
    private String groupIds;
    /**
     * 大于0 表示未开始
     * 小于0 开始或结束
     */
    private int countDown;

    /**
     * 赛事状态解析
     */
    private String statusView;

    /**
     * Filled only through setStatusView; this class never computes it from status.
     */
    public String getStatusView() {
        return statusView;
    }

    public void setStatusView(String statusView) {
        this.statusView = statusView;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public long getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(long matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public String getMatchStartTimeStr() {
        return matchStartTimeStr;
    }

    public void setMatchStartTimeStr(String matchStartTimeStr) {
        this.matchStartTimeStr = matchStartTimeStr;
    }

    public long getMatchEndTime() {
        return matchEndTime;
    }

    public void setMatchEndTime(long matchEndTime) {
        this.matchEndTime = matchEndTime;
    }

    public String getMatchEndTimeStr() {
        return matchEndTimeStr;
    }

    public void setMatchEndTimeStr(String matchEndTimeStr) {
        this.matchEndTimeStr = matchEndTimeStr;
    }

    public String getMatchPlace() {
        return matchPlace;
    }

    public void setMatchPlace(String matchPlace) {
        this.matchPlace = matchPlace;
    }

    public long getSingupStartTime() {
        return singupStartTime;
    }

    public void setSingupStartTime(long singupStartTime) {
        this.singupStartTime = singupStartTime;
    }

    public String getSingupStartTimeStr() {
        return singupStartTimeStr;
    }

    public void setSingupStartTimeStr(String singupStartTimeStr) {
        this.singupStartTimeStr = singupStartTimeStr;
    }

    public long getSingupEndTime() {
        return singupEndTime;
    }

    public void setSingupEndTime(long singupEndTime) {
        this.singupEndTime = singupEndTime;
    }

    public String getSingupEndTimeStr() {
        return singupEndTimeStr;
    }

    public void setSingupEndTimeStr(String singupEndTimeStr) {
        this.singupEndTimeStr = singupEndTimeStr;
    }

    public String getSingupUserCount() {
        return singupUserCount;
    }

    public void setSingupUserCount(String singupUserCount) {
        this.singupUserCount = singupUserCount;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getBannerRul() {
        return bannerRul;
    }

    public void setBannerRul(String bannerRul) {
        this.bannerRul = bannerRul;
    }

    public String getBannerRulStr() {
        return bannerRulStr;
    }

    public void setBannerRulStr(String bannerRulStr) {
        this.bannerRulStr = bannerRulStr;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnailStr() {
        return thumbnailStr;
    }

    public void setThumbnailStr(String thumbnailStr) {
        this.thumbnailStr = thumbnailStr;
    }

    /**
     * Returns the code as a String, so compare it with equals against "1" to "4", not with ==.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIfRecommoend() {
        return ifRecommoend;
    }

    public void setIfRecommoend(String ifRecommoend) {
        this.ifRecommoend = ifRecommoend;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getModifyBy() {
        return modifyBy;
    }

    public void setModifyBy(String modifyBy) {
        this.modifyBy = modifyBy;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public MatchStationBean getMatchStation() {
        return matchStation;
    }

    public void setMatchStation(MatchStationBean matchStation) {
        this.matchStation = matchStation;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    /**
     * The field starts at 0, which falls in neither branch of the sign rule on the field, so 0
     * also reads as unset.
     */
    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }
}
