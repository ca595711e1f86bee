/*
 * Posts feedback text and an email, returning the raw CommonBean reply without Rest wrapping.
 */
package com.zx.map.model

import com.zx.map.beans.CommonBean
import network.ApiService
import network.RetrofitManager

class FeedbackModel {
    suspend fun feedback(content:String,email:String): CommonBean<Any?> {
        return RetrofitManager.retrofitProvider.create(ApiService::class.java).feedback(content, email)
    }
}
