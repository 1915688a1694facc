/*
 * Callbacks for a run resource request. Init, success and update each deliver a RunSourceInfoModel
 * with its OrunPointModel list, failure delivers a ResultModel, and resourceParseFail takes no
 * arguments.
 */
package com.priratix.sportschina.ibiz;

import basicinfo.model.ResultModel;

import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunSourceInfoModel;

import java.util.List;

/**
 * desc：跑步资源请求引用
 */
public interface ResourceReqCallback {
    void requestInit(RunSourceInfoModel data, List<OrunPointModel> models);

    void requestSuccess(RunSourceInfoModel data, List<OrunPointModel> models);

    void requestFail(ResultModel data);

    void resourceParseFail();

    void requestUpdate(RunSourceInfoModel data, List<OrunPointModel> models);
}
