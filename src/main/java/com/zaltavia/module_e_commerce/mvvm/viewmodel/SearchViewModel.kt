/*
 * Runs a paged goods search for one keyword and falls back to the home goods list when a search
 * call fails. Callers set the keyword and then trigger loadData. Successful results go to
 * searchResult, while a failure calls loadHomeData, which fills homeData instead, so a screen must
 * observe both events. Hot words load on their own through loadHotWords.
 */
package com.zaltavia.module_e_commerce.mvvm.viewmodel

import android.app.Application
import app.ecommerce.repo.ECommerceRepository
import com.zaltavia.frame.common.net.BaseObserver
import com.zaltavia.frame.api.dto.E_C_RespDTO
import com.zaltavia.frame.common.event.SingleLiveEvent
import com.zaltavia.frame.common.mvvm.viewmodel.BaseRefreshViewModel
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.module_e_commerce.data.E_C_SearchData

class SearchViewModel(application: Application, model: ECommerceRepository?) : BaseRefreshViewModel<Any, ECommerceRepository>(application, model) {

    private var keyword = ""
    private var searchResult = SingleLiveEvent<E_C_HomeData>()
    private var homeData = SingleLiveEvent<E_C_HomeData>()
    private var hotWords = SingleLiveEvent<List<String>>()

    fun getKeyword(): String {
        return keyword
    }

    fun getHomeData(): SingleLiveEvent<E_C_HomeData> {
        return homeData
    }

    fun getSearchResult(): SingleLiveEvent<E_C_HomeData> {
        return searchResult
    }

    fun getHotWords(): SingleLiveEvent<List<String>> {
        return hotWords
    }

    fun loadHotWords() {
        mModel?.getTop100("1")
            ?.doOnSubscribe(this)
            ?.subscribe(object : BaseObserver<E_C_RespDTO<E_C_SearchData>>() {
                override fun onNext(t: E_C_RespDTO<E_C_SearchData>) {
                    hotWords.value = t.data.hotWords
                }
            })
    }

    override val isRefreshEnabled: Boolean
        get() = true

    fun loadHomeData() {
        // Uses the current mPage, so a failed search falls back to home goods for the same
        // page.
        mModel?.getHomeGoods(mPage.toString())
            ?.doOnSubscribe(this)
            ?.subscribe(object : BaseObserver<E_C_RespDTO<E_C_HomeData>>(this) {
                override fun onNext(t: E_C_RespDTO<E_C_HomeData>) {
                    homeData.value = t.data
                }
            })
    }

    override fun loadData() {
        // keyword is read when this runs, so setKeyword must come before loading. A later change
        // affects only the next request.
        mModel?.searchGoods(keyword, mPage.toString())
            ?.doOnSubscribe(this)
            ?.subscribe(object : BaseObserver<E_C_RespDTO<E_C_HomeData>>(this) {
                // A failed search falls back to the home goods list
                override fun onError(e: Throwable) {
                    // This override does not call super, so whatever BaseObserver does on error is
                    // skipped for searches. loadHomeData's observer keeps the default, so a second
                    // failure does not loop back here.
                    loadHomeData()
                }

                override fun onNext(t: E_C_RespDTO<E_C_HomeData>) {
                    searchResult.value = t.data
                }
            })
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    /**
     * Setters swap the whole event object, so observers of the previous object see nothing from
     * later loads.
     */
    fun setHomeData(homeData: SingleLiveEvent<E_C_HomeData>) {
        this.homeData = homeData
    }

    fun setSearchResult(searchResult: SingleLiveEvent<E_C_HomeData>) {
        this.searchResult = searchResult
    }

    fun setHotWords(hotWords: SingleLiveEvent<List<String>>) {
        this.hotWords = hotWords
    }

}
