package download

import com.zx.map.beans.MapCacheBean
import org.litepal.LitePal

/**
 * Records of downloaded maps, stored through LitePal: imagePath holds the map's network address,
 * localPath the downloaded file.
 */
class DownloadManager {

    fun findByUrl(netPath: String): MapCacheBean? =
        LitePal.where("imagePath = ?", netPath).find(MapCacheBean::class.java).firstOrNull()

    fun getCaches(): List<MapCacheBean> = LitePal.findAll(MapCacheBean::class.java)

    /**
     * A map downloaded again replaces the record of its earlier download.
     */
    fun saveRecord(name: String, netPath: String, localPath: String) {
        val bean = findByUrl(netPath) ?: MapCacheBean(name, netPath, localPath, null)
        bean.mapName = name
        bean.localPath = localPath
        bean.downloadTime = System.currentTimeMillis()
        bean.save()
    }

    fun delete(bean: MapCacheBean) {
        bean.delete()
    }
}
