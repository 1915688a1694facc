/*
 * Bundles a payload of any type with an optional view, a MapWrapper and the map's left and top
 * offsets.
 */
package com.priratix.sportschina.model;

import android.view.View;

import com.priratix.sportschina.controler.MapWrapper;

public class ShotModel<T> {
    public T t;
    public View view;
    public MapWrapper map;
    public float mapLeft;
    public float mapTop;

    /**
     * The shorter constructors leave view and map null and both offsets at 0.0, so code reading
     * them must allow for those defaults.
     */
    public ShotModel(T t) {
        this.t = t;
    }

    public ShotModel(T t, View view) {
        this.t = t;
        this.view = view;
    }

    public ShotModel(T t, View view, MapWrapper map, float mapLeft, float mapTop) {
        this.t = t;
        this.view = view;
        this.map = map;
        this.mapLeft = mapLeft;
        this.mapTop = mapTop;
    }
}
