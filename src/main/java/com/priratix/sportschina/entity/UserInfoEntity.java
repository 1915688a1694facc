/*
 * Holds one user's profile as private fields, each with a getter and setter and no other logic.
 * Most values, even numeric-looking ones like age, sex and height, are kept as Strings, so callers
 * parse them; fansCount and fouceCount are the only int fields. Three lists hold related records
 * of unspecified element type. The class is Serializable, so every object it holds must be
 * serializable when the whole user is written out.
 */
package com.priratix.sportschina.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息实体
 *
 */


public class UserInfoEntity implements Serializable {
    /**
     * id :
     * realName :
     * nickName :
     * sex : 0
     * birthdayDay :
     * danceYear :
     * cityName :
     * cityPathName :
     * height :
     * weight :
     * measurements :
     * strongPoint :
     * authenHoner :
     * personalSign :
     * userCompetency : 0
     * userCompetencyText :
     * icon :
     * mainPhoto :
     * idCard :
     * age :
     * fansCount : 0
     * fouceCount : 0
     * userAuthenCardType :
     * userAuthenTypeId :
     * userAuthenType :
     * userAtths : []
     * userVedio : []
     * masters : []
     */

    private String id;
    private String realName;
    private String nickName;
    /**
     * Kept as a String code such as 0 in the sample, so compare it with equals.
     */
    private String sex;
    /**
     * Birthday as text; no date parsing or format check happens here.
     */
    private String birthdayDay;
    private String danceYear;
    private String cityName;
    /**
     * Separate from cityName; setting one never changes the other.
     */
    private String cityPathName;
    /**
     * 高 用| 分割 如 160cm|176cm
     */
    private String height;
    /**
     * 体重 用| 分割 如 48kg|56kg
     */
    private String weight;
    /**
     * Measurements text stored as given, with no format enforced by this class.
     */
    private String measurements;
    private String strongPoint;
    private String authenHoner;
    /**
     * 个性签名
     */
    private String personalSign;
    /**
     * Competency code as a String; userCompetencyText is a separate field and is not derived from
     * it.
     */
    private String userCompetency;
    private String userCompetencyText;
    private String icon;
    private String mainPhoto;
    /**
     * Held as a plain String and written out with the rest of the object when serialized.
     */
    private String idCard;
    /**
     * Age is a String independent of birthdayDay; nothing here recomputes one from the other.
     */
    private String age;
    /**
     * Both counts start at 0, so an unset count reads the same as a real zero.
     */
    private int fansCount;
    private int fouceCount;
    /**
     * 用户证件类型 ，正式使用 试用  置空
     */
    private String userAuthenCardType;
    /**
     * Id of the authentication type, set independently of the userAuthenType code below.
     */
    private String userAuthenTypeId;
    /**
     * 用户认证类型,0-正式使用 ，1-试用不需要检核,2-审核
     */
    private String userAuthenType;
    /**
     * Wildcard lists: reads yield Object, and only null can be added through these references, so
     * callers cast elements or replace the whole list.
     */
    private List<?> userAtths;
    private List<?> userVedio;
    private List<?> masters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthdayDay() {
        return birthdayDay;
    }

    public void setBirthdayDay(String birthdayDay) {
        this.birthdayDay = birthdayDay;
    }

    public String getDanceYear() {
        return danceYear;
    }

    public void setDanceYear(String danceYear) {
        this.danceYear = danceYear;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityPathName() {
        return cityPathName;
    }

    public void setCityPathName(String cityPathName) {
        this.cityPathName = cityPathName;
    }

    /**
     * Returns the raw pipe-joined text; to get the parts, split on "\\|" because | is a regex
     * operator, e.g. "160cm|176cm" yields "160cm" and "176cm".
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Same pipe-joined form as height, so the same escaped split applies.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMeasurements() {
        return measurements;
    }

    public void setMeasurements(String measurements) {
        this.measurements = measurements;
    }

    public String getStrongPoint() {
        return strongPoint;
    }

    public void setStrongPoint(String strongPoint) {
        this.strongPoint = strongPoint;
    }

    public String getAuthenHoner() {
        return authenHoner;
    }

    public void setAuthenHoner(String authenHoner) {
        this.authenHoner = authenHoner;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public String getUserCompetency() {
        return userCompetency;
    }

    public void setUserCompetency(String userCompetency) {
        this.userCompetency = userCompetency;
    }

    public String getUserCompetencyText() {
        return userCompetencyText;
    }

    public void setUserCompetencyText(String userCompetencyText) {
        this.userCompetencyText = userCompetencyText;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }


    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFouceCount() {
        return fouceCount;
    }

    public void setFouceCount(int fouceCount) {
        this.fouceCount = fouceCount;
    }

    public String getUserAuthenCardType() {
        return userAuthenCardType;
    }

    public void setUserAuthenCardType(String userAuthenCardType) {
        this.userAuthenCardType = userAuthenCardType;
    }

    public String getUserAuthenTypeId() {
        return userAuthenTypeId;
    }

    public void setUserAuthenTypeId(String userAuthenTypeId) {
        this.userAuthenTypeId = userAuthenTypeId;
    }

    public String getUserAuthenType() {
        return userAuthenType;
    }

    public void setUserAuthenType(String userAuthenType) {
        this.userAuthenType = userAuthenType;
    }

    /**
     * Returns the stored reference, which is null until a setter runs.
     */
    public List<?> getUserAtths() {
        return userAtths;
    }

    /**
     * Stores the given list reference as is, so later changes to the caller's list show through
     * this object.
     */
    public void setUserAtths(List<?> userAtths) {
        this.userAtths = userAtths;
    }

    public List<?> getUserVedio() {
        return userVedio;
    }

    public void setUserVedio(List<?> userVedio) {
        this.userVedio = userVedio;
    }

    public List<?> getMasters() {
        return masters;
    }

    public void setMasters(List<?> masters) {
        this.masters = masters;
    }
}
