/*
 * Builds main-thread Handlers, preferring async ones. The init block makes one attempt to wrap an
 * async main-looper Handler as a coroutine dispatcher and swallows any failure.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.Constructor

object MainHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // 尝试创建主线程调度器，结果不被保存，失败时为 null
        val mainDispatcher: kotlinx.coroutines.android.HandlerDispatcher? = try {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        } catch (e: Throwable) {
            null
        }
    }

    @VisibleForTesting
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        // On P and later, the public static createAsync is reached by reflection, and any failure
        // there propagates. From API 16 up to below P, the hidden (Looper, Callback, boolean)
        // constructor is tried instead. If that constructor is missing, or async is false, a plain
        // Handler is returned.
        if (async && Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                try {
                    val constructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                    )
                    return constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                }
            }
        }
        return Handler(looper)
    }

}
