package com.priratix.sportschina.model

/**
 * 新手指引
 */
open class TeachPointModel {
    /**
     * 图片的编码
     */
    var resource = ""
    /**
     * 标题
     */
    var title = ""
    /**
     * 描述
     */
    var description = ""
}
