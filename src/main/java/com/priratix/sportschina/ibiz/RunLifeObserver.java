package com.priratix.sportschina.ibiz;

import basicinfo.model.ResultModel;

import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.model.OrunPointModel;

/**
 * desc： 跑步流程的回调观察者
 */
public interface RunLifeObserver {
    /**
     * 当跑步资源包等数据同步完毕后的回调
     *
     * @param director 跑步的控制器
     */
    void onResourceBack(RunDataProcessor director);

    /**
     * 打点成功后的回调
     *
     * @param director    跑步的控制器
     * @param e           打点的点阵信息
     * @param resultModel 打点接口的返回数据
     */
    void onClockSuccess(RunDataProcessor director, OrunPointModel e, ResultModel resultModel);

    /**
     * 当跑步准备页面初始化时的回调
     *
     * @param director 跑步的控制器
     */
    void onPrepareBack(RunDataProcessor director);

    /**
     * 同步服务器时间后的回调
     *
     * @param director 跑步的控制器
     */
    void onSyncServerTimeBack(RunDataProcessor director);
}
