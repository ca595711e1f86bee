/*
 * Shows one row per map detail bean, where each row's single text label and click action follow
 * the bean's status field. Tapping a row that is not downloaded, or whose download failed, opens a
 * DownloadDialog for that bean. The dialog's callbacks change the bean's status in place and
 * refresh that row, so the next bind shows the new label. Tapping a downloaded row opens
 * MapActivity with the bean's local path.
 */
package com.zx.map.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import download.DownloadManager
import com.zx.map.R
import com.zx.map.beans.MapDetailBean
import com.zx.map.dialogs.DownloadDialog
import com.zx.map.ui.activities.MapActivity
import com.zx.map.viewmodel.DownloadViewModel

class MapDetailAdapter (val context: Context, val datas:List<MapDetailBean>
, downloadViewModel: DownloadViewModel, private val fragmentManager: FragmentManager):
RecyclerView.Adapter<MapDetailAdapter.DetailViewHolder>(){
    /**
     * Used only after a download finishes, to look up the cache entry for the bean's network path.
     */
    private  val downloadManager = DownloadManager()

    private val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val view =
            layoutInflater.inflate(R.layout.item_map_detail, parent, false)
        return DetailViewHolder(view)
    }

    fun download(bean: MapDetailBean) {
        val downloadDialog = DownloadDialog()
        downloadDialog.mapDetail = bean
        // Status 2 makes the next bind show the open label and route taps to openMap. The row is
        // found with datas.indexOf, so the bean must still be in datas.
        downloadDialog.downloadedCallback = {
            // localPath is replaced only when a cache entry exists for netPath.
            val mapCache = downloadManager.findByUrl(bean.getNetPath())
            if (mapCache != null) {

                bean.localPath = mapCache.localPath
            }
            bean.status = 2
            notifyItemChanged(datas.indexOf(bean))

        }
        // Status 3 shows the failure label, and tapping the row again starts a new download.
        downloadDialog.setCancelCallback{
            bean.status = 3

            notifyItemChanged(datas.indexOf(bean))
        }

        downloadDialog.show(fragmentManager, "download")
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // A status outside 0 to 3 sets nothing, so a recycled holder keeps the label and listener
        // from its earlier bind.
        val bean = datas[position]

        // 0: not downloaded, 1: downloading, 2: downloaded, 3: download failed
        when (bean.status) {
            0 -> {
                // With several items, a number is added to the label, so position 0 shows 1. A
                // single item gets no number.
                if (datas.size > 1) {
                    (holder.itemView.findViewById<View>(R.id.o1) as TextView).text = "下载高清图" + (position + 1)
                } else {
                    (holder.itemView.findViewById<View>(R.id.o1) as TextView).text = "下载高清图"
                }
                holder.itemView.setOnClickListener { download(bean) }
            }
            1 -> {
                (holder.itemView.findViewById<View>(R.id.o1) as TextView).text = "下载中" + bean.downloadProgress
                // Holders are reused, so a listener from an earlier bind is cleared here to make
                // in-progress rows ignore taps.
                holder.itemView.setOnClickListener(null)
            }
            2 -> {
                (holder.itemView.findViewById<View>(R.id.o1) as TextView).text = "打开图" + (position + 1)
                holder.itemView.setOnClickListener { openMap(bean) }
            }

            3 -> {
                (holder.itemView.findViewById<View>(R.id.o1) as TextView).text = "下载失败"
                holder.itemView.setOnClickListener { download(bean) }
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    private fun openMap(bean: MapDetailBean) {
        // If no cache entry was found, localPath is still whatever value the bean had before the
        // download.
        MapActivity.startActivity(context, bean.localPath)

    }

    inner class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view)


}
