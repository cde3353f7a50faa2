/*
 * Holds one answer record as an immutable data class, so equals, hashCode and copy cover every
 * constructor field. It implements Serializable so an Ans can be written with Java serialization.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

/**
 * Writing an Ans also writes its nested values, so serialization succeeds only if ContentAbstract,
 * ThumbImage and User are Serializable too. Several counts are held as String and must be parsed
 * before any arithmetic.
 */
data class Ans(
    val abstract_text: String,
    val ansid: String,
    val audit_status: Int,
    val brow_count: String,
    val bury_count: Int,
    val can_delete: Boolean,
    val can_edit: Boolean,
    val comment_count: String,
    val content: String,
    val content_abstract: ContentAbstract,
    val create_time: String,
    val delete_tips: String,
    val digg_count: String,
    val disable_delete: Boolean,
    val disable_edit: Boolean,
    val display_count: String,
    val display_status: Int,
    val edit_tips: String,
    val is_ban_comment: Int,
    val is_bury: Int,
    val is_digg: Int,
    val is_essence: Int,
    val is_original: String,
    val is_star_order_accepted: Int,
    val link_url: String,
    val qingyun_status: Int,
    val read_count: String,
    val show_count: String,
    val show_text: String,
    val show_time: String,
    val star_order_id: String,
    val status: Int,
    val thumb_image_list: List<ThumbImage>,
    val user: User
):Serializable
