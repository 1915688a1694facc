/*
 * Read-only holder for one dynamic item: a username and headface image, id, type, title, cover and
 * a schema string. Only getters exist, so the private fields are set from outside normal calls,
 * for instance by reflection.
 */
package com.priratix.sportschina.model;

public class DynamicModel {
    private String headface;
    private String id;
    private String type;
    private String schema;
    private String username;
    private String title;
    private String cover;

    public String getHeadface() {
        return headface;
    }

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getSchema() {
        return schema;
    }
}
