/*
 * Holds three strings for a status label, txt, bgc and txtc, each with a plain getter and setter
 * that check nothing, so any of them may be null.
 */
package com.priratix.sportschina.model;

public class StatusLabelModel {
    private String txt;
    private String bgc;
    private String txtc;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getBgc() {
        return bgc;
    }

    public void setBgc(String bgc) {
        this.bgc = bgc;
    }

    public String getTxtc() {
        return txtc;
    }

    public void setTxtc(String txtc) {
        this.txtc = txtc;
    }
}
