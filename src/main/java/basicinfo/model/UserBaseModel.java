package basicinfo.model;

/**
 * 用户基础信息（登录接口 data 的公共部分，整体以 json 存入 SharedPreferences 的 "user"）
 */
public class UserBaseModel {

    /**
     * 用户id
     */
    private int uid;
    /**
     * 昵称
     */
    private String nick;
    /**
     * 头像地址
     */
    private String headface;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 性别 1 男 2 女
     */
    private String gender;
    /**
     * 生日 yyyy-MM-dd
     */
    private String birthday;
    /**
     * 真实姓名
     */
    private String truename;

    public int getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getHeadface() {
        return headface;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }
}
