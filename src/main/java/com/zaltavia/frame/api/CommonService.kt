/*
 * Declares the reward calls as POSTs whose bodies the callers build and sign; answers come back in
 * RespDTO, which RxAdapter checks for code 200 when it is applied.
 */
package com.zaltavia.frame.api

import com.zaltavia.frame.api.bean.AnswerAwardData
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The reward server: each request posts a JSON body signed (MD5 of the body and its length) in a header. */
interface CommonService {

    /**
     * The token in its busData feeds the token of a later WelfareNewAwardReq.
     */
    @POST("common/getToken")
    fun getToken(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<SkinTokenData>>

    @POST("common/getWelfareAdAward")
    fun getWelfareAdAward(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<WelfareResultInfoData>>

    @POST("common/getAnswerAward")
    fun getAnswerAward(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<AnswerAwardData>>>

    /**
     * Unlike the other calls, this one is authorized by an X-Token header instead of a sign.
     */
    @POST("common/completeBubbleAward")
    fun completeBubbleAward(@Header("X-Token") xToken: String, @Body body: RequestBody): Observable<RespDTO<WelfareResultInfoData>>
}
