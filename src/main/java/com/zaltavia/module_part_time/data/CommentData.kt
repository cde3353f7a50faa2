package com.zaltavia.module_part_time.data

/**
 * @ClassName: CommentData
 * @Description: 评论数据
 */
class CommentData{

    var select = false
    /**
     * Count is kept as text, starting at "0", not a number.
     */
    var zan = "0"
    var desc = ""
    var name = ""

}
