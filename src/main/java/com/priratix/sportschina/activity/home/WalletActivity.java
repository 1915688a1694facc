package com.priratix.sportschina.activity.home;

import com.priratix.sportschina.activity.user.CoinActivity;

/**
 * 钱包(我的 tab 的钱包按钮, 路由 WEALTH)。
 * 钱包页就是 CoinActivity(/member/api/wallet_info, wallet_records, 提现), 这里只是它的另一个入口名。
 */
public class WalletActivity extends CoinActivity {
}
