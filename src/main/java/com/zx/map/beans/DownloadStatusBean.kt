/*
 * Mutable download state: progress and status start at 0, isEnable starts true, and every text
 * field starts null.
 */
package com.zx.map.beans

class DownloadStatusBean(
    var progress: Int = 0,
    var status: Int = 0,
    var msg: String? = null,
    var localPath: String? = null,
    var netPath: String? = null,
    var name: String? = null,
    var isEnable: Boolean = true
)
