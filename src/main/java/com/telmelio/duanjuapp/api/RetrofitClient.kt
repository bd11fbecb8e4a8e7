/*
 * Wraps a Retrofit instance whose OkHttp client stamps identity headers on every request. The
 * companion keeps two cached clients, one for the default backend and one for the tracking
 * backend. When a Wi-Fi proxy is detected, a fresh proxy-free client is built instead of using the
 * cache. Callers reach endpoints through apiService.
 */
package com.telmelio.duanjuapp.api

import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.IPUtil

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import java.net.Proxy

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * proxy is passed straight to OkHttp. With null, OkHttp falls back to the system proxy selector.
 */
class RetrofitClient private constructor(defaultUrl: String, proxy: Proxy? = null) {
    private var retrofit:Retrofit

    init {
        //创建拦截器
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

        // 创建一个 OkHttpClient 构建器
        val okHttpClientBuilder = OkHttpClient.Builder().proxy(proxy)
            .addInterceptor { chain ->
                val request: Request = chain.request()
                // 添加自定义头信息
                val newRequest = request.newBuilder()
                    .addHeader("token", Constant.token)
                    .addHeader("X-Request-Channel", Constant.channelId)
                    .addHeader("company-owner", "acme")
                    .addHeader("openId", Constant.uid)
                    .build()
                // The header values are read from Constant on each request, so a token set after
                // the client was built still reaches later calls.
                chain.proceed(newRequest)
            }
        //创建retrofit对象
         retrofit = Retrofit.Builder()
            .baseUrl(defaultUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClientBuilder.build())
            .build()
    }

    /**
     * The ApiService proxy is created once per client, on first access.
     */
    val apiService:ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }

    companion object {
        /**
         * Volatile makes a newly assigned instance visible to other threads for the double-checked
         * lock below.
         */
        @Volatile
        private var instance:RetrofitClient? = null
        private const val DEFAULT_URL = "https://api.example/backend-vrbt-app/"
        const val INSERT_CODE_URL = "https://code.example/backend-vrbt/"

        @Volatile
        private var codeInstance:RetrofitClient? = null
        fun getInstance(hostUrl:String = DEFAULT_URL):RetrofitClient{
            // With a Wi-Fi proxy detected, each call builds a new unshared client for hostUrl that
            // bypasses the proxy, and leaves the cached one untouched.
            if (IPUtil.checkWifiProxy()){
                return RetrofitClient(hostUrl, Proxy.NO_PROXY)
            }
            if (instance==null){
                // Both getters lock on the same class object, so building one cached client blocks
                // the other.
                synchronized(RetrofitClient::class){
                    if (instance==null)
                    instance = RetrofitClient(hostUrl)
                }
            }
            return instance!!

        }

        /**
         * Works the same way as getInstance, but it caches in codeInstance and defaults to the
         * tracking base URL.
         */
        fun getCodeInstance(hostUrl:String = INSERT_CODE_URL):RetrofitClient{
            if (IPUtil.checkWifiProxy()){
                return RetrofitClient(hostUrl, Proxy.NO_PROXY)
            }
            if (codeInstance==null){
                synchronized(RetrofitClient::class){
                    if (codeInstance==null)
                    codeInstance = RetrofitClient(hostUrl)
                }
            }
            return codeInstance!!

        }

    }
}
