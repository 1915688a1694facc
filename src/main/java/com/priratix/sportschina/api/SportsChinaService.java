/*
 * Declares the HTTP endpoints the app calls on its backend, covering competitions, cities and
 * weather, news, the sports circle, accounts and sign-ups, team members, and the shopping mall.
 * Retrofit builds a working implementation of the interface at runtime, and each annotation there
 * says how a call maps to a request: the method, the relative path, fixed headers, query
 * parameters or a body. Every method returns an RxJava Observable of String, so callers get the
 * raw response text and do their own parsing. Most paths come from AppConstant, while the mall
 * section writes its paths inline.
 */
package com.priratix.sportschina.api;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface SportsChinaService {

    /**
     * 比赛条件查询
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.COMPETITION_LIST)
    Observable<String> getCompetition(@Body RequestBody body);

    /**
     * 城市列表查询
     */
    @GET(AppConstant.CITY_LIST)
    Observable<String> getCityList();

    /**
     * 绑定微信
     */
    @GET(AppConstant.BIND_OTHER)
    Observable<String> bindOther(@Query("telNo") String phoneNum);

    /**
     * 热门资讯 (精选)
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.TODAY_RECOMMEND)
    Observable<String> getTodayRecommend(@Body RequestBody body);

    /**
     * 热门资讯 (精选 文章)
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.CHOICE_ARTICLE)
    Observable<String> getChoiceArticle(@Body RequestBody body);

    /**
     * 热门资讯 (精选Banner)
     */
    @GET(AppConstant.SPROTS_BANNER)
    Observable<String> getChoiceBanner(@Query("newsType") String newsType);

    /**
     * 手机号码查重
     */
    @GET(AppConstant.GET_PHONE_CKECK)
    Observable<String> checkPhone(@Query("userName") String userName);

    /**
     * 运动圈
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.SPROTS_CIRCLE)
    Observable<String> getSpotrsCircle(@Body RequestBody body);

    /**
     * 我的运动圈
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.MY_SPROTS_CIRCLE)
    Observable<String> getMySportsCircle(@Body RequestBody body);

    /**
     * 城市天气
     */
    @GET(AppConstant.GET_CITY_WEATHER_INFO)
    Observable<String> getCityWeatherInfo(@Query("weatherCode") String cityCode);

    /**
     * 省城市天气
     */
    @GET(AppConstant.GET_PROVINCE_WEATHER_INFO)
    Observable<String> getProvinceWeatherInfo();

    /**
     * 个人中心我的信息
     */
    @GET(AppConstant.GET_USER_INFO)
    Observable<String> getUserInfo(@Query("userId") String userId);

    /**
     * 微信绑定账号查询
     */
    @GET(AppConstant.GET_CHECK_IS_BIND_OTHER)
    Observable<String> checkIsBindOther(@Query("openid") String openid);

    /**
     * 第三方登入
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.LOGIN_BY_OTHER)
    Observable<String> loginByOther(@Body RequestBody body);

    /**
     * 获得token
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.UPLOAD_TOKEN)
    Observable<String> getUploadToken(@Body RequestBody body);

    /**
     * 动态点赞列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.POST_PRAISE_LIST)
    Observable<String> queryPraiseList(@Body RequestBody body);

    /**
     * 动态评论列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.POST_COMMENT_LIST)
    Observable<String> getCommentList(@Body RequestBody body);

    /**
     * 动态详情
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.POST_CIRCLE_DETAIL)
    Observable<String> getCircleDetail(@Body RequestBody body);

    /**
     * 动态添加评论
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.POST_ADD_COMMENT)
    Observable<String> addComment(@Body RequestBody body);

    /**
     * 动态删除评论
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.POST_DEL_COMMENT)
    Observable<String> delComment(@Body RequestBody body);

    /**
     * 昵称检测
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.POST_NICKNAME_CKECK)
    Observable<String> checkNickName(@Body RequestBody body);

    /**
     * 用户普通登入
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.POST_LOGIN)
    Observable<String> userLogin(@Body RequestBody body);

    /**
     * 用户注册
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.POST_REGISTER)
    Observable<String> userRegister(@Body RequestBody body);

    /**
     * 用户忘记密码
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.POST_FORGET_PWD)
    Observable<String> modifyPwd(@Body RequestBody body);

    /**
     * 组队报名
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.TEAM_SIGN_UP)
    Observable<String> teamSignUp(@Body RequestBody body);

    /**
     * 个人报名
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.PERSON_SIGN_UP)
    Observable<String> personSigUp(@Body RequestBody body);

    /**
     * 通告列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.NOTICE_LIST)
    Observable<String> getNotice(@Body RequestBody body);

    /**
     * 通告竞赛组别
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.QUERY_MATCH_GROUP)
    Observable<String> getMatchGroup(@Body RequestBody body);

    /**
     * 个人报名支付
     */
    @POST(AppConstant.APPLY_PAY)
    Observable<String> personApplyPay(@Query("signupType") String signupType, @Query("signupId") String signupId);

    /**
     * This method has no Content-type header annotation, unlike queryMyMember below it. The
     * request's content type therefore comes from whatever MediaType the caller gave the
     * RequestBody. A body built from JSON text with a JSON media type is sent as JSON, while a
     * body built without a media type is sent with no declared type.
     */
    @POST(AppConstant.EDIT_MY_MEMBER)
    Observable<String> editMyMember(@Body RequestBody body);

    /**
     * 查询成员列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(AppConstant.QUERY_MY_MEMBER)
    Observable<String> queryMyMember(@Body RequestBody body);

    /**
     * 删除成员
     */
    @POST(AppConstant.REMOVE_MY_MEMBER)
    Observable<String> removeMyMember(@Body RequestBody body);

    /*****mall************************************************************************************/

    /** 获取商品列表 **/
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("sportchina-web/mall/app/recommandCommodityPage.spv")
    Observable<String> queryGoodsList(@Body RequestBody body);

    @GET("sportchina-web/mall/app/listAllCommodityType.spv")
    Observable<String> getGoodsType();

    /**
     * 获得购物车商品
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("sportchina-web/mall/app/ma/shoppingCartPage.spv")
    Observable<String> requestTrolleyList(@Body RequestBody body);

    /**
     * 修改购物车商品数量
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("sportchina-web/mall/app/ma/modifyShopCartItemAmount.spv?")
    Observable<String> requestModifyAmount(
            @Query("id") String id,
            @Query("amount") String amount
    );

    /** 删除购物车商品 */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("sportchina-web/mall/app/ma/removeShopCartItems.spv")
    Observable<String> delTrolleyGoods(@Body RequestBody body);

    /** 购物车结算订单信息 */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("sportchina-web/mall/app/ma/shoppingCartSettle.spv")
    Observable<String> handleTrolleyGoods(@Body RequestBody body);

    /** 直接购买订单申请 */
    @POST("sportchina-web/mall/app/ma/directPurchase.spv")
    Observable<String> requestEnsureOrder(@Query("commodityId") String id);

    /** 获取我的订单列表 */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("sportchina-web/mall/app/ma/myShoppingOrderPage.spv")
    Observable<String> requestOrderList(@Body RequestBody body);

    /** 获取一条订单记录 */
    @POST("sportchina-web/mall/app/ma/getShoppingOrder.spv")
    Observable<String> requestGetOrder(@Query("id") String id);

    /** 确认收货 */
    @POST("sportchina-web/mall/app/ma/receiptConfirm.spv")
    Observable<String> ensureReceivedGoods(@Query("orderId") String orderId);

    /** 彻底删除订单 */
    @POST("sportchina-web/mall/app/ma/thoroughDeleteShoppingOrder.spv")
    Observable<String> removeOrder2Dustbin(@Query("orderId") String orderId);

    /** 修改订单地址 */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("sportchina-web/mall/app/ma/modityShoppingOrderRecepitAddress.spv")
    Observable<String> modifyAddress(@Body RequestBody body);

    /** 修改订单中商品数量 */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("sportchina-web/mall/app/ma/modityShoppingOrderItemAmount.spv")
    Observable<String> modifyOrderGoodsCount(
            @Query("id") String goodsId,
            @Query("account") String account
    );

    /** 订单支付 */
    @POST("sportchina-web/mall/app/ma/toPay.spv?")
    Observable<String> createdPayOrder(@Query("orderId") String orderId);
}
