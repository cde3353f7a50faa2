package com.zaltavia.module_e_commerce.data

/** A banner page: a drawable of the app (res) or an image address (url). */
class E_C_Banner(val res: Int? = null, val url: String? = null)
