/*
 * Event holding a line id and a register id set by the constructor, plus a run type that only
 * setRunType assigns.
 */
package com.priratix.sportschina.event;

/**
 * 团队挖矿积分上报
 */

public class ReportPointEvent {

    private String lineId;
    private String registerId;
    /**
     * Stays 0 until setRunType is called, because the constructor leaves it unset.
     */
    private int runType;

    public ReportPointEvent(String lineId,String registerId) {
        this.lineId = lineId;
        this.registerId = registerId;
    }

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

}
