package com.zx.map.utils

import android.content.Context
import java.io.File

object FileUtils {

    /**
     * The folder [dir] under the app's external files dir (its internal files dir when there is no
     * external storage), created if missing. Both are inside the FileProvider's paths.
     */
    @JvmStatic
    fun getFilePath(context: Context, dir: String): String {
        val folder = context.getExternalFilesDir(dir) ?: File(context.filesDir, dir)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder.absolutePath
    }

    /**
     * The lower-case extension of [path], e.g. "jpg" for "hd/a.JPG"; empty when it has none.
     */
    @JvmStatic
    fun getFileType(path: String): String =
        path.substringAfterLast('/').substringAfterLast('.', "").lowercase()
}
