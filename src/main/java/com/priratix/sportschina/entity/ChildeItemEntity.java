/*
 * Holds one public name, set once by the only constructor.
 */
package com.priratix.sportschina.entity;

public class ChildeItemEntity {

    public String name;

    public ChildeItemEntity(String name) {
        this.name = name;
    }
}
