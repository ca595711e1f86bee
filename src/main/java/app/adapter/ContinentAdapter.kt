/*
 * Shows continent-level maps as rows, each with a round-cropped thumbnail and a title, and routes
 * taps on a row. onCreateViewHolder inflates item_continent, and onBindViewHolder fills that view
 * from maps[position] and installs a click listener that calls handleItemClick. A row titled 中国
 * shows a toast and starts MainActivity instead of the info page. Every other row opens
 * MapInfoActivity for its map.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zx.map.R
import com.zx.map.beans.Map
import com.zx.map.ui.activities.MainActivity
import com.zx.map.ui.activities.MapInfoActivity
import com.zx.map.utils.toast
import android.widget.ImageView
import android.widget.TextView

//洲际地图适配器
class ContinentAdapter(
    val context: Context,
    private var maps: List<Map>
) :
    RecyclerView.Adapter<ContinentAdapter.ContinentViewHolder>() {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    /**
     * Keeps no view fields, so each bind looks up its ImageView and TextView by id on the recycled
     * itemView.
     */
    class ContinentViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ContinentViewHolder, position: Int) {
        val map = maps[position]
        //设置圆形裁剪效果
        val options = RequestOptions.bitmapTransform(CircleCrop())
        //加载缩略图
        Glide.with(context).load(map.thumbnail()).apply(options)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_continent))
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_continent).text = map.title
            // Replaced on every bind, so a recycled row always opens the map that is bound to it
            // now.
            setOnClickListener {
                handleItemClick(map)
            }
        }
    }


    private fun handleItemClick(map: Map) {
        // Only an exact match on the title takes this branch; all other titles open
        // MapInfoActivity.
        if (map.title == "中国") {
            "中国地图请前往首页查看".toast()
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                putExtra("type", 120)
            })
        } else {
            //直接进入信息展示页
            MapInfoActivity.launcher.startActivity(context, map)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContinentViewHolder {
        val view = inflater.inflate(R.layout.item_continent, parent, false)
        return ContinentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return maps.size
    }


    /**
     * Swaps the list that getItemCount and onBindViewHolder read. No notify call is made here, so
     * rows already on screen keep their old content until the adapter is notified.
     */
    fun setMaps(maps: List<Map>) {
        this.maps = maps
    }


}
