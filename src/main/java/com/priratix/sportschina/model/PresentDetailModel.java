package com.priratix.sportschina.model;

import java.util.List;

/**
 * 领取的奖励（/member/api/valid_line_reward 等）：multi 为 1 时展示 list，否则展示礼包 gift 与红包 redpack
 */
public class PresentDetailModel {
    public int multi;
    public List<PresentModel> list;
    public GiftInfoModel gift;
    public RedPackModel redpack;
}
