/*
 * Builds one Retrofit on the first getInstance, reading the setting through AppContext, so
 * App.onCreate must have run first.
 */
package com.zaltavia.frame.api

import com.zaltavia.core.main.R
import com.zaltavia.utils.AppContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client of services on other sites, whose paths name their own hosts: every request goes to the host
 * of the setting other_api_base_url instead.
 */
class OtherRetrofitManager private constructor() {

    private val host: HttpUrl = HttpUrl.get(AppContext.context.getString(R.string.other_api_base_url))

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(host)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Only the scheme, host and port come from the setting, and the path and query stay: a
            // call to any host with path /v1/list goes to the setting's host and port, still at
            // /v1/list.
            val url = request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build()
            chain.proceed(request.newBuilder().url(url).build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun getmRetrofit(): Retrofit = retrofit

    companion object {
        @Volatile
        private var instance: OtherRetrofitManager? = null

        @JvmStatic
        fun getInstance(): OtherRetrofitManager =
            instance ?: synchronized(this) { instance ?: OtherRetrofitManager().also { instance = it } }
    }
}
