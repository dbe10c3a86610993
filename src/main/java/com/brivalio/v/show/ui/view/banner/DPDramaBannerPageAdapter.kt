package com.brivalio.v.show.ui.view.banner

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.garrilix.common.bean.drama.DramaGoodRecommandBean
import com.brivalio.v.show.R
import unnamed.GlideImageLoader
import java.util.LinkedList

/**
 * Classic ViewPager PagerAdapter for the same banner. It reports Int.MAX_VALUE pages, maps each
 * position onto itemList by modulo and reuses removed page views from a stack.
 * notifyDataSetChanged arms pendingResetCount, so that following getItemPosition calls answer
 * POSITION_NONE and make the pager rebuild its pages. context must be assigned before the first
 * instantiateItem.
 */
class DPDramaBannerPageAdapter : PagerAdapter() {

    /**
     * Used by GlideImageLoader in instantiateItem; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    private var itemList = ArrayList<DramaGoodRecommandBean.DataR>()
    private lateinit var inflater: LayoutInflater
    private var  recycledViews: LinkedList<View> = LinkedList()
    private var onBannerClickedListener: BannerPageItemClickListener? = null
    /**
     * The number of upcoming getItemPosition calls that should answer POSITION_NONE.
     */
    private var pendingResetCount = 0

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById(R.id.ivVideoCover)

        init {
            val playIcon: ImageView = itemView.findViewById(R.id.ivPlay)
        }
    }

    override fun getCount(): Int {
        return Int.MAX_VALUE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        // push adds at the head and poll in instantiateItem takes from the head, so the most
        // recently removed page is reused first.
        recycledViews.push(`object`)
    }

    override fun getItemPosition(`object`: Any): Int {
        // 如果需要强制刷新，返回 POSITION_NONE
        if (pendingResetCount > 0) {
            // Each call uses up one count; at zero, the default POSITION_UNCHANGED answer applies
            // again.
            pendingResetCount--
            return POSITION_NONE
        }
        return super.getItemPosition(`object`)
    }

    override fun notifyDataSetChanged() {
        // count is Int.MAX_VALUE, so in practice every later getItemPosition call answers
        // POSITION_NONE. It is set before super so the pager's refresh pass sees it.
        pendingResetCount = count
        super.notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Created lazily from the container's context on the first page.
        if (!::inflater.isInitialized) inflater = LayoutInflater.from(container.context)
        val view: View = recycledViews.poll() ?:  inflater.inflate(R.layout.item_dpdrama_banner, container, false)
        // Used only to look up coverImage on a new or recycled view; it is never attached to a
        // RecyclerView.
        val holder = ViewHolder(view)
        val positon2 = position % (itemList.size )
        val dataR = itemList[positon2]
        Log.d("TAG++++","instantiateItem() dataR.coverImgUrl = ${dataR.coverImgUrl}, positon2 = $positon2")
        GlideImageLoader.loadWithDefaults(context,dataR.coverImgUrl,holder.coverImage)
        holder.itemView.setOnClickListener {
            onBannerClickedListener?.onBannerClicked(dataR)
        }
        container.addView(view)
        // The returned view is the page key that isViewFromObject compares against.
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    interface BannerPageItemClickListener{
        fun onBannerClicked(item:Any?)
    }
}
