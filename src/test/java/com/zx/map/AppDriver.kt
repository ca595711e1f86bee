package com.zx.map

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Test helper: starts the app from its launcher under Robolectric and uses it as a person does.
 * Activities that the app starts are created in turn, finished ones are closed and their results
 * handed back; intents for other apps are kept in [external].
 */
class AppDriver {
    val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    val external = ArrayList<Intent>()
    private var toastCount = 0
    val activity: Activity get() = stack.last().get()

    init {
        // Robolectric keeps static fields from one test to the next; each test is a fresh install, so
        // forget the FileProvider roots and the LitePal database that an earlier test's app left.
        staticField(FileProvider::class.java, "sCache").let { (it.get(null) as MutableMap<*, *>).clear() }
        staticField(LitePal::class.java, "helper").set(null, null)
        staticField(LitePal::class.java, "createdTables").let { (it.get(null) as MutableSet<*>).clear() }
    }

    private fun staticField(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }

    fun launch(): AppDriver {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(home, 0).single().activityInfo
        start(home.setClassName(app, info.name))
        return idle()
    }

    fun start(intent: Intent): AppDriver {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        stack += Robolectric.buildActivity(cls, intent).setup()
        return this
    }

    /** Runs the main looper for [ms] of real time, its clock in step, so background work can answer. */
    fun idle(ms: Long = 400): AppDriver {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            follow()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        return this
    }

    /** Idles until [done] holds, for at most [ms] of real time; false if it never did. */
    fun until(ms: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done()) if (System.currentTimeMillis() > end) return false else idle(100)
        return true
    }

    /** How the system's permission dialog is answered: a person taps allow unless this is false. */
    var allowPermissions = true
    private var answered: Any? = null

    private fun follow() {
        stack.lastOrNull()?.get()?.let { a ->
            val request = shadowOf(a).lastRequestedPermission
            if (request != null && request !== answered) {
                answered = request
                if (allowPermissions) shadowOf(app).grantPermissions(*request.requestedPermissions)
                val result = if (allowPermissions) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { result })
            }
        }
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            val name = next.component?.className
            if (name == null || next.component?.packageName != app.packageName) { external += next; continue }
            val existing = stack.indexOfFirst { it.get().javaClass.name == name }
            if (existing >= 0 && name.endsWith("MainActivity")) {
                while (stack.size > existing + 1) stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack[existing].newIntent(next)
            } else start(next)
        }
        var i = stack.size - 1
        while (i >= 0) {
            val c = stack[i]
            if (c.get().isFinishing) {
                val top = i == stack.size - 1
                stack.removeAt(i)
                c.pause().stop().destroy()
                val below = stack.getOrNull(i - 1)
                if (top && below != null && !below.get().isFinishing) {
                    val shadow = shadowOf(c.get())
                    try {
                        shadowOf(below.get()).receiveResult(c.get().intent, shadow.resultCode, shadow.resultIntent)
                    } catch (e: RuntimeException) { /* not started for a result */ }
                    below.restart().resume()
                }
                i = stack.size - 1
            } else i--
        }
    }

    val finished: Boolean get() = stack.isEmpty()

    /** Leaves the app (for the settings or the app store, say) for [ms] of real time, then comes back. */
    fun away(ms: Long = 400): AppDriver {
        stack.last().pause().stop()
        idle(ms)
        stack.last().restart().resume()
        return idle()
    }

    /** The windows on screen, the top one last. */
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(global) as List<View>).filter { it.isShown }
            .sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type ?: 0 }
    }

    private fun name(v: View) = if (v.id != View.NO_ID && v.id ushr 24 == 0x7f) try {
        v.resources.getResourceEntryName(v.id)
    } catch (e: Exception) { "" } else ""

    private fun all(v: View): Sequence<View> = sequence {
        if (!v.isShown) return@sequence
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    /** The view shown with this id name or this text, in the top window that has one. */
    fun find(key: String): View? = roots().asReversed().firstNotNullOfOrNull { root ->
        all(root).firstOrNull { name(it) == key } ?: all(root).firstOrNull { (it as? TextView)?.text?.toString() == key }
    }

    fun view(key: String): View = find(key) ?: throw AssertionError("no view '$key' on screen:\n" + screen())

    fun text(key: String): String = (view(key) as TextView).text.toString()

    fun tap(key: String, ms: Long = 400): AppDriver {
        var v: View? = view(key)
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        (v ?: view(key)).performClick()
        return idle(ms)
    }

    fun type(key: String, text: String): AppDriver {
        (view(key) as EditText).setText(text)
        return idle(100)
    }

    fun back(ms: Long = 400): AppDriver {
        val top = roots().lastOrNull()
        if (top != null && stack.isNotEmpty() && top !== activity.window.decorView) {
            top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        } else activity.onBackPressed()
        return idle(ms)
    }

    /** The text of the last toast, if one was shown since the last call. */
    fun toast(): String? {
        val shown = ShadowToast.shownToastCount()
        return if (shown == toastCount) null else ShadowToast.getTextOfLatestToast().also { toastCount = shown }
    }

    fun screen(): String = buildString {
        append("=== ").append(if (stack.isEmpty()) "(app closed)" else activity.javaClass.simpleName).append(" ===\n")
        for (root in roots()) dump(root, 0, this)
    }

    private fun dump(v: View, depth: Int, out: StringBuilder) {
        if (!v.isShown) return
        val id = name(v).let { if (it.isEmpty()) "" else " #$it" }
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        out.append("  ".repeat(depth)).append(v.javaClass.simpleName).append(id).append(text).append('\n')
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1, out)
    }
}
