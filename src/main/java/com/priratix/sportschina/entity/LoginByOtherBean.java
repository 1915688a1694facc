package com.priratix.sportschina.entity;

import java.io.Serializable;

/**
 * @description 第三方登录的授权信息，登录页交给绑定页（BIND_OTHER_INFO）
 */
public class LoginByOtherBean implements Serializable {
}
