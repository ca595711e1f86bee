/*
 * Loads a SortBean from AreaModel on the IO dispatcher and publishes it through sortLiveData back
 * on the main thread; each getAreaList call starts a new fetch tied to the view model's scope.
 */
package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zx.map.base.BaseViewModel
import com.zx.map.beans.SortBean
import com.zx.map.model.AreaModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AreaViewModel : BaseViewModel() {

    private val areaModel = AreaModel()
    val sortLiveData = MutableLiveData<SortBean>()

    fun getAreaList() {
        viewModelScope.launch {
            val bean = withContext(Dispatchers.IO) { areaModel.getSortBean() }
            sortLiveData.value = bean
        }
    }

}
