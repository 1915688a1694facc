/*
 * Holds five string fields, each with a plain getter and setter. No value is validated, trimmed or
 * converted on the way in or out.
 */
package com.priratix.sportschina.model;

public class MineHonerModel {

    private String medal_wall_cover;
    private String title;
    /**
     * acquire_num and total_num are kept as strings. Any count comparison or progress calculation
     * must parse them first and handle null or non-numeric text.
     */
    private String acquire_num;
    private String total_num;
    private String qrcode;

    public String getMedal_wall_cover() {
        return medal_wall_cover;
    }

    public void setMedal_wall_cover(String medal_wall_cover) {
        this.medal_wall_cover = medal_wall_cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAcquire_num() {
        return acquire_num;
    }

    public void setAcquire_num(String acquire_num) {
        this.acquire_num = acquire_num;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
