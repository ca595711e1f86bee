/*
 * Runs MapSaveUtils.save off the main thread and reports a Boolean through saveResult, with the
 * loading state from LoadingVm shown while the save runs.
 */
package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zx.map.base.BaseApplication
import com.zx.map.base.LoadingVm
import com.zx.map.utils.MapSaveUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 负责将地图保存到相册
class SaveToAlbumViewModel : LoadingVm() {
    val saveResult = MutableLiveData<Boolean>()

    fun saveToAlbum(path: String) {
        viewModelScope.launch {
            setLoading()
            val result = withContext(Dispatchers.IO) {
                // Any Exception from the save becomes false, so observers see a failure rather
                // than the coroutine failing.
                try {
                    MapSaveUtils.save(path, BaseApplication.accessor.context)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            // Loading ends before the result is posted, and saveResult is set back on the
            // main-thread scope, not inside the IO block.
            stateComplete()
            saveResult.value = result
        }
    }
}
