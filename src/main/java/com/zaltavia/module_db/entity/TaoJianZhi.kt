/*
 * A Serializable, mutable bean for one post. HomeViewModel builds these from part_time_home.json
 * through GsonUtil, so the property names are the JSON keys read, and each string starts empty
 * rather than null.
 */
package com.zaltavia.module_db.entity

import java.io.Serializable

/**
 * A post of the part-time home feed, in one category (微头条, 资讯), as the asset part_time_home.json holds it.
 * Counts and time the data leaves empty are filled in when the post is first shown.
 */
class TaoJianZhi : Serializable {
    var category = ""
    var title = ""
    var author = ""
    var content = ""
    /**
     * The only property that may be null; every other string starts as an empty string.
     */
    var img: String? = null
    var zan = ""
    var collect = ""
    var comment = ""
    var num = ""
    var time = ""
    var select = false
}
