package basicinfo.http;

import basicinfo.model.ResultModel;

public class SimpleHttpListener implements OkHttpHelper.HttpResultListener {
    /**
     * 上传下载进度
     *
     * @param percent 百分比
     * @param total   总数
     */
    @Override
    public void onProgress(long percent, long total) {

    }

    /**
     * 请求成功
     *
     * @param model 返回的数据
     */
    @Override
    public void onSuccess(ResultModel model) {

    }

    /**
     * 请求失败
     *
     * @param e     异常数据
     * @param model 返回的数据
     */
    @Override
    public void onFailure(Exception e, ResultModel model) {

    }

    /**
     * 请求结束
     *
     * @param result 传入的json格式
     */
    @Override
    public void onFinish(String result) {

    }

}
