/*
 * Lists world regions, each with an image found by title in WorldMapping.map, a title and a
 * gradient background, and opens ContinentActivity for the tapped region. The tapped map is not
 * sent in the intent. Instead, onContinentClick stores it in BaseApplication.accessor under
 * "continent" and then starts the activity.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zx.map.R
import com.zx.map.base.BaseApplication
import com.zx.map.beans.Map
import com.zx.map.beans.WorldMapping
import com.zx.map.ui.activities.ContinentActivity
import android.widget.ImageView
import android.widget.TextView

//世界地图适配器
class WorldAdapter(
    val context: Context,
    private val maps: List<Map>
) :
    RecyclerView.Adapter<WorldAdapter.WorldViewHolder>() {

    private val mapping = WorldMapping.map
    private val gradients = WorldMapping.gradients

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    class WorldViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: WorldViewHolder, position: Int) {
        val map = maps[position]
        mapping[map.title].also {
            Glide.with(context).load(it).into(holder.itemView.findViewById<ImageView>(R.id.iv_world))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_world).text = map.title
        //加载渐变色
        holder.itemView.findViewById<View>(R.id.iv_world_bg).background = gradients[position % gradients.size]
        holder.itemView.setOnClickListener {
            onContinentClick(map)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorldViewHolder {
        val view = inflater.inflate(R.layout.item_continent_world, parent, false)
        return WorldViewHolder(view)
    }

    override fun getItemCount(): Int {
        return maps.size
    }


    private fun onContinentClick(map: Map) {
        // The put comes before the launch, so the value is already stored when ContinentActivity
        // starts.
        BaseApplication.accessor.put("continent", map)
        ContinentActivity.launcher.startActivity(context)
    }


}
