package com.zx.map

import java.io.File

/**
 * Test helper: runs the server stand-in (stubs/server/MapServer.java) as the README starts it, on a
 * free port, from a copy of its data that a test may edit, and points the app at it.
 */
class TestServer(edit: (File) -> Unit = {}) : AutoCloseable {
    val data: File = File.createTempFile("server", "").let { it.delete(); File("stubs/server/data").copyRecursively(it); it }
    private val process: Process
    val url: String

    init {
        edit(data)
        process = ProcessBuilder("java", "stubs/server/MapServer.java", "0", data.path).redirectErrorStream(true).start()
        val line = process.inputStream.bufferedReader().readLine() ?: error("server did not start")
        url = "http://localhost:" + Regex("listening on (\\d+)").find(line)!!.groupValues[1] + "/"
        System.setProperty("map.server", url)
    }

    override fun close() {
        process.destroy()
        data.deleteRecursively()
    }

    companion object {
        /** Points the app at a port where nothing answers. */
        fun unreachable() = System.setProperty("map.server", "http://localhost:9/")
    }
}
