package com.zaltavia.module_e_commerce.data

/** An activity: its page (activityLink), its picture (materialLink) and its times "yyyy-MM-dd HH:mm:ss". */
class E_C_EventPrefectureData(
    val activityName: String,
    val activityStartTime: String,
    val activityEndTime: String,
    val materialLink: String,
    val activityLink: String
)
