/*
 * Lists saved map records and has two modes, switched by setSelectionMode. In normal mode a tap
 * opens MapActivity with the record's local file if DataManager reports it present; otherwise a
 * tap shows a toast. In selection mode each row shows a check mark, and a tap flips both the mark
 * and the record's selected flag. selectAll can set that flag on every record, and getRecords
 * hands out the same list with its flags.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zx.map.R
import com.zx.map.beans.MapCacheBean
import com.zx.map.beans.WaveGradientUtils
import com.zx.map.ui.activities.MapActivity
import com.zx.map.utils.DataManager
import com.zx.map.utils.GlideRoundTransform
import com.zx.map.utils.toast
import android.widget.ImageView
import android.widget.TextView
import java.text.SimpleDateFormat

class MapRecordAdapter(
    val context: Context,
    private var records: MutableList<MapCacheBean>
) : RecyclerView.Adapter<MapRecordAdapter.MapRecordViewHolder>() {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Read on every bind to show or hide the check marks. It changes only through
     * setSelectionMode, which rebinds all rows.
     */
    private var selectionMode = false

    //时间格式
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val waves = WaveGradientUtils.waves

    class MapRecordViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: MapRecordViewHolder, position: Int) {
        val mapCacheBean = records[position]
        holder.itemView.apply {
            // TextUtils.isEmpty is true for null and for an empty string; in both cases the row
            // shows imagePath as its name.
            if (TextUtils.isEmpty(mapCacheBean.mapName)) {
                findViewById<TextView>(R.id.tv_record_name).text = mapCacheBean.imagePath
            } else {
                findViewById<TextView>(R.id.tv_record_name).text = mapCacheBean.mapName
            }
            //加载波浪图
            Glide.with(this@MapRecordAdapter.context).load(waves[position % waves.size]).into(findViewById<ImageView>(R.id.iv_record_wave))
            val transform = RequestOptions.bitmapTransform(GlideRoundTransform(this@MapRecordAdapter.context, 5))
                .error(R.drawable.icon_bad_picture)
            // If the load fails, for example because the local file is missing, the row shows
            // icon_bad_picture instead.
            Glide.with(this@MapRecordAdapter.context).load(mapCacheBean.localPath).apply(transform).into(findViewById<ImageView>(R.id.iv_record))
            findViewById<View>(R.id.iv_check).visibility = if (selectionMode) View.VISIBLE else View.GONE
            // Restores the mark from the record, because a recycled view may still carry another
            // record's state.
            findViewById<View>(R.id.iv_check).isSelected = mapCacheBean.selected
            setOnClickListener {
                handleRecordClick(holder, mapCacheBean)
            }
        }
    }

    private fun handleRecordClick(holder: MapRecordViewHolder, mapCacheBean: MapCacheBean) {
        if (selectionMode) {
            val check = holder.itemView.findViewById<View>(R.id.iv_check)
            // Toggles the view first and then copies its state into the record, so the view and
            // the data stay equal without a rebind.
            check.isSelected = !check.isSelected
            mapCacheBean.selected = check.isSelected
        } else {
            //如果存在文件
            if (DataManager.isDownload(mapCacheBean.imagePath)) {
                MapActivity.startActivity(context, mapCacheBean.localPath)
            } else {
                "图片已损坏".toast()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapRecordViewHolder {
        val view = inflater.inflate(R.layout.item_record, parent, false)
        return MapRecordViewHolder(view)
    }

    override fun getItemCount(): Int {
        return records.size
    }


    /**
     * Returns the adapter's own list, not a copy, so changes made through it affect what the
     * adapter shows.
     */
    fun getRecords(): MutableList<MapCacheBean> {
        return records
    }


    fun selectAll(selected: Boolean) {
        records.forEach {
            it.selected = selected
        }
        // Rebinds every row so each check mark picks up the new flag.
        notifyDataSetChanged()
    }

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }
}
