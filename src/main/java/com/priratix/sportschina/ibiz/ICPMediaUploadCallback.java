package com.priratix.sportschina.ibiz;

/**
 * description: 上传成功的回调抽象
 */

public interface ICPMediaUploadCallback {
    /**
     * 文件上传将触发此回调
     *
     * @param t 回调的数据实体
     * @param <T> 实体模型
     */
    <T> void onMediaFileUploadAccess(T t);
}
