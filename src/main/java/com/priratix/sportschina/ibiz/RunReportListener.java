package com.priratix.sportschina.ibiz;

/**
 * desc：  跑步过程中调用的服务端的同步的数据上报的接口处理
 * 如服务器的返回
 */
public interface RunReportListener {
    /**
     * 服务端请求的数据返回
     *
     * @param t 服务端响应返回的模型
     */
    <T> void actionReport(T t);
}
