/*
 * Runs a suspend block in viewModelScope, passes any Exception to error, and calls complete
 * afterwards whether the block failed or not.
 */
package com.zx.map.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel(), LifecycleObserver {

    fun launch(
        block: suspend () -> Unit,
        error: suspend (Throwable) -> Unit = {},
        complete: suspend () -> Unit = {}
    ) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
                error(e)
            } finally {
                complete()

            }
        }
    }
}
