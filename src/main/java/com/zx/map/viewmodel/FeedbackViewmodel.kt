/*
 * Submits feedback text and a phone number through FeedbackModel on the IO dispatcher and places
 * the returned CommonBean in resultLiveData. The second block passed to the base class's launch
 * sets resultLiveData to null, so observers receive either the model's result or null.
 */
package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zx.map.base.BaseViewModel
import com.zx.map.beans.CommonBean
import com.zx.map.model.FeedbackModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewmodel : BaseViewModel() {
    val resultLiveData: MutableLiveData<CommonBean<Any?>?> = MutableLiveData()
    val feedbackModel: FeedbackModel = FeedbackModel()

    fun feedback(content: String, phone: String) {
        launch({
            val commonBean: CommonBean<Any?> = withContext(Dispatchers.IO) {
                feedbackModel.feedback(content, phone)
            }

            resultLiveData.value =  commonBean
        }, {
            resultLiveData.value = null
        })
    }
}
