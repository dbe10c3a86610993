package unnamed

import com.garrilix.common.bean.redenvelope.HongBaoBean

/** A tap on a red packet of the group. */
interface RedEnvelopeListener {
    fun onRedEnvelopeClick(bean: HongBaoBean)
}
