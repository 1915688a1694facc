/*
 * Tracks the state of one download: whether it is running or paused, total and downloaded sizes,
 * and which kind of component (page or dialog) it belongs to. Every field is set and read through
 * plain getters and setters.
 */
package com.priratix.sportschina.model;

public class LineResDownModel {
    /**
     * Intended values for componentType, which defaults to 0, the same as TYPE_COMPONENT_PAGE.
     */
    public static final int TYPE_COMPONENT_PAGE = 0;
    public static final int TYPE_COMPONENT_DIALOG = 1;
    private boolean downloading;
    /**
     * Both sizes are ints with no link between them in this class; nothing keeps hasDownloadSize
     * from exceeding totalSize or going negative.
     */
    private int totalSize;
    private int hasDownloadSize;
    private int componentType;

    /**
     * Independent of downloading: the setters do not update each other, so callers decide how the
     * two flags combine.
     */
    private boolean pause;

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getHasDownloadSize() {
        return hasDownloadSize;
    }

    public void setHasDownloadSize(int hasDownloadSize) {
        this.hasDownloadSize = hasDownloadSize;
    }

    public int getComponentType() {
        return componentType;
    }

    /**
     * Any int is accepted; it is not checked against the two TYPE_COMPONENT constants.
     */
    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }
}
