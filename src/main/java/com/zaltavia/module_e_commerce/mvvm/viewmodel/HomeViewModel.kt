/*
 * Holds one SingleLiveEvent per kind of e-commerce data and fills each from a matching
 * ECommerceRepository call. Every loader follows the same path: call mModel, hand the ViewModel to
 * doOnSubscribe, subscribe a BaseObserver, and in onNext write the response's data into its event.
 * Nothing runs when mModel is null, because each chain is null-safe. The paged home list comes
 * from the inherited loadData using mPage. Searches, hot words, categories, topics, details and
 * similar items are separate on-demand calls.
 */
package com.zaltavia.module_e_commerce.mvvm.viewmodel

import android.app.Application
import app.ecommerce.repo.ECommerceRepository
import com.zaltavia.frame.common.net.BaseObserver
import com.zaltavia.frame.api.bean.LoginZbData
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.dto.E_C_RespDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.common.event.SingleLiveEvent
import com.zaltavia.frame.common.mvvm.viewmodel.BaseRefreshViewModel
import com.zaltavia.module_e_commerce.data.E_C_ClassfyData
import com.zaltavia.module_e_commerce.data.E_C_EventPrefectureData
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.module_e_commerce.data.E_C_SearchData
import com.zaltavia.module_e_commerce.data.E_M_GoodsDetailsData

class HomeViewModel(application: Application, model: ECommerceRepository?) : BaseRefreshViewModel<Any, ECommerceRepository>(application, model) {

    /**
     * Each field is a var so that its setter can swap in a different event object. The getters
     * return whichever object is current, so observers attached before a setter call stay on the
     * old object and miss later loads.
     */
    private var busData = SingleLiveEvent<UserBaseInfoRsp.BusData>()
    private var loginZbData = SingleLiveEvent<LoginZbData>()
    private var homeData = SingleLiveEvent<E_C_HomeData>()
    private var homeItems = SingleLiveEvent<List<E_C_HomeData.Item>>()
    private var goodsDetails = SingleLiveEvent<E_M_GoodsDetailsData>()
    private var hotWords = SingleLiveEvent<List<String>>()
    private var searchResults = SingleLiveEvent<E_C_HomeData>()
    private var classifies = SingleLiveEvent<List<E_C_ClassfyData>>()
    private var eventPrefectures = SingleLiveEvent<List<E_C_EventPrefectureData>>()

    fun getGoodsDetails(): SingleLiveEvent<E_M_GoodsDetailsData> {
        return goodsDetails
    }

    fun getHomeItems(): SingleLiveEvent<List<E_C_HomeData.Item>>{
        return homeItems
    }

    fun getHomeData(): SingleLiveEvent<E_C_HomeData> {
        return homeData
    }

    fun getLoginZbData(): SingleLiveEvent<LoginZbData> {
        return loginZbData
    }

    fun getSearchResults(): SingleLiveEvent<E_C_HomeData> {
        return searchResults
    }

    fun getHotWords(): SingleLiveEvent<List<String>> {
        return hotWords
    }

    fun getClassifies(): SingleLiveEvent<List<E_C_ClassfyData>> {
        return classifies
    }

    fun getEventPrefectures(): SingleLiveEvent<List<E_C_EventPrefectureData>>{
        return eventPrefectures
    }

    fun getBusData(): SingleLiveEvent<UserBaseInfoRsp.BusData> {
        return busData
    }

    /**
     * Publishes only the hotWords list from the getTop100 response, not the whole search data.
     */
    fun loadHotWords() {
        mModel?.getTop100("1")
            ?.doOnSubscribe(this)
            ?.subscribe(object : BaseObserver<E_C_RespDTO<E_C_SearchData>>() {
                override fun onNext(t: E_C_RespDTO<E_C_SearchData>) {
                    hotWords.value = t.data.hotWords
                }
            })
    }

    fun loadUserInfo() {
        mModel?.getUserBaseInfo()
            ?.doOnSubscribe(this)
            ?.subscribe(object : BaseObserver<RespDTO<UserBaseInfoRsp>>() {
                override fun onNext(t: RespDTO<UserBaseInfoRsp>) {
                    // Posts with postValue here, while the other loaders assign value directly.
                    busData.postValue(t.data.busData)
                }
            })
    }

