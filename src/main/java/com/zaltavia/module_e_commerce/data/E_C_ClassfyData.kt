/*
 * Serializable category data in which isSelect is the one mutable field, false on creation; the
 * names and the subcategory list never change.
 */
package com.zaltavia.module_e_commerce.data

import java.io.Serializable

/** A category with its subcategories; isSelect marks the one the category page shows. */
class E_C_ClassfyData(val cname: String, val subcategories: List<Subcategory>) : Serializable {

    var isSelect = false

    class Subcategory(val subcname: String, val scpic: String) : Serializable
}
