/*
 * Request model that carries a single id string, set once at construction.
 */
package com.priratix.sportschina.base.model;

public class BaseActionById {

    private String id;

    public BaseActionById(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

}
