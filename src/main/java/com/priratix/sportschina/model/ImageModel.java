/*
 * Describes one media item by path, name, time and a video flag, and defines equality by path
 * alone.
 */
package com.priratix.sportschina.model;

import android.text.TextUtils;

public class ImageModel {
    public String path;
    public String name;
    public long time;
    public boolean video;
    public String index;

    public ImageModel(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    public ImageModel(String path, String name, long time, boolean video) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.video = video;
    }

    /**
     * Two ImageModels are equal when their path strings match, including both being null; any
     * object that fails the cast prints a stack trace and falls back to Object identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            ImageModel other = (ImageModel) o;
            return TextUtils.equals(this.path, other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
