/*
 * Lists province maps, each with a title, a thumbnail found by title in ProvinceMapping.map and a
 * gradient overlay, and opens MapInfoActivity on tap. Both the lookup table and the gradient list
 * are taken from ProvinceMapping once, when the adapter is built, and are read on every bind.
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
import com.zx.map.beans.ProvinceMapping
import com.zx.map.ui.activities.MapInfoActivity
import android.widget.ImageView
import android.widget.TextView

class ProvinceAdapter(
    val context: Context,
    private var maps: List<Map>
) : RecyclerView.Adapter<ProvinceAdapter.ProvinceViewHolder>() {


    private val mapping = ProvinceMapping.map
    private val gradients = ProvinceMapping.gradients


    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    class ProvinceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ProvinceViewHolder, position: Int) {
        val map = maps[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_map_name).text = map.title
            // The thumbnail shown depends on the title matching a key in the mapping.
            mapping[map.title].also {
                Glide.with(this@ProvinceAdapter.context).load(it).into(findViewById<ImageView>(R.id.iv_thumbnail))
            }
            //设置渐变色
            findViewById<ImageView>(R.id.iv_gradient).setImageDrawable(gradients[position % gradients.size])
            setOnClickListener {
                MapInfoActivity.launcher.startActivity(this@ProvinceAdapter.context, map)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProvinceViewHolder {
        val view = inflater.inflate(R.layout.item_map_province, parent, false)
        return ProvinceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return maps.size
    }


}
