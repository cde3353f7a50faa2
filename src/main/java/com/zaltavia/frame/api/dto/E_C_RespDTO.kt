package com.zaltavia.frame.api.dto

/** The shop's answer: code 200 on success, else msg tells the failure. */
class E_C_RespDTO<T>(val code: Int, val msg: String?, val data: T)
