package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zx.map.base.BaseViewModel
import com.zx.map.beans.MapCacheBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import download.DownloadManager

class RecordViewModel : BaseViewModel() {
    val records = MutableLiveData<MutableList<MapCacheBean>>()

    fun loadRecords() {
        viewModelScope.launch {
            // The cache list is read off the main thread and copied into a mutable list (RecordActivity removes from it)
            // before being assigned to records.
            val caches = withContext(Dispatchers.IO) {
                DownloadManager().getCaches().toMutableList()
            }
            records.value = caches
        }
    }
}
