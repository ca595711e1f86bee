/*
 * Logging and toast shortcuts on String: each log call writes the receiver under a default tag
 * unless one is given, and toast defaults to the application context.
 */
package com.zx.map.utils

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.zx.map.base.BaseApplication

private const val TAG = "d_tag"

fun String.logd(tag: String = TAG) {
    Log.d(tag, this)
}

fun String.loge(tag: String = TAG) {
    Log.e(tag, this)
}

fun String.logi(tag: String = TAG) {
    Log.i(tag, this)
}

fun String.logv(tag: String = TAG) {
    Log.v(tag, this)
}

fun String.logw(tag: String = TAG) {
    Log.w(tag, this)
}

fun String.toast(context: Context = BaseApplication.accessor.context,
                 duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, this, duration).show()
}
