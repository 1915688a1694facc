package com.priratix.sportschina.model

/**
 * 周边功能集合
 */
class AgentModel {
    var title: String? = null // 标题
    var sub_title: String? = null // 次级标题
    var cover: String? = null // 图标链接地址
    var location: String? = null // 地点
    var id: String? = null // id
    var distance: String? = null // 距离
    var level: String? = null //难度
    var status: String? = null//状态： 报名中、参赛中等
    var schema: String? = null // 跳转链接
    var is_top: Int = 0
    var play_attr: String? = null
}
