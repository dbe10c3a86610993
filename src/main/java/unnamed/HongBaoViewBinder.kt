/*
 * Inflates chat_hongbao_view. On each bind it sets the name, message, status label and finger
 * visibility from the bean, then attaches a click handler for that item.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.redenvelope.HongBaoBean
import com.brivalio.v.show.R
import com.drakeet.multitype.ItemViewBinder

/**
 * A red packet in the group: hb_status 1 can be opened (a tap tells the listener), 2 is opened,
 * 3 expired; the finger points at the packet to open.
 */
class HongBaoViewBinder(private val listener: RedEnvelopeListener) :
    ItemViewBinder<HongBaoBean, HongBaoViewBinder.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val msg: TextView = view.findViewById(R.id.tv_msg)
        val status: TextView = view.findViewById(R.id.tv_status)
        val finger: ImageView = view.findViewById(R.id.iv_finger)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(inflater.inflate(R.layout.chat_hongbao_view, parent, false))

    override fun onBindViewHolder(holder: Holder, item: HongBaoBean) {
        holder.name.text = item.name
        holder.msg.text = item.msg
        // Any status other than 1 or 2, including 0, shows the expired label.
        holder.status.text = when (item.hb_status) {
            1 -> "领取红包"
            2 -> "已领取"
            else -> "已过期"
        }
        holder.finger.visibility = if (item.isShowFinger) View.VISIBLE else View.GONE
        // The handler is set again on every bind, so a recycled row taps the item it now shows;
        // taps on opened or expired packets do nothing.
        holder.itemView.setOnClickListener {
            if (item.hb_status == 1) listener.onRedEnvelopeClick(item)
        }
    }
}
