package com.priratix.sportschina.ibiz;

/**
 * 跑步准备页面的监听事件
 */
public interface RunPrepareAListener extends MapLocationListener {
    /**
     * 开始签到，判断可以响应的事件
     */
    void startSign();

    /**
     * 结束签到，判断可以响应的事件
     */
    void endSign();

    /**
     * 退出页面，判断可以响应的事件
     */
    void exit();

    /**
     * 导航去终点，判断可以响应的事件
     */
    void guideDest();

}
