package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zx.map.base.BaseViewModel
import com.zx.map.beans.MapCacheBean
import g5.a0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import download.DownloadManager2

class RecordViewModel : BaseViewModel() {
    val records = MutableLiveData<List<MapCacheBean>>()

    fun loadRecords() {
        viewModelScope.launch {
            // The cache list is read off the main thread and passed through a0_2.T before being
            // assigned to records.
            val re = withContext(Dispatchers.IO) {
                val s = DownloadManager2()
                a0_2.T(s.getCaches())
            }
            records.value = re
        }
    }
}
