package com.zaltavia.frame.api.bean

/** An answer award: money and coins. */
class AnswerAwardData(val amount: String, val coin: String)
