package com.zx.map.utils

import android.util.Base64

object Base64Utils {

    /** UTF-8 text to Base64 on one line. */
    @JvmStatic
    fun encode(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /** Base64 back to UTF-8 text; empty when [text] is null or not Base64. */
    @JvmStatic
    fun decode(text: String?): String {
        if (text == null) return ""
        return try {
            String(Base64.decode(text, Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            ""
        }
    }
}
