/*
 * Holds a single static RequestParam instance, created when the class loads.
 */
package com.priratix.sportschina.util;

import com.priratix.sportschina.entity.RequestParam;

/**
 * 每个接口的参数 地址 返回
 */

public class ParamsUtil {

    private static RequestParam requestParam = new RequestParam();
}
