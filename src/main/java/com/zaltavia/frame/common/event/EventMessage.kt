/*
 * Subscribers tell events apart by code; the constructor that takes only a code leaves data null
 * whatever T is.
 */
package com.zaltavia.frame.common.event

/**
 * The one event class posted on EventBus (EventBus delivers by class): a code and an optional value.
 */
class EventMessage<T>(val code: Int, val data: T) {
    @Suppress("UNCHECKED_CAST")
    constructor(code: Int) : this(code, null as T)
}
