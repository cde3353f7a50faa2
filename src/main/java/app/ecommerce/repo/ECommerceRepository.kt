/*
 * Wraps each shop call of ECommerceService in the same two transformers and returns the Observable
 * unsubscribed, so nothing is sent until a caller subscribes.
 */
package app.ecommerce.repo

import android.app.Application
import app.ecommerce.service.ECommerceService
import app.modules.frame.base.mvvm.model.AppViewModel
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import io.reactivex.Observable

/**
 * The shop's data: each request runs on an I/O thread, answers on the main thread, and an answer whose
 * code is not 200 arrives as an error.
 */
class ECommerceRepository(application: Application) : AppViewModel(application) {

    private val service = RetrofitManager.getInstance().create(ECommerceService::class.java)

    /**
     * The schedulers come first, so the code check that follows runs on the main thread, and a
     * failed answer reaches onError there as RxAdapter.ApiException.
     */
    private fun <T> Observable<T>.answer(): Observable<T> =
        compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())

    fun getHomeGoods(page: String) = service.getHomeGoods(page).answer()

    fun getGoodsDetails(id: String) = service.getGoodsDetails(id).answer()

    fun getSimilarGoods(id: String) = service.getSimilarGoods(id).answer()

    /**
     * page defaults to "1", the first page, so a fresh search needs only the words.
     */
    fun searchGoods(keyWords: String, page: String = "1") = service.searchGoods(keyWords, page).answer()

    fun getTop100(type: String) = service.getTop100(type).answer()

    fun getSuperCategories() = service.getSuperCategories().answer()

    fun getTopicList() = service.getTopicList().answer()

    fun getUserBaseInfo() = service.getUserBaseInfo().answer()
}
