/*
 * Shared constants for the shop screens. They cover intent and bundle keys, event tags, server
 * endpoint paths, integer type codes, and the status strings the server returns. Callers combine
 * these values with their own data rather than using them alone. Endpoint values that end in "="
 * or "?" expect the caller to append an id or a query string. Most paths carry no scheme or host,
 * so they must be joined to a base address before a request is made.
 */
package com.priratix.sportschina.previou.shop;

public class Const {
    public final static String PUBLIC_KEY = "public";

    public final static String TYPE_OF_ORDER_DETAIL = "type.od.order.detail";
    public final static String TYPE_OF_ENSURE_ORDER_IMMEDIATE = "type.od.ensure.order.immediate";
    public final static String TYPE_OF_ENSURE_ORDER_TROLLEY = "type.od.ensure.order.trolley";

    /**
     * Bundle key under which a serializable receipt address bean is passed;
     * EditOrderAddressActivity reads it with getSerializable.
     */
    public final static String ADDRESS_BEAN_KEY = "address_bean";

    /**
     * Tags naming particular events or requests, kept distinct from one another so handlers can
     * tell them apart.
     */
    public final static String CLOSE_BILL_TAG = "close.bill.tag";
    public final static String DELETE_GOODS_TAG = "delete.goods.tag";

    public final static String EXTRACT_GOODS_LIST_POST_TAG = "post_extract_goods";
    public final static String CASH_GOODS_LIST_POST_TAG = "post_cash_goods";

    /**
     * These two are complete addresses ending in "id=", so the goods id is concatenated directly,
     * e.g. HTTP_GET_GOODS_DETAIL + id.
     */
    public final static String HTTP_GET_GOODS_LIST = "http://203.0.113.10:8080/sportchina-web/mall/commodity/buyList.spv?id=";
    public final static String HTTP_GET_GOODS_DETAIL = "http://203.0.113.10:8080/sportchina-web/mall/commodity/buy.spv?id=";
    public final static String HTTP_GET_GOODS_TYPES = "sportchina-web/mall/app/listAllCommodityType.spv";
    public final static String HTTP_GET_TROLLEY_GOODS_COUNT = "sportchina-web/mall/app/ma/getMyShoppingCartItemAmount.spv";
    public final static String HTTP_GET_ORDER_DETAIL = "sportchina-web/mall/app/ma/getShoppingOrder.spv";

    public final static String HTTP_POST_TROLLEY_LIST = "sportchina-web/mall/app/ma/shoppingCartPage.spv";
    public final static String HTTP_POST_RECOMMEND_GOODS = "sportchina-web/mall/app/recommandCommodityPage.spv";
    public final static String HTTP_POST_DELETE_TROLLEY_GOODS = "sportchina-web/mall/app/ma/removeShopCartItems.spv";
    /**
     * Ends with "?", so the caller appends its own query parameters after it.
     */
    public final static String HTTP_POST_CREATED_PAY_ORDER = "sportchina-web/mall/app/ma/toPay.spv?";
    public final static String HTTP_POST_CLOSE_BILL = "sportchina-web/mall/app/ma/shoppingCartSettle.spv";
    public final static String HTTP_POST_ENSURE_ORDER = "sportchina-web/mall/app/ma/directPurchase.spv";
    public final static String HTTP_POST_MODIFY_AMOUNT = "sportchina-web/mall/app/ma/modifyShopCartItemAmount.spv?";
    public final static String HTTP_POST_ORDER_LIST = "sportchina-web/mall/app/ma/myShoppingOrderPage.spv";
    public final static String HTTP_POST_MODIFY_ORDER_GOODS_COUNT = "sportchina-web/mall/app/ma/modityShoppingOrderItemAmount.spv";
    public final static String HTTP_POST_REMOVE_ORDER = "sportchina-web/mall/app/ma/thoroughDeleteShoppingOrder.spv";
    public final static String HTTP_POST_MODIFY_ADDRESS = "sportchina-web/mall/app/ma/modityShoppingOrderRecepitAddress.spv";
    /**
     * The order id is appended straight after "orderId=".
     */
    public final static String HTTP_POST_ENSURE_RECEIVED_GOODS = "sportchina-web/mall/app/ma/receiptConfirm.spv?orderId=";
    public final static String HTTP_POST_GOODS_LIST_SHARE = "sportchina-web/mall/commodity/buyListShare.spv?id=";
    public final static String HTTP_POST_GOODS_DETAIL_SHARE = "sportchina-web/mall/commodity/buyShare.spv?id=";


    /**
     * Integer type codes; the two values must stay different so a type check can tell them apart.
     */
    public final static int EXTRACT_TYPE = 1;
    public final static int CASH_PRIZE_TYPE = 2;


    /**
     * Server code paired with the text shown for it.
     */
    public final static String DELETE = "DELETE";
    public final static String DELETE_VALUE = "已删除";

    /**
     * Bundle and intent keys; GOODS_ID is read as a String by EditOrderAddressActivity.
     */
    public final static String GOODS_ID = "goods.id";
    public final static String ORDER_TYPE = "order.type";
    public final static String GOODS_STATUS = "goods.status";
    public final static String ORDER_STATUS = "order.status";

    /**
     * Status codes as the server sends them; they are compared as exact, case-sensitive strings.
     */
    public final static String FINISHED = "FINISHED";//已完成
    public final static String TO_PAY = "TO_PAY";//待支付
    public final static String TO_RECEIVE = "TO_RECEIVE";//待收货
    public final static String OFF_SAIL = "OFF_SAIL";//已下架
    public final static String EXCHANGE = "EXCHANGE";//已兑换
    public final static String LUCK_DRAW = "LUCK_DRAW";//抽奖中
    public final static String PAYED = "PAYED";//已付款
    public final static String NORMAL = "NORMAL";//可购买 商品
    public final static String MALL_PURCHASE = "MALL_PURCHASE";//可购买 举手之劳

    public final static String URL = "url";




    /**
     * Banner type value for the mall.
     */
    public final static String MALL_OF_BANNER_TYPE = "MALL";

    /**
     * Share type values passed under the SHARE_TYPE key.
     */
    public static final String SIGN_IN = "SIGN_IN";//签到页面分享
    public static final String SHARE_GOODS_LIST = "SHARE_GOODS_LIST";//商品列表页面分享
    public static final String SHARE_GOODS_DETAIL = "SHARE_GOODS_DETAIL";//商品详情页面分享
    public static final String SHARE_TYPE = "SHARE_TYPE";//分享类型的键


}
