/*
 * Describes a paged query: a page number, a page size and a nested bag of filter strings. The
 * no-arg constructor leaves both ints at 0 and queryConditions null. The three-arg constructor
 * sets all three at once. QueryConditionsBean is static, so it can be built on its own and then
 * handed to the outer object.
 */
package com.priratix.sportschina.entity;

/**
 * @description 请求参数格式Bean
 *
 */
public class RequestParam {

    /**
     * pageNo : 0
     * pageSize : 0
     * queryConditions : {"userName":"","title":"","tendencyScope":"","recommendType":""}
     */
    /**
     * 页码    0  1  2
     */
    private int pageNo;
    /**
     * 每页条目  0  10  20
     */
    private int pageSize;
    /**
     * Null after the no-arg constructor, so readers must check it before calling its getters.
     */
    private QueryConditionsBean queryConditions;

    /**
     * Leaves pageNo and pageSize at 0 and queryConditions null until setters fill them.
     */
    public RequestParam() {
    }

    /**
     * Stores the values as given without range checks, so a negative page or size passes through
     * unchanged.
     */
    public RequestParam(int pageNo, int pageSize, QueryConditionsBean queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public QueryConditionsBean getQueryConditions() {
        return queryConditions;
    }

    public void setQueryConditions(QueryConditionsBean queryConditions) {
        this.queryConditions = queryConditions;
    }

    /**
     * Filter fields are all Strings defaulting to null; any that stay null are unset, and no value
     * is checked against the listed codes.
     */
    public static class QueryConditionsBean {
        /**
         * userName :   当前登录人id
         * title :      文章标题
         * tendencyScope :  文章显示范围  BBS CIRCLE PRO
         * recommendType :  推荐位置类型  INDEX_FOCUS INDEX_PROJECT INDEX_BANNER COMPETITION_INDEX
         */
        /**
         *  当前登录人id
         */
        private String userName;
        /**
         *  文章标题
         */
        private String title;
        /**
         *     文章显示范围  BBS CIRCLE PRO</br>
         *     动态: CIRCLE</br>
         *     全部动态: ALL</br>
         *     关注动态: FOLLCIRCLE</br>
         *     圈子动态: GROUPCIRCLE</br>
         *     热门话题: BBS</br>
         */
        private String tendencyScope;
        /**
         *   推荐位置类型  INDEX_FOCUS INDEX_PROJECT INDEX_BANNER COMPETITION_INDEX</br>
         *   首页列表 头: INDEX_BANNER</br>
         */
        private String recommendType;
        /**
         * 赛事id
         */
        private String matchId;
        /**
         * 是否是推荐赛事
         */
        private String ifRecommoend;

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getIfRecommoend() {
            return ifRecommoend;
        }

        public void setIfRecommoend(String ifRecommoend) {
            this.ifRecommoend = ifRecommoend;
        }

        public String getTendencyScope() {
            return tendencyScope;
        }

        public void setTendencyScope(String tendencyScope) {
            this.tendencyScope = tendencyScope;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRecommendType() {
            return recommendType;
        }

        /**
         * Hands the field's own current value to the setter, which is null at this point, so
         * recommendType starts null like the other fields.
         */
        public QueryConditionsBean(){
            setRecommendType(recommendType);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Accepts any string, including codes outside the listed set.
         */
        public void setRecommendType(String recommendType) {
            this.recommendType = recommendType;
        }
    }


}
