/*
 * Fetches update info, returning the parsed UpdateBean directly; errors reach the caller
 * unwrapped.
 */
package com.zx.map.model

import com.zx.map.beans.UpdateBean
import network.ApiService
import network.RetrofitManager

class UpdateModel {

    suspend fun checkUpdate(): UpdateBean {
        return RetrofitManager.retrofitProvider.create(ApiService::class.java).checkUpdate()
    }

}
