/*
 * Declares one GET search that takes headers and query parameters as maps. The absolute URL in the
 * annotation overrides the Retrofit base URL.
 */
package ask.search.service

import com.zaltavia.module_part_time.data.Q_A_Data

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface QuestionSearchService {

    @GET("https://www.wukong.com/wenda/web/search/brow/")
    fun search(@HeaderMap headers:Map<String,String>,@QueryMap querys:MutableMap<String,String>): Observable<Q_A_Data>

}
