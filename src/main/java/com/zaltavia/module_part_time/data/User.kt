/*
 * Immutable user record whose generated equals, hashCode and copy cover all twelve properties.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

/**
 * Only avatar_url has a default, so callers may omit it; every other property is required.
 */
data class User(
    val avatar_url: String = "",
    val description: String,
    val is_cooper: Int,
    val is_followed: Boolean,
    val is_following: Boolean,
    val is_verify: Int,
    val uname: String,
    val user_auth_info: String,
    val user_auth_info_dict: UserAuthInfoDict,
    val user_id: Long,
    val user_intro: String,
    val wenda_profit_user: Int
) : Serializable
