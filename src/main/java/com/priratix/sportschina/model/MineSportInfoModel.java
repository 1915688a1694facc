/*
 * Holds sport summary values and the nested icon, button and tip models as public fields. The
 * getters expose them without copying or conversion, and there are no setters; callers can also
 * assign the public fields directly.
 */
package com.priratix.sportschina.model;

public class MineSportInfoModel {
    public String distance;
    public String calories;
    /**
     * steps is an int while goal_steps and the other figures are strings. Comparing steps against
     * the goal therefore needs goal_steps parsed first.
     */
    public int steps;
    public String all_points;
    public String goal_steps;
    public String high;


    public LeftIconModel icon_left;
    public LeftIconModel icon_right;
    public StartOrunModel fst_btn;
    public RecommendTipModel recommend_tip;
    public StartOrunModel sec_btn;

    public LeftIconModel getIcon_left() {
        return icon_left;
    }

    public LeftIconModel getIcon_right() {
        return icon_right;
    }

    public String getGoal_steps() {
        return goal_steps;
    }

    public String getHigh() {
        return high;
    }

    public String getDistance() {
        return distance;
    }

    public String getCalories() {
        return calories;
    }

    public int getSteps() {
        return steps;
    }

    public String getAll_points() {
        return all_points;
    }

    /**
     * Returns the fst_btn field despite the start_orun name. getSec_btn is its counterpart for
     * sec_btn.
     */
    public StartOrunModel getStart_orun() {
        return fst_btn;
    }

    public RecommendTipModel getRecommend_tip() {
        return recommend_tip;
    }

    public StartOrunModel getSec_btn() {
        return sec_btn;
    }
}
