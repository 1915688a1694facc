/*
 * Groups one sport-data result (reward token, popup, gift, share info, red packet, result and form
 * info, and result points) behind getters.
 */
package com.priratix.sportschina.model;

import java.util.List;

public class SportDataResultModel {
    private String reward_token;
    private LaunchModel pop;
    private GiftInfoModel giftinfo;
    /**
     * shareinfo is the only field with a setter, so it alone can be replaced after the object
     * exists; the other fields keep whatever they were filled with.
     */
    private ShareModel shareinfo;
    private RedPackModel redpack;
    private SportInfoModel result_info;
    private UserSportInfoModel form_info;
    private List<SportPointsModel> result_points;

    public String getReward_token() {
        return reward_token;
    }

    public LaunchModel getPop() {
        return pop;
    }

    public GiftInfoModel getGiftinfo() {
        return giftinfo;
    }

    public RedPackModel getRedpack() {
        return redpack;
    }

    public ShareModel getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(ShareModel shareinfo) {
        this.shareinfo = shareinfo;
    }

    public SportInfoModel getResult_info() {
        return result_info;
    }

    public UserSportInfoModel getForm_info() {
        return form_info;
    }

    /**
     * Returns the held list itself, or null when none was set.
     */
    public List<SportPointsModel> getResult_points() {
        return result_points;
    }

}
