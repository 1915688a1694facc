package com.priratix.sportschina.previou.shop.model;

/**
 * 购物车商品分页（selector 为界面上的选中状态）
 */
public class TrolleyListModel extends PageModel<TrolleyListModel.ResultBean> {

    public static class ResultBean {
        private String id;
        private int account;
        private boolean selector;
        private CommodityInfoBean commodityInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getAccount() {
            return account;
        }

        public void setAccount(int account) {
            this.account = account;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }

        public CommodityInfoBean getCommodityInfo() {
            return commodityInfo;
        }

        public void setCommodityInfo(CommodityInfoBean commodityInfo) {
            this.commodityInfo = commodityInfo;
        }

        public static class CommodityInfoBean extends OrderDetailModel.ShoppingOrderItemBean.CommodityInfoBean {
        }
    }
}
