package com.priratix.sportschina.previou.shop.model;

import java.util.List;

/**
 * 商城订单分页
 */
public class OrderListModel extends PageModel<OrderListModel.ResultBean> {

    public static class ResultBean extends BaseOrderModel {
        private String statusValue;
        private ExpressInfoBean expressInfo;
        private ReceiptAddressBean receiptAddress;
        private List<ShoppingOrderItemBean> shoppingOrderItem;

        public String getStatusValue() {
            return statusValue;
        }

        public void setStatusValue(String statusValue) {
            this.statusValue = statusValue;
        }

        public ExpressInfoBean getExpressInfo() {
            return expressInfo;
        }

        public void setExpressInfo(ExpressInfoBean expressInfo) {
            this.expressInfo = expressInfo;
        }

        public ReceiptAddressBean getReceiptAddress() {
            return receiptAddress;
        }

        public void setReceiptAddress(ReceiptAddressBean receiptAddress) {
            this.receiptAddress = receiptAddress;
        }

        public List<ShoppingOrderItemBean> getShoppingOrderItem() {
            return shoppingOrderItem;
        }

        public void setShoppingOrderItem(List<ShoppingOrderItemBean> shoppingOrderItem) {
            this.shoppingOrderItem = shoppingOrderItem;
        }

        public static class ExpressInfoBean extends OrderDetailModel.ExpressInfoBean {
        }

        public static class ReceiptAddressBean extends OrderDetailModel.ReceiptAddressBean {
        }

        public static class ShoppingOrderItemBean {
            private int account;
            private CommodityInfoBean commodityInfo;

            public int getAccount() {
                return account;
            }

            public void setAccount(int account) {
                this.account = account;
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
}
