/*
 * Shows MapBean items as rows with a preview image loaded from prePath() and a title, and opens
 * MapDetailActivity with the tapped bean. onCreateViewHolder inflates item_map, and
 * onBindViewHolder fills and wires each recycled row from mapBeans[position].
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zx.map.R
import com.zx.map.beans.MapBean
import com.zx.map.ui.activities.MapDetailActivity
import android.widget.ImageView
import android.widget.TextView

class MapBeanAdapter(
    val context: Context,
    private var mapBeans: List<MapBean>
) : RecyclerView.Adapter<MapBeanAdapter.MapBeanViewHolder>() {

    private val inflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater



    /**
     * Declared inner, so each holder keeps a reference to its adapter, although it adds no fields
     * of its own.
     */
    inner class MapBeanViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: MapBeanViewHolder, position: Int) {
        //绑定地图类型
        val mapBean = mapBeans[position]
        holder.itemView.apply {
            //显示缩略图
            Glide.with(this@MapBeanAdapter.context).load(mapBean.prePath()).into(findViewById<ImageView>(R.id.iv_preview))
            // Reads the same element as mapBean above.
            findViewById<TextView>(R.id.tv_title).text = mapBeans[position].title
            //点击进入地图详情
            setOnClickListener {
                // Set again on every bind, so a reused row opens the bean it currently shows.
                MapDetailActivity.launcher.startActivity(this@MapBeanAdapter.context, mapBean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapBeanViewHolder {
        val view = inflater.inflate(R.layout.item_map, parent, false)
        return MapBeanViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mapBeans.size
    }


}
