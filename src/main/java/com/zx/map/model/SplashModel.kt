/*
 * Fetches config for a key; ConfigTransform turns the envelope or any exception into a Rest.
 */
package com.zx.map.model

import com.zx.map.beans.CommonConfigBean
import network.ApiService
import network.RetrofitManager

class SplashModel {

    suspend fun getConfig(key:String): Rest<CommonConfigBean> {
        return ConfigTransform.transform { RetrofitManager.retrofitProvider.create(ApiService::class.java).getConfig(key) }
    }


}
