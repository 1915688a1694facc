/*
 * Subclasses the JPush common service without adding or changing any behaviour.
 */
package com.priratix.sportschina.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
