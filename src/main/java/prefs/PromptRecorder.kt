/*
 * Thin typed wrappers over one private SharedPreferences file. Every write uses apply, so it
 * reaches memory at once and disk later, and a read right after a write already sees the new
 * value.
 */
package prefs

import android.content.Context

/**
 * The app's stored settings and prompt counters, all in one SharedPreferences file.
 */
object PromptRecorder {
    private const val NAME = "prompt_recorder"

    private fun prefs(context: Context) = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getInt(context: Context, key: String, defaultValue: Int): Int =
        prefs(context).getInt(key, defaultValue)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) {
        prefs(context).edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun getString(context: Context, key: String, defaultValue: String): String =
        prefs(context).getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        // A null value removes the key, so later reads return their default.
        prefs(context).edit().putString(key, value).apply()
    }
}
