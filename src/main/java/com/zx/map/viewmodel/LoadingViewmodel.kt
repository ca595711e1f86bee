/*
 * Loads map region data for a path on the IO dispatcher and publishes the result through
 * mapRegion.
 */
package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zx.map.base.BaseViewModel
import com.zx.map.beans.MapRegionBean
import com.zx.map.model.LoadingModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadingViewmodel : BaseViewModel() {
    private val loadingModel = LoadingModel()
    val mapRegion= MutableLiveData<MapRegionBean>()
    fun loadMaps(path:String) {
        viewModelScope.launch {
            val result=withContext(Dispatchers.IO){
                loadingModel.loadingMaps(path)
            }
            // This runs after withContext returns, so the LiveData is set on viewModelScope's main
            // dispatcher rather than on the IO thread.
            mapRegion.value=result
        }
    }
}
