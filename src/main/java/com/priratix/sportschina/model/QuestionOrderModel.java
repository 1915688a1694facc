package com.priratix.sportschina.model;

/**
 * 答题进度的一格：1 答对 -1 答错 0 未答
 */
public class QuestionOrderModel {

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
