/*
 * Maps each shop endpoint to a GET whose query Retrofit builds from the annotated arguments;
 * numbers travel as strings, so page "2" becomes pageId=2. Shop answers come in E_C_RespDTO and
 * the user call in RespDTO, and RxAdapter.exceptionTransformer checks the code of both.
 */
package app.ecommerce.service

import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.dto.E_C_RespDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_e_commerce.data.E_C_ClassfyData
import com.zaltavia.module_e_commerce.data.E_C_EventPrefectureData
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.module_e_commerce.data.E_C_SearchData
import com.zaltavia.module_e_commerce.data.E_M_GoodsDetailsData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The shop's API: pages (pageId) count from 1.
 */
interface ECommerceService {

    @GET("shop/goods")
    fun getHomeGoods(@Query("pageId") page: String): Observable<E_C_RespDTO<E_C_HomeData>>

    @GET("shop/goods/details")
    fun getGoodsDetails(@Query("id") id: String): Observable<E_C_RespDTO<E_M_GoodsDetailsData>>

    /**
     * The answer's data is a bare list of the home page's item type, not a paged wrapper.
     */
    @GET("shop/goods/similar")
    fun getSimilarGoods(@Query("id") id: String): Observable<E_C_RespDTO<List<E_C_HomeData.Item>>>

    @GET("shop/goods/search")
    fun searchGoods(@Query("keyWords") keyWords: String, @Query("pageId") page: String): Observable<E_C_RespDTO<E_C_HomeData>>

    @GET("shop/hotWords")
    fun getTop100(@Query("type") type: String): Observable<E_C_RespDTO<E_C_SearchData>>

    @GET("shop/categories")
    fun getSuperCategories(): Observable<E_C_RespDTO<List<E_C_ClassfyData>>>

    @GET("shop/topics")
    fun getTopicList(): Observable<E_C_RespDTO<List<E_C_EventPrefectureData>>>

    /**
     * Sits beside the shop calls but answers in the app server's RespDTO wrapper.
     */
    @GET("user/baseInfo")
    fun getUserBaseInfo(): Observable<RespDTO<UserBaseInfoRsp>>
}
