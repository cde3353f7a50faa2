/*
 * Declares the one comment call: Retrofit posts the caller's signed body, and the answer's busData
 * holds the list of comments, which stays null when the answer has none.
 */
package app.comment.api

import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_common.data.CommentData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The comment server: a signed JSON request (header "sign": MD5 of the body and its length). */
interface CommentUserApi {

    @POST("comment/getCommentInfo")
    fun getCommentInfo(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<MutableList<CommentData>?>>>
}
