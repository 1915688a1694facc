/*
 * Number formatting and exact multiplication helpers; both formatters clamp negative input to zero
 * before formatting.
 */
package com.priratix.sportschina.utils;

import java.text.DecimalFormat;

public class MathUtil {

    /**
     * Always two decimal places, e.g. 3.1 gives "3.10" and -5 gives "0.00".
     */
    private static DecimalFormat sDs2 = new DecimalFormat("0.00");

    /**
     * Up to six decimal places with trailing zeros dropped, e.g. 2.5 gives "2.5".
     */
    private static DecimalFormat sDs6 = new DecimalFormat("#.######");

    public static String decimalSave2(double value){
        if(value < 0){
            value = 0;
        }
        return sDs2.format(value);
    }

    public static String decimalSave6(double value){
        if(value < 0){
            value = 0;
        }
        return sDs6.format(value);
    }

    /** 精确乘法（旧版购物车小计 = 单价 × 数量） */
    public static double mul(double a, double b) {
        // Going through Double.toString multiplies the decimal text exactly, so 0.1 × 3 gives 0.3
        // rather than 0.30000000000000004.
        return new java.math.BigDecimal(Double.toString(a)).multiply(new java.math.BigDecimal(Double.toString(b))).doubleValue();
    }
}
