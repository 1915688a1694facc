/*
 * Plain holder for one team list entry: id, name, status, number and cover.
 */
package com.priratix.sportschina.model;

/**
 * 团队item
 */

public class RunTeamModel {
    public String team_id; // 团队id
    public String name; // 团队名称
    public int status;
    public String number;
    public String cover;
}
