package com.priratix.sportschina.model;

/**
 * 待发布的动态（本地 momentTable，由 MomentTaskService 上传后发到 /circle/api/send）
 */
public class MomentTaskModel {

    private long id;
    //发布类型 sendtype
    private int type;
    private String text;
    private String topicid;
    private String city;
    //地点名称
    private String address;
    //"经度,纬度"
    private String position;
    //关联的线路（"lineId|..."）
    private String lineId;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public int getStatus() {
        return status;
    }
}
