package com.priratix.sportschina.entity;

import com.priratix.sportschina.entity.dao.UserInfoBean;

/**
 * @description 动态的点赞人（一个用户：头像、昵称）
 */
public class PraiseInfoBean extends UserInfoBean {
}
