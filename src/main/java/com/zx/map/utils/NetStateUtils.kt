package com.zx.map.utils

import java.io.IOException
import network.RetrofitManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

object NetStateUtils {

    /**
     * Reports the API server's time in ms, read from the Date header of its answer, on a
     * background thread; null when the server can't be reached or gives no date.
     */
    @JvmStatic
    fun checkNetTime(listener: TimeValidManager.ResultListener<Long>) {
        val retrofit = RetrofitManager.retrofitProvider
        val request = Request.Builder().url(retrofit.baseUrl()).head().build()
        retrofit.callFactory().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onResult(null)
            }

            override fun onResponse(call: Call, response: Response) {
                val time = response.use { it.headers.getDate("Date")?.time }
                listener.onResult(time)
            }
        })
    }
}
