/*
 * Holds one Retrofit for the app's server, built on the first getInstance from the api_base_url
 * setting, so App.onCreate must have set AppContext by then. create turns a service interface into
 * calls against that server.
 */
package com.zaltavia.frame.api

import com.google.gson.Gson
import com.zaltavia.core.main.R
import com.zaltavia.utils.AppContext
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client of the app's server, at the base URL of the setting api_base_url. Requests post JSON bodies
 * made by getParams.
 */
class RetrofitManager private constructor() {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(AppContext.context.getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun getmRetrofit(): Retrofit = retrofit

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /** The JSON body of a request; no request object gives "{}". */
    fun getParams(req: Any?): String = if (req == null) "{}" else gson.toJson(req)

    companion object {
        // The media type for JSON bodies, in UTF-8, to pair with the output of getParams when a
        // RequestBody is built.
        const val JsonMediaType = "application/json; charset=utf-8"

        // One Gson shared by every getParams call; it writes the request's fields under their
        // names.
        private val gson = Gson()

        @Volatile
        private var instance: RetrofitManager? = null

        @JvmStatic
        fun getInstance(): RetrofitManager =
            instance ?: synchronized(this) { instance ?: RetrofitManager().also { instance = it } }
    }
}
