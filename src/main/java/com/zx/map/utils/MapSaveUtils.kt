/*
 * Copies an image from a file or an asset into the public DCIM album, under a .png name built from
 * the current milliseconds. save skips null or empty paths. On Android Q and later it uses
 * saveForQ, which inserts a MediaStore row and writes through its URI; on older versions it uses
 * saveForNormal, which writes the file directly and then asks the media scanner to index it. In
 * both paths, a leading slash marks an absolute file path, and anything else is opened from
 * assets.
 */
package com.zx.map.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

object MapSaveUtils {

    private fun refreshPictures(context: Context, file: File) {
        val intent = Intent()
        // Without this broadcast, the new file may not appear in the gallery until the next media
        // scan.
        intent.action = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
        intent.data = Uri.fromFile(file)
        context.sendBroadcast(intent)
    }

    private fun saveForNormal(filePath: String, context: Context) {
        val inputStream: InputStream
        // A path starting with / is read from disk; anything else is treated as an asset path.
        if (filePath.startsWith("/")) {
            val file = File(filePath)
            inputStream = FileInputStream(file)
        } else {
            inputStream = context.assets.open(filePath)
        }
        val tempTime = System.currentTimeMillis()
        val rootDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        )
        // Millisecond names keep two saves apart unless both happen in the same millisecond.
        var fileName = rootDir.absolutePath + "/" + tempTime + ".png"
        val outputStream = FileOutputStream(fileName)
        try {
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            outputStream.write(buffer)
        } finally {
            inputStream.close()
            outputStream.close()
        }
        refreshPictures(context, File(fileName))
    }

    private fun saveForQ(filePath: String, context: Context) {
        // 文件名
        val fileName = System.currentTimeMillis().toString() + ".png"
        val values = ContentValues().apply {
            put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
            // RELATIVE_PATH exists from Q on; earlier versions need the full file path in DATA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            } else {
                put(MediaStore.MediaColumns.DATA,Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DCIM + "/" + fileName)
            }
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // insert can return null when the provider does not create the row, and that aborts the
        // save with an exception.
        uri ?: throw Exception("uri==null")
        //输入流,从asset或file文件读取保存的文件数据
        val inputStream: InputStream ? = if (filePath.startsWith("/")) {
            val file = File(filePath)
            FileInputStream(file)
        } else {
            context.assets.open(filePath)
        }
        if (inputStream==null) {
            context.showToast("保存出错")
            return
        }
        //输出流，最终保存的格式
        val outputStream: OutputStream ? = context.contentResolver.openOutputStream(uri)
        try {
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            outputStream?.write(buffer)
        } catch (e: Exception) {
            // A failed copy leaves no half-written row in the album.
            context.contentResolver.delete(uri, null, null)
            throw e
        } finally {
            inputStream.close()
            outputStream?.close()
        }
    }

    fun save(filePath: String?, context: Context) {
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        // From Q on, scoped storage blocks direct writes to public directories, so the MediaStore
        // route is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveForQ(filePath!!, context)
        } else {
            saveForNormal(filePath!!, context)
        }
    }

}
