/*
 * Plain public-field holder for one recommended route entry, with no behaviour of its own.
 */
package com.priratix.sportschina.model;

public class LineRecommendModel {
    public String title;//路线名字
    public String sub_title;
    public String cover;//封面
    public String desc;//描述
    public FlagModel flag;//右下角状态
    public String price;//价格
    public String schema;
}
