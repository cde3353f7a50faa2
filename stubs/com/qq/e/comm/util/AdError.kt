// Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad's error.
package com.qq.e.comm.util

class AdError(val errorCode: Int, val errorMsg: String)
