package com.zaltavia.module_common.data

/** A category of videos; busData is one entry of it. */
class CategoryData {
    class BusData(val title: String)
}
