package com.zaltavia.module_e_commerce.data

/** The words most searched for. */
class E_C_SearchData(val hotWords: List<String>)
