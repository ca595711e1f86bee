/*
 * Loads map region data for a path through HomeModel on the IO dispatcher. The result, which may
 * be null, is assigned to mapRegionLiveData back on viewModelScope's dispatcher. Each call runs on
 * its own, so results for different paths arrive in the order they finish.
 */
package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zx.map.base.BaseViewModel
import com.zx.map.beans.MapRegionBean
import com.zx.map.model.HomeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : BaseViewModel() {
    val mapRegionLiveData: MutableLiveData<MapRegionBean?> = MutableLiveData()
    val homeModel: HomeModel = HomeModel()

    fun loadMaps(path: String) {
        viewModelScope.launch {
            val mapRegionBeans: MapRegionBean? = withContext(Dispatchers.IO) {
                homeModel.loadingMaps(path)
            }
            mapRegionLiveData.value = mapRegionBeans
        }
    }

}
