package basicinfo.model;

import android.text.TextUtils;

import basicinfo.utils.Base64;

/**
 * 接口返回的 extend 字段：空视图/错误视图的展示信息
 * {title, desc, btn, icon, schema, target:{t,v,m}}
 */
public class ExtendModel {

    private String title;
    private String desc;
    private String btn;
    /**
     * 图标：本地资源id(Integer) 或 服务端给出的图标名/地址(String)
     */
    private Object icon;
    private String schema;
    private Target target;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public Object getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    /**
     * 点击按钮后的路由；没有 schema 时由 target 还原：
     * WEBVIEW 直接返回地址，其余为 orun://m/base64(v)（'/' 换成 '_'）
     */
    public String getSchema() {
        if (!TextUtils.isEmpty(schema)) {
            return schema;
        }
        if (target != null && !TextUtils.isEmpty(target.getM())) {
            String m = target.getM();
            String v = target.getV();
            if ("WEBVIEW".equals(m)) {
                return v;
            }
            if (TextUtils.isEmpty(v)) {
                return "orun://" + m;
            }
            return "orun://" + m + "/" + Base64.encode(v.getBytes()).replace("/", "_");
        }
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    @Override
    public String toString() {
        return "ExtendModel{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", btn='" + btn + '\'' +
                ", icon=" + icon +
                ", schema='" + schema + '\'' +
                ", target=" + target +
                '}';
    }
}
