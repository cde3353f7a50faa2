/*
 * Auth details nested in User; serializing one also serializes its OtherAuth.
 */
package com.zaltavia.module_part_time.data

import java.io.Serializable

data class UserAuthInfoDict(
    val auth_info: String,
    val auth_type: String,
    val other_auth: OtherAuth
) : Serializable
