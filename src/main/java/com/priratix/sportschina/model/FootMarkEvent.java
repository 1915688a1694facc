/*
 * Event object carrying a run track, a start time and a state code. Both constructors leave
 * runTrackModel null until setRunTrackModel is called.
 */
package com.priratix.sportschina.model;

/**
 * 定位 event
 */

public class FootMarkEvent {

    public long foot_mark_start_time = 0;
    private RunTrackModel runTrackModel;


    /**
     * This field defaults to 0 with the no-argument constructor, whereas FootMarkModel's state
     * starts at -1.
     */
    public int foot_mark_state;//0为正常，-1 为暂停，1为结束


    public RunTrackModel getRunTrackModel() {
        return runTrackModel;
    }

    public void setRunTrackModel(RunTrackModel runTrackModel) {
        this.runTrackModel = runTrackModel;
    }

    public long getFoot_mark_start_time() {
        return foot_mark_start_time;
    }

    public void setFoot_mark_start_time(long foot_mark_start_time) {
        this.foot_mark_start_time = foot_mark_start_time;
    }

    public int getFoot_mark_state() {
        return foot_mark_state;
    }

    public void setFoot_mark_state(int foot_mark_state) {
        this.foot_mark_state = foot_mark_state;
    }


    public FootMarkEvent(){

    }

    public FootMarkEvent(long start_time, int state){
        this.foot_mark_start_time= start_time;
        this.foot_mark_state = state;
    }

}
