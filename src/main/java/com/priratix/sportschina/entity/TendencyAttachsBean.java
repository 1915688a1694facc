package com.priratix.sportschina.entity;

/**
 * @description 动态的图片附件
 */
public class TendencyAttachsBean {
    private String attachAddress;

    public String getAttachAddress() {
        return attachAddress;
    }

    public void setAttachAddress(String attachAddress) {
        this.attachAddress = attachAddress;
    }
}
