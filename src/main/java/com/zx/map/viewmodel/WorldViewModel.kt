/*
 * Loads the bundled map list off the main thread and publishes it to mapsLiveData. The asset named
 * world is read as UTF-8 Base64 text and decrypted with CipherHelper.key(). Gson then parses it
 * into a List of Map. If decryption returns null or parsing throws, null is published instead of a
 * list.
 */
package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.zx.map.base.BaseApplication
import com.zx.map.base.BaseViewModel
import com.zx.map.beans.Map
import com.zx.map.utils.gson
import crypto.CipherHelper
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorldViewModel : BaseViewModel() {

    val mapsLiveData = MutableLiveData<List<Map>>()

    fun loadData() {
        viewModelScope.launch {
            val maps = withContext(Dispatchers.IO) {
                val inputStream = BaseApplication.accessor.context.assets.open("world")
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)

                val base64Text =
                    String(buffer, Charset.forName("UTF-8"))
                val json = CipherHelper.decrypt(base64Text, CipherHelper.key()) ?: return@withContext null
                val type = object : TypeToken<List<Map>>() {}.type
                try {
                    gson.fromJson<List<Map>>(json, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

            // This runs back on viewModelScope's main dispatcher, where assigning value directly
            // is allowed.
            mapsLiveData.value = maps
        }
    }

}
