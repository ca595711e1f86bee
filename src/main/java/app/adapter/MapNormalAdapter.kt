/*
 * Lists maps as rows with a thumbnail, a title and a decorative wave image, and opens
 * MapInfoActivity for the tapped map. The wave images come from the shared WaveGradientUtils.waves
 * list and are handed out in turn by position.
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
import com.zx.map.beans.WaveGradientUtils
import com.zx.map.ui.activities.MapInfoActivity
import android.widget.ImageView
import android.widget.TextView

class MapNormalAdapter(
    val context: Context,
    private var maps: List<Map>
) : RecyclerView.Adapter<MapNormalAdapter.MapNormalViewHolder>() {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Must not be empty, because the modulo in onBindViewHolder would then divide by zero.
     */
    private val waves = WaveGradientUtils.waves


    class MapNormalViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: MapNormalViewHolder, position: Int) {
        val map = maps[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_map_name).text = map.title
            Glide.with(this@MapNormalAdapter.context).load(map.thumbnail()).into(findViewById<ImageView>(R.id.iv_thumbnail))
            // Cycles through the waves by position. With three waves, positions 0, 1, 2, 3 and 4
            // get waves 0, 1, 2, 0 and 1, so neighbouring rows differ while the pattern repeats.
            Glide.with(this@MapNormalAdapter.context).load(waves[position % waves.size]).into(findViewById<ImageView>(R.id.iv_wave))
            setOnClickListener {
                MapInfoActivity.launcher.startActivity(this@MapNormalAdapter.context, map)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapNormalViewHolder {
        val view = inflater.inflate(R.layout.item_map_normal, parent, false)
        return MapNormalViewHolder(view)
    }

    override fun getItemCount(): Int {
        return maps.size
    }



}
