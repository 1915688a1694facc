/*
 * Holds one sport record's figures as plain fields with getters, most of them text rather than
 * numbers, so any arithmetic on a score, speed or time must parse the string first and handle null
 * or a non-numeric value. Only five fields have setters: total_score, title, run_type, status and
 * rank. The rest have getters alone, so within this class they keep whatever value the object was
 * filled with, or null.
 */
package com.priratix.sportschina.model;

public class SportInfoModel {

    /**
     * Every score, time and distance value is kept as a String, so comparing two of them with
     * compareTo gives text order, not numeric order: "9" sorts after "10".
     */
    private String hint_score;
    private String basic_exp;
    private String exp;
    private String play_mode;
    private String locus_file;
    private String finish_time;
    private String avg_costtime;
    private String ext_score;
    private String deduct_score;
    private String run_score;
    private String ref_costtime;
    private String ref_score;
    private String total_score;
    private String avg_speed;
    private String title;
    private String run_type;
    private String status;
    private String rank;
    private String point_status;
    private String distance;
    private String speed;
    private String calories;
    private String costtime;
    private String high;
    private String pace;
    private String steps;
    private int show_share;

    public String getHint_score() {
        return hint_score;
    }

    public String getBasic_exp() {
        return basic_exp;
    }

    public String getExp() {
        return exp;
    }

    public String getPlay_mode() {
        return play_mode;
    }

    public String getLocus_file() {
        return locus_file;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getAvg_costtime() {
        return avg_costtime;
    }

    public String getExt_score() {
        return ext_score;
    }

    public String getDeduct_score() {
        return deduct_score;
    }

    public String getRun_score() {
        return run_score;
    }

    public String getRef_costtime() {
        return ref_costtime;
    }

    public String getRef_score() {
        return ref_score;
    }

    public String getTotal_score() {
        return total_score;
    }

    /**
     * Setting the total does not touch run_score, ext_score, deduct_score or any other field, and
     * nothing here recomputes one field from the others.
     */
    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getAvg_speed() {
        return avg_speed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRun_type() {
        return run_type;
    }

    public void setRun_type(String run_type) {
        this.run_type = run_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getPoint_status() {
        return point_status;
    }

    public String getDistance() {
        return distance;
    }

    public String getSpeed() {
        return speed;
    }

    public String getCalories() {
        return calories;
    }

    public String getCosttime() {
        return costtime;
    }

    public String getHigh() {
        return high;
    }

    public String getPace() {
        return pace;
    }

    public String getSteps() {
        return steps;
    }
}
