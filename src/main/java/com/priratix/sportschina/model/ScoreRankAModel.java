/*
 * Holds one score-ranking response: switches for the team and personal views, the run type, the
 * ranked entries and the search tabs, each behind a plain getter and setter.
 */
package com.priratix.sportschina.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分排行榜
 */

public class ScoreRankAModel {
    private int show_team; // 是否显示团队
    private int show_person; // 是否显示个人
    private String run_type; // 跑动类型
    /**
     * getRank returns this list itself, so adding or removing entries through it changes the
     * model; setRank replaces the reference without copying it.
     */
    private ArrayList<ScoreRankModel> rank; // 个人排名
    private List<SelectTabsModel> search_tabs;

    public List<SelectTabsModel> getSearch_tabs() {
        return search_tabs;
    }

    public void setSearch_tabs(List<SelectTabsModel> search_tabs) {
        this.search_tabs = search_tabs;
    }

    public int getShow_team() {
        return show_team;
    }

    public void setShow_team(int show_team) {
        this.show_team = show_team;
    }

    public int getShow_person() {
        return show_person;
    }

    public void setShow_person(int show_person) {
        this.show_person = show_person;
    }

    public String getRun_type() {
        return run_type;
    }

    public void setRun_type(String run_type) {
        this.run_type = run_type;
    }

    public ArrayList<ScoreRankModel> getRank() {
        return rank;
    }

    public void setRank(ArrayList<ScoreRankModel> rank) {
        this.rank = rank;
    }
}
