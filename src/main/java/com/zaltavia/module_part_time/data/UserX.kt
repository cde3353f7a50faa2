/*
 * Same twelve properties as User, but avatar_url has no default and the auth dictionary is
 * UserAuthInfoDictX, which lacks OtherAuth.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class UserX(
    val avatar_url: String,
    val description: String,
    val is_cooper: Int,
    val is_followed: Boolean,
    val is_following: Boolean,
    val is_verify: Int,
    val uname: String,
    val user_auth_info: String,
    val user_auth_info_dict: UserAuthInfoDictX,
    val user_id: Long,
    val user_intro: String,
    val wenda_profit_user: Int
) : Serializable
