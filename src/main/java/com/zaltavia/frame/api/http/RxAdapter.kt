/*
 * Supplies the two transformers every request goes through: one picks the threads, the other turns
 * failed answers into errors.
 */
package com.zaltavia.frame.api.http

import com.zaltavia.frame.api.dto.E_C_RespDTO
import com.zaltavia.frame.api.dto.RespDTO
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxAdapter {

    /** The request runs on an I/O thread; its answer arrives on the main thread. */
    @JvmStatic
    fun <T> schedulersTransformer(): ObservableTransformer<T, T> = ObservableTransformer {
        // subscribeOn puts the request itself on io wherever it sits in the chain; observeOn moves
        // only what follows.
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /** An answer whose code is not 200 arrives as an error with the server's message. */
    @JvmStatic
    fun <T> exceptionTransformer(): ObservableTransformer<T, T> = ObservableTransformer {
        // Types other than the two wrappers count as code 200 and pass through.
        it.map { response ->
            val (code, msg) = when (response) {
                is RespDTO<*> -> response.code to response.msg
                is E_C_RespDTO<*> -> response.code to response.msg
                else -> 200 to null
            }
            // Throwing inside map ends the stream with onError(ApiException), whose code callers
            // can read.
            if (code != 200) throw ApiException(code, msg)
            response
        }
    }

    class ApiException(val code: Int, msg: String?) : RuntimeException(msg)
}
