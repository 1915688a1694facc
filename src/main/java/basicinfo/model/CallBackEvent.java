package basicinfo.model;

/**
 * 接口返回 callback 字段时通过 EventBus 发出的事件
 */
public class CallBackEvent {

    /**
     * callback 的 json 文本
     */
    private String callback;

    /**
     * 产生该 callback 的接口路径
     */
    private String runUrl;

    public CallBackEvent(String callback, String runUrl) {
        this.callback = callback;
        this.runUrl = runUrl;
    }

    public String getCallback() {
        return callback;
    }

    public String getRunUrl() {
        return runUrl;
    }
}
