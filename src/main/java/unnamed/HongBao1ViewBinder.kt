/*
 * Plugs into a multitype adapter: each item of this bean type is inflated from chat_left_view and
 * shows the sender's name and message text.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.redenvelope.HongBaoMessage1Bean
import com.brivalio.v.show.R
import com.drakeet.multitype.ItemViewBinder

/** A message of another member of the red-packet group (left side). */
class HongBao1ViewBinder : ItemViewBinder<HongBaoMessage1Bean, HongBao1ViewBinder.Holder>() {
    /**
     * Looks up the two text views once, so binding a recycled row only sets their text.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val msg: TextView = view.findViewById(R.id.tv_msg)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(inflater.inflate(R.layout.chat_left_view, parent, false))

    override fun onBindViewHolder(holder: Holder, item: HongBaoMessage1Bean) {
        holder.name.text = item.name
        holder.msg.text = item.msg
    }
}
