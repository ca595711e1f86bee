/*
 * Base screen that runs a fixed setup order and owns a main-thread coroutine scope. onCreate
 * optionally styles the status bar, sets the layout from getLayoutId, then calls initView before
 * initData, so views exist before data is loaded into them; onDestroy cancels the scope.
 */
package com.zx.map.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zx.map.utils.LoadingDialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import statusbar.StatusBarHelper

abstract class BaseActivty : AppCompatActivity(), CoroutineScope {
    private val scope: CoroutineScope = MainScope()
    /**
     * Delegating to MainScope makes launch calls on the activity run on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
    val activity: AppCompatActivity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (needsLightStatusBar()) {
            StatusBarHelper.setLightMode(this, true)
        }
        if (needsStatusBarColor()) {
            StatusBarHelper.setColor(this, 0)
        }
        setContentView(getLayoutId())
        initView()
        initData()
    }

    open fun needsStatusBarColor() = false
    open fun needsLightStatusBar() = false
    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()

    override fun onDestroy() {
        super.onDestroy()
        // Stops every coroutine launched through this activity so none outlives it.
        cancel()
    }

    fun showLoading() =
        LoadingDialogHelper.showLoading(this)

    fun hideLoading() = LoadingDialogHelper.hideLoading()
}
