/*
 * Loads one category's list a page at a time. setCategory stores the category and calls
 * refreshData, which leads to loadData. For 问答, loadData subscribes to the repository's
 * searchQuestions and posts the feed questions to feedQuestionLiveData. Any other category parses
 * the asset, keeps that category's posts and posts one page to taoJianZhiLiveData.
 */
package com.zaltavia.module_part_time.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import ask.search.api.QuestionSearchRepository
import com.zaltavia.frame.common.mvvm.viewmodel.BaseRefreshViewModel
import com.zaltavia.frame.common.net.BaseObserver
import com.zaltavia.module_db.entity.TaoJianZhi
import com.zaltavia.module_part_time.data.FeedQuestion
import com.zaltavia.module_part_time.data.Q_A_Data
import com.zaltavia.utils.GsonUtil
import com.zaltavia.utils.file.AssetUtils

/**
 * The part-time home feed of one category, a page at a time: the posts of 微头条 and 资讯 from the asset
 * part_time_home.json, the questions of 问答 from the question search.
 */
class HomeViewModel(application: Application, model: QuestionSearchRepository?) :
    BaseRefreshViewModel<Any, QuestionSearchRepository>(application, model) {

    val taoJianZhiLiveData = MutableLiveData<List<TaoJianZhi>>()

    val feedQuestionLiveData = MutableLiveData<List<FeedQuestion>>()

    /**
     * Empty until setCategory runs. An empty category matches posts whose category is still its
     * empty default.
     */
    private var category = ""

    /** Shows the category, from its first page. */
    fun setCategory(category: String) {
        this.category = category
        refreshData()
    }

    override fun loadData() {
        if (category == "问答") {
            // mModel may be null, and then nothing loads and no value is posted.
            mModel?.searchQuestions()
                ?.doOnSubscribe(this)
                ?.subscribe(object : BaseObserver<Q_A_Data>(this) {
                    override fun onNext(t: Q_A_Data) {
                        feedQuestionLiveData.value = t.data.feed_question
                    }
                })
        } else {
            // The whole asset is parsed and filtered again for every page.
            val posts = GsonUtil.GsonToList(AssetUtils.getJson("part_time_home.json"), TaoJianZhi::class.java)
                .filter { it.category == category }
            // With mPage 2, drop skips the first 5 posts and take keeps posts 6 to 10. A page past
            // the end posts an empty list.
            taoJianZhiLiveData.value = posts.drop((mPage - 1) * PAGE_SIZE).take(PAGE_SIZE)
        }
    }

    companion object {
        const val PAGE_SIZE = 5
    }
}
