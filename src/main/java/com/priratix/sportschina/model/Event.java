/*
 * Pairs a method name with a raw Gson JsonElement payload whose shape this class leaves open.
 */
package com.priratix.sportschina.model;

import com.google.gson.JsonElement;

public class Event {
    private String method;
    private JsonElement data;

    public String getMethod() {
        return method;
    }

    public JsonElement getData() {
        return data;
    }
}
