/*
 * Event holding a line id and a register id from its constructor, plus a run type that only
 * setRunType assigns.
 */
package com.priratix.sportschina.event;

/**
 * 离线轨迹上报
 */

public class ReportTraceEvent {

    private String lineId;
    private String registerId;
    /**
     * Defaults to 0. The constructor below does not set it, so callers must call setRunType to get
     * any other value.
     */
    private int runType;

    public int getRunType() {
        return runType;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public ReportTraceEvent(String lineId,String registerId) {
        this.lineId = lineId;
        this.registerId = registerId;
    }

}
