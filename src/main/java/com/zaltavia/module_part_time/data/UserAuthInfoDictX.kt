/*
 * Auth details nested in UserX: the two strings of UserAuthInfoDict, without OtherAuth.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class UserAuthInfoDictX(
    val auth_info: String,
    val auth_type: String
) : Serializable
