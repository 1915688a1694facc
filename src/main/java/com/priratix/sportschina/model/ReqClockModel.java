package com.priratix.sportschina.model;

import java.util.List;

/**
 * 打卡结果（/sport/api/orun_clock）：task 为获得的拼图碎片
 */
public class ReqClockModel {

    private List<TaskBean> task;

    public List<TaskBean> getTask() {
        return task;
    }

    public static class TaskBean {
        //获得的碎片序号
        private int get_order;

        public int getGet_order() {
            return get_order;
        }
    }
}
