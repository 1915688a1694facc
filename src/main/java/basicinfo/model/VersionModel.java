/*
 * Holds a version-check result, with a setter and a getter for each of its six fields and no
 * logic.
 */
package basicinfo.model;

/**
 * 版本信息
 */
public class VersionModel {

    //是否有更新
    private int needupdate;
    //新版本号
    private String version;
    //内容
    private String content;
    //强制升级
    private int force;
    //更新地址
    private String url;
    //提示
    private String msg;

    public void setNeedupdate(int needupdate) {
        this.needupdate = needupdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * needupdate and force are plain ints. Nothing here limits them to 0 or 1, so callers decide
     * what a non-zero value means.
     */
    public int getNeedupdate() {
        return needupdate;
    }

    public String getVersion() {
        return version;
    }

    public int getForce() {
        return force;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }

    public String getContent() {
        return content;
    }


}
