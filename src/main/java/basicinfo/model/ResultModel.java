/*
 * Holds a server response envelope. data is kept as a raw JsonElement so each caller picks its own
 * target type; UploadHelper reads it as a list of UploadTokenModel. Several fields, such as total,
 * schema, msg, error_modal and callback, have no setters, so outside code can fill them only
 * reflectively. toString prints every field except callback.
 */
package basicinfo.model;

import com.google.gson.JsonElement;

public class ResultModel {
    private int result;
    private int error_no;
    private String error_msg;
    /**
     * An untyped JSON tree that is null when absent. uploadFile checks it for null before parsing.
     */
    private JsonElement data;

    private ExtendModel extend;

    private String msg;
    private String error_modal;
    private String schema;

    private int total;

    public void setResult(int result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public String getSchema() {
        return schema;
    }

    public int getResult() {
        return result;
    }

    public void setExtend(ExtendModel extend) {
        this.extend = extend;
    }

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public String getError_msg() {
        return error_msg;
    }

    public JsonElement getData() {
        return data;
    }

    public JsonElement getCallback() {
        return callback;
    }

    private JsonElement callback;

    public ExtendModel getExtend() {
        return extend;
    }

    public String getMsg() {
        return msg;
    }

    public String getError_modal() {
        return error_modal;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }


    @Override
    public String toString() {
        return "ResultModel{" +
                "result=" + result +
                ", error_no=" + error_no +
                ", error_msg='" + error_msg + '\'' +
                ", data=" + data +
                ", extend=" + extend +
                ", msg='" + msg + '\'' +
                ", error_modal='" + error_modal + '\'' +
                ", schema='" + schema + '\'' +
                ", total=" + total +
                '}';
    }
}
