/*
 * Lists history maps, each with a title and a thumbnail, and opens MapInfoActivity for the tapped
 * row. Other adapters call map.thumbnail(), but the image here comes from the HistoryMapping.map
 * lookup keyed by the map's title. A row's picture therefore depends on its title matching a key
 * there.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zx.map.R
import com.zx.map.beans.HistoryMapping
import com.zx.map.beans.Map
import com.zx.map.ui.activities.MapInfoActivity
import android.widget.ImageView
import android.widget.TextView

class HistoryMapAdapter(
    val context: Context,
    private var maps: List<Map>
) : RecyclerView.Adapter<HistoryMapAdapter.HistoryViewHolder>() {

    /**
     * Read once when the adapter is built; onBindViewHolder indexes it by Map.title, where Map is
     * the imported bean type and not the Kotlin collection.
     */
    private val mapping = HistoryMapping.map


    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val map = maps[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_map_name).text = map.title
            mapping[map.title].also {
                // Inside apply, this is the itemView, so the adapter's context is reached through
                // the labelled this@HistoryMapAdapter.
                Glide.with(this@HistoryMapAdapter.context).load(it).into(findViewById<ImageView>(R.id.iv_thumbnail))
            }
            setOnClickListener {
                MapInfoActivity.launcher.startActivity(this@HistoryMapAdapter.context, map)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = inflater.inflate(R.layout.item_map_history, parent, false)
        return HistoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return maps.size
    }


}
