package com.priratix.sportschina.view.label;

/**
 * One selectable label of a label list: a text to show and the id it stands for
 * (parsed from "name/id" strings).
 */
public class Label {
    private String id;
    private String name;

    public Label() {
    }

    public Label(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
