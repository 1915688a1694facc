/*
 * Data for a configurable dialog: text, buttons, an auto-next option and a source.
 */
package com.priratix.sportschina.model

import java.util.ArrayList

/**
 * 可配置样式的弹框dialog数据
 */
class CBKModel {
    /**
     * Setters are private and the class never assigns them, so other code can only read these.
     */
    var source: String? = null
        private set

    var type: String? = null
        private set
    var text: TextModel? = null
        private set
    var button: ArrayList<FlagModel>? = null
        private set
    var ext: ExtModel? = null
        private set
    val source_type: Int? = 0

    class ExtModel {
        var auto_next = 0//1、是   0、否
            private set
    }

    class TextModel {
        val title: String? = ""
        val subtitle: String? = ""
    }

}
