/*
 * Downloads the resource at a path and returns the raw response body for the caller to consume.
 */
package com.zx.map.model

import network.ApiService
import network.RetrofitManager
import okhttp3.ResponseBody

class MapDetailModel {

    suspend fun downloadImage(path:String): ResponseBody {
        return RetrofitManager.retrofitProvider.create(ApiService::class.java).download(path)
    }

}
