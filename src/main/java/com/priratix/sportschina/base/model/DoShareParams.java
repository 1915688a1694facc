/*
 * Parameters for a share request: share type, points and comments, all kept as strings and fixed
 * at construction with no getters.
 */
package com.priratix.sportschina.base.model;

public class DoShareParams {
    // 分享类型
    private String typeLevel3;
    // 分享积分
    private String points;
    private String comments;
    public  DoShareParams(String typeLevel3, String points, String comments) {
        this.typeLevel3 = typeLevel3;
        this.points = points;
        this.comments = comments;
    }
}
