package com.zx.map.model

import com.zx.map.beans.UpdateBean
import m3.ApiService
import m3.RetrofitManager

class UpdateModel {

    suspend fun checkUpdate(): UpdateBean {
        // Not wrapped; network or parse errors throw to the caller.
        return RetrofitManager.retrofitProvider.create(ApiService::class.java).checkUpdate()
    }

}
