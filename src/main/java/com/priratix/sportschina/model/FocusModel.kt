/*
 * Display item with texts, cover, link, tracking event and an optional FlagModel; distance
 * defaults to empty.
 */
package com.priratix.sportschina.model

class FocusModel {
    var title: String? = null
    var sub_title: String? = null
    var cover: String? = null
    var desc: String? = null
    var schema: String? = null
    var track_event: String? = null
    var flag: FlagModel? = null
    var distance: String = ""
}
