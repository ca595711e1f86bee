/*
 * Shared Kotlin helpers for unit conversion, MD5 hex digests, activity launching, toasts and Gson
 * JSON conversion. toJsonString and toGsonObj share the single gson instance, and toJsonBody wraps
 * the JSON in an OkHttp request body.
 */
package com.zx.map.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.security.MessageDigest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

/**
 * 扩展方法
 */
val gson = Gson()

/**
 * 将dp转换为px
 */
fun getDp(dp: Float): Float {
    // Uses the system display metrics, so at a density of 2.0, 8dp becomes 16px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        Resources.getSystem().displayMetrics
    )
}

/**
 * md5加密
 */
fun String.md5(): String {
    var md5Str = ""
    val md5 = MessageDigest.getInstance("MD5")
    val bytes = md5.digest(this.toByteArray())
    for (b in bytes) {
        var temp = Integer.toHexString(b.toInt() and 0xff)
        // Pads single-digit bytes, so 0x0a gives "0a" and the 16-byte digest always yields 32 hex
        // characters.
        if (temp.length == 1) {
            temp = "0$temp"
        }
        md5Str += temp
    }
    return md5Str
}

fun Context.openActivity(
    clazz: Class<out AppCompatActivity>,
    requestCode: Int? = null,
    intentFillter: Intent.() -> Unit
) {
    val actIntent = Intent(this, clazz)
    val isActivity = this is Activity
    if (!isActivity) {
        // Starting an activity from a non-Activity context requires a new task.
        actIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    actIntent.intentFillter()
    // requestCode is ignored for non-Activity contexts, which fall back to plain startActivity.
    if (requestCode != null && isActivity) {
        (this as Activity).startActivityForResult(actIntent, requestCode)
    } else {
        startActivity(actIntent)
    }
}

fun Context.showToast(content: String, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, content, length).show()
}

/**
 * 字符串转Gson bean
 */
inline fun <reified T> String.toGsonObj(): T? {
    return try {
        // The reified TypeToken keeps generic arguments such as a list's element type; any parse
        // error yields null.
        gson.fromJson<T>(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Any.toJsonBody(): RequestBody {
    return toJsonString().toRequestBody()
}

fun Any.toJsonString(): String {
    return gson.toJson(this)
}

fun String.toRequestBody(): RequestBody {
    return RequestBody.create("application/json; charset=utf-8".toMediaType(), this)
}
