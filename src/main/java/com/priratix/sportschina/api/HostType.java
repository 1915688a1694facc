/*
 * Integer codes that AppConstant.getHost switches on to choose a base URL.
 */
package com.priratix.sportschina.api;

public class HostType {
    public static final int QINIU = 1;
    public static final int SPORTS_CHINA = 0;
}
