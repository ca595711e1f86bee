/*
 * Keeps one Retrofit instance for the current server address, with Gson conversion and a Deferred
 * call adapter, and rebuilds it when the address changes.
 */
package network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.zx.map.model.UrlConst
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {

    private var retrofit: Retrofit? = null

    /**
     * Built for the server that UrlConst.server() names, and built again when that setting changes.
     */
    val retrofitProvider: Retrofit
        @Synchronized get() {
            val server = UrlConst.server()
            // Reused only when the built base URL's text equals the setting exactly; @Synchronized
            // keeps two threads from building at once.
            retrofit?.let { if (it.baseUrl().toString() == server) return it }
            return Retrofit.Builder()
                .baseUrl(server)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
                .also { retrofit = it }
        }
}
