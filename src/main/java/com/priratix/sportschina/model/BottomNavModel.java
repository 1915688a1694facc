package com.priratix.sportschina.model;

/**
 * Bottom navigation item: label, type, selected state, and two ints for the normal and selected
 * looks.
 */
public class BottomNavModel {
    public String name;
    public int type;
    public boolean select;
    public int normalRes;
    public int selectRes;

}
