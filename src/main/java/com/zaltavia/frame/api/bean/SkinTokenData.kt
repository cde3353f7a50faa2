/*
 * Mirrors the answer's nesting, busData and then token, which Gson fills by field name.
 */
package com.zaltavia.frame.api.bean

/** A one-time token the server hands out before a reward is claimed. */
class SkinTokenData(val busData: BusData) {
    class BusData(val token: String)
}
