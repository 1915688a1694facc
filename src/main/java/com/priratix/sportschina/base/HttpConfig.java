/*
 * Shared integer codes for server success and failure, request codes, and payment results. The
 * payment results are success (1), failure (-1), cancel (0) and success for shopping (8).
 */
package com.priratix.sportschina.base;

/**
 * 请求与返回码
 */

public class HttpConfig {
    public static final int HTTP_SUCCESS_CODE = 250;
    public static final int HTTP_FAIL_CODE = 244;
    public static final int REQUEST_LOGIN = 129;
    public static final int REQUEST_TODAYMUSIC = 135;
    public static final int RESULT_PAY_SUCCESS_FOR_SHOPPING = 8;
    public static final int RESULT_PAY_SUCCESS = 1;
    public static final int RESULT_PAY_FAil = -1;
    public static final int RESULT_PAY_CANCLE = 0;


}
