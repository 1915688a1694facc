/*
 * Groups a wallet header's data: the balance as text, an allow_withdraw int, an error with info
 * and desc, an extra button's txt, b_c, t_c and schema, and a list of withdraw amounts as strings.
 */
package com.priratix.sportschina.model;

import java.util.ArrayList;

public class WalletHeaderModel {

    public String balance;
    public int allow_withdraw;
    public WithdrawErrorBean withdraw_error;
    public ExtBtnBean ext_btn;
    public ArrayList<String> withdraw_amount;

    public static class WithdrawErrorBean {
        public String info;
        public String desc;
    }

    public static class ExtBtnBean {
        public String txt;
        public String b_c;
        public String t_c;
        public String schema;
    }
}
