package com.priratix.sportschina.previou.shop.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商城订单详情（收货地址、订单商品、金额与快递）
 */
public class OrderDetailModel extends BaseOrderModel {
    private String orderTime;
    private double itemAmount;
    private double carriage;
    private ExpressInfoBean expressInfo;
    private ReceiptAddressBean receiptAddress;
    private List<ShoppingOrderItemBean> shoppingOrderItem;

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public double getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(double itemAmount) {
        this.itemAmount = itemAmount;
    }

    public double getCarriage() {
        return carriage;
    }

    public void setCarriage(double carriage) {
        this.carriage = carriage;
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

    public static class ExpressInfoBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ReceiptAddressBean implements Serializable {
        private String receiptName;
        private String phoneMain;
        private String address;

        public String getReceiptName() {
            return receiptName;
        }

        public void setReceiptName(String receiptName) {
            this.receiptName = receiptName;
        }

        public String getPhoneMain() {
            return phoneMain;
        }

        public void setPhoneMain(String phoneMain) {
            this.phoneMain = phoneMain;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    public static class ShoppingOrderItemBean {
        private String id;
        private int account;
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

        public CommodityInfoBean getCommodityInfo() {
            return commodityInfo;
        }

        public void setCommodityInfo(CommodityInfoBean commodityInfo) {
            this.commodityInfo = commodityInfo;
        }

        public static class CommodityInfoBean {
            private String id;
            private String name;
            private double prise;
            private String status;
            private String thumbnail;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getPrise() {
                return prise;
            }

            public void setPrise(double prise) {
                this.prise = prise;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }
        }
    }
}
