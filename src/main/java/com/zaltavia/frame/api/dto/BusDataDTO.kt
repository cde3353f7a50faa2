/*
 * Wraps a payload under busData, the key Gson reads it from.
 */
package com.zaltavia.frame.api.dto

class BusDataDTO<T>(val busData: T)
