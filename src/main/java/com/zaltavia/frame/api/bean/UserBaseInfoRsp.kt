/*
 * BusData has no fields, so parsing keeps none of the answer's busData.
 */
package com.zaltavia.frame.api.bean

/** The user's base information from the app's server. */
class UserBaseInfoRsp(val busData: BusData) {
    class BusData
}
