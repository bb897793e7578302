/*
 * Builds a single Retrofit instance over an OkHttp client on first use and hands out url service
 * proxies created from it.
 */
package com.k.ppidkemenpora.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object api {

    private var retrofit: Retrofit? = null
    /**
     * Read from the ppid.base_url system property, falling back to the fixed default; Retrofit
     * rejects a base URL that does not end with a slash.
     */
    private val BASE_URL = System.getProperty("ppid.base_url", "https://ppid-api.example/ci_aplikasi/index.php/Json/")

    fun getBASE_URL(): String {
        return BASE_URL
    }

    fun getRetrofitClient(): Retrofit? {
        // Built on the first call and cached in retrofit, so later calls return the same instance.
        if (retrofit == null){
            retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getOkHttp())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
            return retrofit
    }

    private fun getOkHttp(): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            // Level NONE makes the interceptor log nothing.
            level = HttpLoggingInterceptor.Level.NONE
        }
        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    /**
     * Each read creates a new proxy from the cached Retrofit instance.
     */
    val service: url? get() {
         return getRetrofitClient()?.create(url::class.java)
    }
}
