package com.zaltavia.module_e_commerce.data

/** One detail image of a goods. */
class E_C_ImgData(val img: String)
