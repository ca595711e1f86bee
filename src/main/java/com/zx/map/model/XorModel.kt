/*
 * Copies an asset into the app's xor cache folder with every byte XORed by 9 and returns the
 * cached path. The cache is keyed by the asset's last path segment only, so a later call finding
 * that file returns it without reading the asset. Applying the same shift again restores the
 * original bytes.
 */
package com.zx.map.model

import android.content.Context
import com.zx.map.utils.FileUtils
import util.IoUtils
import java.io.File
import java.io.FileOutputStream

/**
 *  异或模式  从asset文件中读取  异或后存到本地
 */
class XorModel {

    fun xor(context: Context,address:String):String{

        val split = address.split("/")
        val fileName = split[split.lastIndex]

        val filePath = FileUtils.getFilePath(context, "xor")+File.separator+fileName
        val cacheFile = File(filePath)
        if(cacheFile.exists()){
            return filePath
        }
        if(!cacheFile.parentFile.exists()){  // 这里需要检查所以这里可能需要保证父子文件夹同时存在
            cacheFile.parentFile.mkdirs()
        }

        //异或后存在本地指定位置就行  下次就不需要重新处理了
        val inputStream = context.assets.open(address)
        val buffer = ByteArray(8192)
        var len = 0
        val fos =  FileOutputStream(filePath)
        try {
            while (inputStream.read(buffer).also {
                    len = it
                }!=-1){
                // Only the first len bytes came from this read, so only they are flipped and
                // written.
                buffer.shift(9,len)
                fos.write(buffer, 0, len)
            }
        } catch (e: Exception) {
            // A partial copy is removed, so a later call converts again instead of returning it.
            cacheFile.delete()
            throw e
        } finally {
            IoUtils.close(inputStream)
            IoUtils.close(fos)
        }
        return filePath
    }
}

fun ByteArray.shift(shift: Byte, end: Int? = null): ByteArray {
    var i = 0
    // Clamps end to the array size and makes it inclusive; size 8192 with end 100 flips indexes 0
    // to 99.
    val end = minOf(end ?: size, size) - 1

    while (i <= end) {
        this[i] = (this[i].toInt() xor shift.toInt()).toByte()
        i++
    }

    return this
}
