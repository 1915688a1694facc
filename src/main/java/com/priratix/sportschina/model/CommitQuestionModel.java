package com.priratix.sportschina.model;

/**
 * 答题点提交的作答记录（gson 后作为 question 提交）
 */
public class CommitQuestionModel {

    //题目 id
    private String q;
    //作答
    private String a;
    //是否答对：1 对 0 错
    private String r;
    //得分
    private String s;
    //答错次数
    private int errorN;
    //答错需要摇一摇的次数
    private int shake_time;

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public int getErrorN() {
        return errorN;
    }

    public void setErrorN(int errorN) {
        this.errorN = errorN;
    }

    public int getShake_time() {
        return shake_time;
    }

    public void setShake_time(int shake_time) {
        this.shake_time = shake_time;
    }
}
