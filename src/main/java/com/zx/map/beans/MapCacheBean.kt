/*
 * LitePal record of a cached map, pairing an image path with a local path and a download time.
 */
package com.zx.map.beans

import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

class MapCacheBean(
    var mapName: String?,
    var imagePath: String,
    var localPath: String,
    var downloadTime: Long?,
) : LitePalSupport() {
    /**
     * This column is ignored, so the selection flag is never written to the database.
     */
    @Column(ignore = true)
    var selected = false
    var id: Long = 0
}
