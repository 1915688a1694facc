package com.priratix.sportschina.model;

/**
 * 审核结果
 * 发送审核请求的时候返回空字段
 * 查询审核状态的时候返回必填字段
 * */
public class AuditResultBean {
    //    <ul>
    //        <li>status: success(审核成功)  || 0 (审核中) ||  1（审核结束） ||  -1（系统错误）</li>
    //        <li>id: 审核任务ID 当查询某条任务的时候，返回此id</li>
    //    </ul>
    public String status;
    public String id;
    public String point_id;
    public String type;
    public String score;
    public String reason;
}
