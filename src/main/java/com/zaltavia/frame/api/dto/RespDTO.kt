package com.zaltavia.frame.api.dto

/** The server's answer: code 200 on success, else msg tells the failure. */
class RespDTO<T>(val code: Int, val msg: String?, val data: T)
