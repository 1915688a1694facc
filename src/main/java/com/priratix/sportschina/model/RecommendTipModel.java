package com.priratix.sportschina.model;

/**
 * 运动信息卡片的推荐提示（MineSportInfoModel.recommend_tip，目前无字段被读取）
 */
public class RecommendTipModel {
}
