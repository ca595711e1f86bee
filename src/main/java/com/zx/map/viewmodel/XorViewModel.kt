/*
 * Runs XorModel.xor for a context and address on the IO dispatcher, then sets the returned string
 * on resultLiveData from the main thread. Each call starts its own coroutine, so overlapping calls
 * publish in completion order.
 */
package com.zx.map.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zx.map.base.BaseViewModel
import com.zx.map.model.XorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class XorViewModel : BaseViewModel() {
    val resultLiveData = MutableLiveData<String>()
    private val model = XorModel()

    fun runXor(context: Context, address: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                model.xor(context, address)
            }
            resultLiveData.value = result

        }
    }
}
