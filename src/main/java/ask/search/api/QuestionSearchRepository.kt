/*
 * Sends one fixed question search and returns the parsed Q_A_Data as an Observable, with the
 * shared RxAdapter scheduler and exception transformers applied. Each call creates a new Retrofit
 * service from OtherRetrofitManager, so nothing is cached between calls.
 */
package ask.search.api

import android.app.Application

import com.zaltavia.frame.api.OtherRetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_part_time.data.Q_A_Data

import ask.search.service.QuestionSearchService

import app.modules.frame.base.mvvm.model.AppViewModel

import io.reactivex.Observable

class QuestionSearchRepository(application: Application?) : AppViewModel(application) {

    fun searchQuestions(): Observable<Q_A_Data> {

        val headers = mutableMapOf<String, String>()
        headers["referer"] = "https://www.wukong.com/search/?keyword=%E5%89%AF%E4%B8%9A"

        // The search text, the result count of ten and the signature are constants, so every call
        // asks for the same page.
        val params = mutableMapOf<String, String>()
        params["search_text"] = "副业"
        params["count"] = "10"
        params["_signature"] = "heYG2AAgEBNp2n3q1GaAQoXmBsAAOVC"
        return OtherRetrofitManager.getInstance().getmRetrofit().create(QuestionSearchService::class.java)
            .search(headers, params)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
    }

}
