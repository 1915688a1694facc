package com.priratix.sportschina.utils;

import java.text.DecimalFormat;

public class MathUtil {

    private static DecimalFormat sDs2 = new DecimalFormat("0.00");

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
}
