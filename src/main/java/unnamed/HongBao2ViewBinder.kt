/*
 * Plugs into a multitype adapter: each item of this bean type is inflated from chat_right_view and
 * shows the sender's name and message text.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.redenvelope.HongBaoMessage2Bean
import com.brivalio.v.show.R
import com.drakeet.multitype.ItemViewBinder

/** A message the user sent to the red-packet group (right side). */
class HongBao2ViewBinder : ItemViewBinder<HongBaoMessage2Bean, HongBao2ViewBinder.Holder>() {
    /**
     * Looks up the two text views once, so binding a recycled row only sets their text.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val msg: TextView = view.findViewById(R.id.tv_msg)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(inflater.inflate(R.layout.chat_right_view, parent, false))

    override fun onBindViewHolder(holder: Holder, item: HongBaoMessage2Bean) {
        holder.name.text = item.name
        holder.msg.text = item.msg
    }
}
