/*
 * Holds page float-window settings as a wrapper whose replaceable busData holds eight fixed named
 * slots, each a Content entry.
 */
package com.zaltavia.module_video.data

data class WindowFloatConfigData(
    var busData: BusData //页面配置浮窗等信息
) {

    /**
     * Every slot is non-null, so each of the eight must have a value when built.
     */
    data class BusData(
        val index_window_left1: Content,
        val index_window_left2: Content,
        val index_window_left3: Content,
        val detail_window_left1: Content,
        val index_banner_center: Content,
        val index_window_right1: Content,
        val index_window_right2: Content,
        val index_window_right3: Content

    )

    /**
     * status and view_type are raw Ints whose meaning is not defined here.
     */
    data class Content(
        val img: String,
        val status: Int,
        val view_type: Int

    )
}
