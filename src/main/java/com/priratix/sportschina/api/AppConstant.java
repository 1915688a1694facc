/*
 * Holds the keys, request header names, server endpoint paths, display label prefixes and result
 * codes shared across the app, plus one lookup that maps a host type to a base address. Most
 * endpoint paths are relative, with no host and no leading slash, and are joined to the string
 * getHost returns. A few entries already carry a full address, and some end with a query parameter
 * name that still needs a value. Several fields are static but not final, so they can be
 * reassigned at runtime, and every reader sees the new value.
 */
package com.priratix.sportschina.api;

import java.io.File;

public class AppConstant {
    /**
     * Short lowercase keys, separate from the header-style names below: USERID is "userid" while
     * USER_ID is "X-User-ID".
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String USERID = "userid";
    public static final String URL = "url";
    /**
     * Header-style names with the X- prefix; don't confuse USER_ID with the lowercase USERID key
     * above.
     */
    public static final String USER_ID = "X-User-ID";
    public static final String CLIENT_ID = "X-Client-ID";
    public static final String LONG_TOKEN = "X-Long-Token";
    public static final String DISCOVER_ORG_ID = "orgId";
    public static final String DISCOVER_TALENT_ID = "talentId";
    public static final String DISCOVER_TALENT_ICON = "talentIcon";
    /**
     * BASE_URL is built once, at class initialization, from IP, then PORT, then the platform file
     * separator as the trailing slash, so the relative paths below join to it directly.
     */
    public static final String IP = "https://203.0.113.10";
    public static final String PORT = ":8080";
    public static final String BASE_URL = IP+PORT+ File.separator;
    public static final String COMPETITION_LIST = "sportchina-web/match/queryMatchList.spv";
    /**
     * Unlike most paths, this one is already prefixed with BASE_URL and ends at "matchId=", so
     * appending a match id gives the full address.
     */
    public static final String COMPETITION_DETAIL = BASE_URL+"sportchina-web/match/getMatchInfoPage.spv?matchId=";
    public static final String CITY_LIST = "sportchina-web/base/citys/getCitys.spv";
    public static final String BIND_OTHER = "sportchina-web/member/user/openUserBingdingTelNoCheck.spv";
    public static final String TODAY_RECOMMEND = "sportchina-web/today/recommendList.spv";
    public static final String CHOICE_ARTICLE = "sportchina-web/base/news/getNewsPage.spv";
    public static final String NORMAL_BANNER = "sportchina-web/base/bannerInfo/getBannerByType.spv";
    public static final String GET_PHONE_CKECK = "sportchina-web/member/user/checkUserName.spv";
    /**
     * SPROTS_CIRCLE and MY_SPROTS_CIRCLE hold the same path as two independent constants; editing
     * one leaves the other unchanged.
     */
    public static final String SPROTS_CIRCLE = "sportchina-web/tendency/queryTendencyListByUserName.spv";
    public static final String MY_SPROTS_CIRCLE = "sportchina-web/tendency/queryTendencyListByUserName.spv";
    public static final String GET_CITY_WEATHER_INFO = "sportchina-web/base/weather/getWeatherInfo.spv";
    public static final String GET_PROVINCE_WEATHER_INFO = "sportchina-web/base/weather/getWeatherCitys.spv";
    public static final String GET_USER_INFO = "sportchina-web/member/user/getUserMainInfo.spv";
    public static final String GET_CHECK_IS_BIND_OTHER = "sportchina-web/member/user/openIdBingdingCheck.spv";
    public static final String LOGIN_BY_OTHER = "sportchina-web/member/user/openIdLogin.spv";
    /**
     * Not final, so getHost returns whatever QINIU holds at the moment of the call, not its
     * initial value.
     */
    public static String QINIU = "http://storage.example/";
    public static final String UPLOAD_TOKEN = "sportchina-web/upload/loadUploadTokenPhone.spv";
    public static final String POST_PRAISE_LIST = "sportchina-web/tendency/queryTendencyPraises.spv";
    public static final String POST_COMMENT_LIST = "sportchina-web/tendency/queryCommentReplys.spv";
    public static final String POST_CIRCLE_DETAIL = "sportchina-web/tendency/getTendencyInfo.spv";
    public static final String POST_ADD_COMMENT = "sportchina-web/tendency/ma/addReply.spv";
    public static final String POST_DEL_COMMENT = "sportchina-web/tendency/ma/delReply.spv";
    public static final String POST_NICKNAME_CKECK = "sportchina-web/member/user/checkNickName.spv";
    public static final String POST_LOGIN = "sportchina-web/member/user/mobileLogin.spv";
    public static final String POST_REGISTER = "sportchina-web/member/user/registerUser.spv";
    public static final String POST_FORGET_PWD = "sportchina-web/member/user/mPwsdChange.spv";
    public static final String TEAM_SIGN_UP = "sportchina-web/match/ma/teamSingup.spv";
    public static final String PERSON_SIGN_UP = "sportchina-web/match/ma/personalSingup.spv";
    public static final String NOTICE_LIST = "sportchina-web/match/notice/appNoticePage.spv";
    public static final String QUERY_MATCH_GROUP = "sportchina-web/match/queryMatchGroupList.spv";
    public static final String APPLY_PAY = "sportchina-web/match/ma/topaySingup.spv";
    public static final String QUERY_MY_MEMBER = "sportchina-web/match/ma/queryMyMemberList.spv";
    public static final String REMOVE_MY_MEMBER = "sportchina-web/match/ma/delMyMember.spv";
    /**
     * Label prefixes that end with a space or a full-width colon, so a number or time appended to
     * them reads straight after the label.
     */
    public static final String DELAY_TIME = "距离报名结束还有 ";
    public static final String APPLY_OVER = "报名已结束：";
    public static final String APPLY_COUNT = "已报名人数：";
    public static final String APPLY_BEGIN = "报名开始时间：";
    public static final String EDIT_MY_MEMBER = "sportchina-web/match/ma/editMyMember.spv";
    public static final String SPROTS_BANNER = "sportchina-web/base/trunNews/listTrunNewsByType.spv";
    public static final String HTTP_GET_CONTACT_US = "sportchina-web/base/csdasystem/abourtUs.spv";
    /**
     * An absolute address written out by hand rather than built from BASE_URL, so changing IP or
     * PORT does not update it or the other hard-coded addresses.
     */
    public static final String GET_USER_PROTROL = "http://203.0.113.10:8080/sportchina-web/mobile-web/news/demand_con.jsp";
    public static final String HTTP_GET_QUESTIONS = "sportchina-web/base/csdasystem/qusetions.spv";
    public static final String HTTP_GET_TEST_NOTICE_DETAIL = "http://203.0.113.10:8080/sportchina-web/match/notice/appNoticeDetail.spv?id=";
    public static final String BIND_OTHER_INFO = "BIND_OTHER_INFO";
    /**
     * These request constants are static but not final, so any code can overwrite them; those
     * ending in "=" expect an id or card number appended.
     */
    public static String HTTP_POST_CREATECHARGE = "sportchina-web/business/chargeOrder/ma/createCharge.spv";
    public static String HTTP_POST_SEARCH_NEWS = "http://203.0.113.10:8080/sportchina-web/base/news/getNewsPage.spv";
    public static String HTTP_POST_ADD_NEWS_VIEW = "sportchina-web/base/news/addNewsView.spv?newsId=";
    public static String H5_NEWS_INNNER_PAGE = "http://203.0.113.10:8080/sportchina-web/base/news/mobile/con.spv?id=";
    public static String HTTP_GET_LUNBOBYID = "http://203.0.113.10:8080/sportchina-web/base/trunNews/showTurnNewsPage.spv?newsId=";
    public static String HTTP_POST_PAY_COUPONS = "sportchina-web/business/membershipFee/ma/payMembershipFeeByCard.spv?cardNo=";

    public static final String TEAM = "TEAM";
    public static final String PERSONAL = "PERSONAL";
    /**
     * An integer result code, kept apart from the string constants.
     */
    public static final int RESULT_BIND = 132;
    public static final String SHARE_TYPE = "SHARE_TYPE";
    public static final String SHARE_GOODS_LIST = "SHARE_GOODS_LIST";
    public static final String SHARE_GOODS_DETAIL = "SHARE_GOODS_DETAIL";
    /**
     * Switches on type: HostType.SPORTS_CHINA returns BASE_URL and HostType.QINIU returns the
     * current QINIU value. Those HostType members must be compile-time int constants to serve as
     * case labels.
     */
    public static String getHost(int type) {
        String result = "";
        switch (type) {
            case HostType.SPORTS_CHINA:
                result = BASE_URL;
                break;
            case HostType.QINIU:
                result = QINIU;
                break;
        }
        // Any other type falls through to the initial empty string, so joining a relative path to
        // it yields just the bare path with no host.
        return result;
    }
}