    fun loadGoodsDetails(id: String) {
        mModel?.getGoodsDetails(id)
            ?.doOnSubscribe(this)
            ?.subscribe(object : BaseObserver<E_C_RespDTO<E_M_GoodsDetailsData>>(this, true) {
                override fun onNext(t: E_C_RespDTO<E_M_GoodsDetailsData>) {
                    goodsDetails.value = t.data
                }
            })
    }

    fun loadClassifies() {
        mModel?.getSuperCategories()
            ?.doOnSubscribe(this)
            ?.subscribe(object : BaseObserver<E_C_RespDTO<List<E_C_ClassfyData>>>(this, true) {
                override fun onNext(t: E_C_RespDTO<List<E_C_ClassfyData>>) {
                    classifies.value = t.data
                }
            })
    }

    fun loadEventPrefectures() {
        mModel?.getTopicList()
            ?.doOnSubscribe(this)
            ?.subscribe(object : BaseObserver<E_C_RespDTO<List<E_C_EventPrefectureData>>>(this, true) {
                override fun onNext(t: E_C_RespDTO<List<E_C_EventPrefectureData>>) {
                    eventPrefectures.value = t.data
                }
            })
    }

    /**
     * Results go to searchResults, apart from homeData, so a search never replaces the paged home
     * list. Unlike SearchViewModel, no page is passed and errors get no fallback.
     */
    fun search(keyWords: String) {
        mModel?.searchGoods(keyWords)
            ?.doOnSubscribe(this)
            ?.subscribe(object : BaseObserver<E_C_RespDTO<E_C_HomeData>>() {
                override fun onNext(t: E_C_RespDTO<E_C_HomeData>) {
                    searchResults.value = t.data
                }
            })
    }

    /**
     * Fills homeItems from getSimilarGoods for the given id, not from getHomeGoods.
     */
    fun loadHomeItems(id: String) {
        mModel?.getSimilarGoods(id)
            ?.doOnSubscribe(this)
            ?.subscribe(object : BaseObserver<E_C_RespDTO<List<E_C_HomeData.Item>>>(this, true) {
                override fun onNext(t: E_C_RespDTO<List<E_C_HomeData.Item>>) {
                    homeItems.value = t.data
                }
            })
    }

    override val isRefreshEnabled: Boolean
        get() = true

    /**
     * Overrides the base loadData. The page requested is mPage inherited from
     * BaseRefreshViewModel, converted to a string, so the paging state there decides what arrives
     * in homeData.
     */
    override fun loadData() {
        mModel?.getHomeGoods(mPage.toString())
            ?.doOnSubscribe(this)
            ?.subscribe(object : BaseObserver<E_C_RespDTO<E_C_HomeData>>(this) {
                override fun onNext(t: E_C_RespDTO<E_C_HomeData>) {
                    // Each page replaces homeData's value rather than merging with earlier pages,
                    // so any appending has to happen in whatever observes it.
                    homeData.value = t.data
                }
            })
    }

    /**
     * Replaces the event object outright instead of setting a value on it, so callers must fetch
     * it again through getBusData afterwards.
     */
    fun setBusData(busData: SingleLiveEvent<UserBaseInfoRsp.BusData>) {
        this.busData = busData
    }

    fun setGoodsDetails(goodsDetails: SingleLiveEvent<E_M_GoodsDetailsData>) {
        this.goodsDetails = goodsDetails
    }

    fun setHomeItems(homeItems: SingleLiveEvent<List<E_C_HomeData.Item>>) {
        this.homeItems = homeItems
    }

    fun setHomeData(homeData: SingleLiveEvent<E_C_HomeData>) {
        this.homeData = homeData
    }

    fun setLoginZbData(loginZbData: SingleLiveEvent<LoginZbData>) {
        this.loginZbData = loginZbData
    }

    fun setSearchResults(searchResults: SingleLiveEvent<E_C_HomeData>) {
        this.searchResults = searchResults
    }

    fun setHotWords(hotWords: SingleLiveEvent<List<String>>) {
        this.hotWords = hotWords
    }

    fun setClassifies(classifies: SingleLiveEvent<List<E_C_ClassfyData>>) {
        this.classifies = classifies
    }

    fun setEventPrefectures(eventPrefectures: SingleLiveEvent<List<E_C_EventPrefectureData>>) {
        this.eventPrefectures = eventPrefectures
    }
}
