package com.zx.map

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start, not a test (a plain `mvn test` does not run it; the README gives its command): starts
 * the launcher activity as a person does, then follows steps read from standard input, one a line:
 * `tap <id or text>`, `type <id> <text>`, `back`, `wait <ms>`, `quit`. After each it prints the
 * screen (views with their ids and texts) and saves target/screenshots/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test fun launch() {
        val driver = AppDriver().launch().idle(2000)
        show(driver)
        val input = System.`in`.bufferedReader()
        while (!driver.finished) {
            print("> ")
            val line = input.readLine()?.trim() ?: break
            val parts = line.split(" ", limit = 3)
            try {
                when (parts[0]) {
                    "tap" -> driver.tap(line.removePrefix("tap ").trim(), 1500)
                    "type" -> driver.type(parts[1], parts.getOrElse(2) { "" })
                    "back" -> driver.back(1500)
                    "wait" -> driver.idle(parts.getOrNull(1)?.toLongOrNull() ?: 1000)
                    "quit" -> return
                    "" -> driver.idle(500)
                    else -> { println("steps: tap <id or text> | type <id> <text> | back | wait <ms> | quit"); continue }
                }
            } catch (e: Throwable) {
                println("! $e")
            }
            show(driver)
        }
    }

    private fun show(driver: AppDriver) {
        println(driver.screen())
        driver.toast()?.let { println("toast: $it") }
        while (driver.external.isNotEmpty()) println("to another app: " + driver.external.removeAt(0))
        val roots = driver.roots()
        val base = roots.firstOrNull() ?: return
        if (base.width <= 0 || base.height <= 0) return
        val bmp = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (root in roots) {
            canvas.save()
            canvas.translate((base.width - root.width) / 2f, (base.height - root.height) / 2f)
            root.draw(canvas)
            canvas.restore()
        }
        val out = File("target/screenshots/screen.png").absoluteFile.also { it.parentFile.mkdirs() }
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $out")
    }
}
