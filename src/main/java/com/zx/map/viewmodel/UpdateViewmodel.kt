/*
 * Checks for an app update on the IO dispatcher through UpdateModel and publishes the resulting
 * UpdateBean through updateResult.
 */
package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zx.map.base.BaseViewModel
import com.zx.map.beans.UpdateBean
import com.zx.map.model.UpdateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateViewmodel : BaseViewModel() {
    private val updateModel = UpdateModel()
    val updateResult = MutableLiveData<UpdateBean>()

    fun checkUpdate() {
        launch({
            val data = withContext(Dispatchers.IO) {
                updateModel.checkUpdate()
            }
            updateResult.value = data
        }, {
            // The second block passed to launch sets updateResult to null, which observers receive
            // in place of a bean.
            updateResult.value = null
        })
    }
}
