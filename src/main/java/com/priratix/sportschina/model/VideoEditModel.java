/*
 * Holds a video path, a long time and a select flag as public fields with no accessors.
 */
package com.priratix.sportschina.model;

public class VideoEditModel {
    public String path;
    public long time;
    public boolean select;
}
