package com.priratix.sportschina.ibiz;

import com.priratix.sportschina.model.RunResourceBean;

/**
 * desc：用于跑步开始前检测接口的状态
 */
public interface ResReqResultCallback {
    /**
     * 请求到资源的成功后的回调
     *
     * @param data              获取到的资源数据包
     * @param hasResourceUpdate 当前资源包是否有修改过
     */
    void requestSuccess(RunResourceBean data, boolean hasResourceUpdate);
}
