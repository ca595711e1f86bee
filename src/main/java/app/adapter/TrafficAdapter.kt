/*
 * Lists traffic maps as rows with a title and a thumbnail from map.thumbnail(), and opens
 * MapInfoActivity with the tapped map. onCreateViewHolder inflates item_map_traffic, and
 * onBindViewHolder fills each recycled row from maps[position]. It also replaces the row's click
 * listener, so a reused view always opens the map it currently shows.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zx.map.R
import com.zx.map.beans.Map
import com.zx.map.ui.activities.MapInfoActivity
import android.widget.ImageView
import android.widget.TextView

class TrafficAdapter(
    val context: Context,
    private var maps: List<Map>
) : RecyclerView.Adapter<TrafficAdapter.TrafficViewHolder>() {


    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Holds no view fields; binding looks up the views by id on each call.
     */
    class TrafficViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: TrafficViewHolder, position: Int) {
        val map = maps[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_map_name).text = map.title
            Glide.with(this@TrafficAdapter.context).load(map.thumbnail()).into(findViewById<ImageView>(R.id.iv_thumbnail))
            setOnClickListener {
                MapInfoActivity.launcher.startActivity(this@TrafficAdapter.context, map)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrafficViewHolder {
        val view = inflater.inflate(R.layout.item_map_traffic, parent, false)
        return TrafficViewHolder(view)
    }

    override fun getItemCount(): Int {
        return maps.size
    }


}
