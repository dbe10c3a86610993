/*
 * Shows a full-width episode picker anchored to the bottom of the screen for one drama. It splits
 * the episodes into tabs of 30, with one grid page per tab. Callers pass the drama, the unlocked
 * episode numbers and the current episode through setDrama, which may run before or after the view
 * exists; data stored early is bound once the views are ready. Each bind rebuilds the tab ranges,
 * refreshes the indicator, builds a new RecyclerView per range and refreshes the pager, whose
 * adapter discards all old pages. Taps on a grid item come back through onItemClick and go on to
 * the episode listener.
 */
package com.brivalio.v.show.plays.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.collection.ArraySet
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.binioter.guideview.DimenUtil
import com.bytedance.sdk.djx.model.DJXDrama
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.brivalio.v.show.R

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as NavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as PagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as PagerTitleView
import unnamed.ScreenUtils as ScreenUtil

class DPDramaSelectedDialog : DialogFragment(), DramaDialogAdapter.OnItemClickListener {

    private lateinit var vpDpdrama: ViewPager
    private lateinit var indicator: MagicIndicator
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView

    private var drama: DJXDrama? = null
    /**
     * Passed to every page adapter as its lockThreshold; nothing here changes it from 0.
     */
    private var selectedPosition: Int = 0
    /**
     * One instance shared by all page adapters, so setDrama refills it in place instead of
     * replacing it.
     */
    private var unlockedSet = ArraySet<Int>()
    /**
     * Number of tabs from the last bind; zero when the drama has no episodes.
     */
    private var pageCount: Int = 0

    /**
     * Episodes per tab; also used to work out each page's first episode.
     */
    private val pageSize = 30

    /**
     * One entry per tab. The indicator's title views read it, and pageViews is built from it, so
     * both lists must stay the same length.
     */
    private var episodeRanges = ArrayList<TitleData>()
    /**
     * Pages handed to pagerAdapter; index i covers the range in episodeRanges[i].
     */
    private var pageViews = ArrayList<RecyclerView>()
    private var listener: OnEpisodeSelectListener? = null //选集回调
    /**
     * Gate for bindDrama: false until the views and both adapters exist.
     */
    private var viewCreated = false
    private var currentEpisode = 0
    /**
     * Handed to each page adapter as lockMode; setDrama switches it from 0 to 1.
     */
    private var displayMode = 0
    private lateinit var convertView: View

    private var navigator: CommonNavigator? = null
    private var pagerAdapter: PagerAdapter? = null

    val viewCache = mutableMapOf<Int, View>()

    interface OnEpisodeSelectListener {
        fun onEpisodeSelected(episode: Int)
    }

    /**
     * The style must be set here, before the dialog is created, to take effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MatchWidthDialog)
    }

    /**
     * Runs after the dialog exists, so its window can be stretched to screen width, pinned to the
     * bottom and given the slide animation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window?.attributes?.width = ScreenUtil.getScreenWidth(requireContext())
        dialog!!.window?.attributes?.gravity = Gravity.BOTTOM
        dialog!!.window?.setWindowAnimations(R.style.bottomDialogAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        convertView  = LayoutInflater.from(context).inflate(R.layout.dialog_dpdrama_selected,container,false)
        bindViews()
        return convertView
    }

    private fun bindViews() {
        tvTitle = convertView.findViewById(R.id.tvTitle)
        tvDesc = convertView.findViewById(R.id.tvDesc)
        indicator = convertView.findViewById(R.id.indicator)
        vpDpdrama = convertView.findViewById(R.id.vpDPDrama)
        // Both adapters must exist before bindDrama runs, because it notifies them.
        initIndicator()
        initViewPager()
        viewCreated = true

        // Replays data that setDrama stored before the view was created.
        drama?.let {
            bindDrama(it, currentEpisode)
        }
    }

    /**
     * May be called before or after the view exists: the data is stored first, then bound now or
     * later in bindViews.
     */
    fun setDrama(data: DJXDrama, unlockArray: Set<Int>, currentEpisode: Int) {
        drama = data
        unlockedSet.clear()
        unlockedSet.addAll(unlockArray)
        this.currentEpisode = currentEpisode
        displayMode = 1
        bindDrama(data, currentEpisode)
    }

    /**
     * Recomputes the tab ranges. Example: 65 episodes gives two full tabs plus one for the
     * remaining 5, so the ranges are 1-30, 31-60 and 61-65, with sizes 30, 30 and 5.
     */
    private fun bindDrama(drama: DJXDrama, episode:Int) {
        if(!viewCreated) return
        val total = drama.total
        tvTitle.text = drama.title
        // The trailing label is chosen by status: 1 selects one text, and any other value selects
        // the other.
        tvDesc.text = "第${episode}集｜共${drama.total}集 ${if (drama.status == 1) "未完结" else "已完结"}"
        // Ceiling division of total by pageSize; a total of 0 gives no tabs and no pages.
        pageCount = total / pageSize + if (total % pageSize > 0) 1 else 0
        episodeRanges.clear()
        for (i in 0 until  pageCount) {
            val start = i * pageSize + 1
            val end = (i + 1) * pageSize
            // Clips the last tab to the real total; for example, an end of 90 becomes 65.
            val endCorrect = if (end > drama.total) drama.total else end
            val titleData = TitleData(
                index = i,
                size = endCorrect - start + 1,
                title = "$start-$endCorrect"
            )
            episodeRanges.add(titleData)
        }
        // Title views read episodeRanges, so the navigator must be told after the list changes.
        navigator?.adapter?.notifyDataSetChanged()
        buildPageViews()
    }

    /**
     * Builds one grid per range and relies on the drama field being set. This holds because
     * bindDrama only runs from setDrama or with the stored drama.
     */
    private fun buildPageViews() {
        pageViews.clear()
        for (titleData in episodeRanges) {
            val recyclerView = RecyclerView(requireContext()).apply {
                layoutManager = GridLayoutManager(requireContext(), 3)
                // Page i starts at episode i*30+1 (page 2 starts at 61) and takes its size from
                // its range.
                val adapter = DramaDialogAdapter(requireContext(), drama!!, start = titleData.index * pageSize + 1, size = titleData.size)
                adapter.lockThreshold = selectedPosition
                // Assigns the shared set itself, not a new set.
                adapter.unlockedEpisodes = unlockedSet
                adapter.lockMode = displayMode
                adapter.listener = this@DPDramaSelectedDialog
                this.adapter = adapter
                val spacingPx = DimenUtil.dp2px(requireContext(), 8f)
                val verticalSpacingPx = DimenUtil.dp2px(requireContext(), 8f)
                // Three columns with 8dp spacing both horizontally and vertically, matching the
                // span count above.
                addItemDecoration(GridSpacingItemDecoration(3, spacingPx, verticalSpacingPx, true))
            }
            pageViews.add(recyclerView)
        }
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop its old
        // pages and create the new ones.
        pagerAdapter?.notifyDataSetChanged()
    }


    private fun initIndicator() {
        navigator = CommonNavigator(context)
        // Tab titles, the tab count and the underline all come from episodeRanges through this
        // adapter.
        navigator!!.adapter = object : NavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): PagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.text = episodeRanges[index].title
                titleView.normalColor = Color.parseColor("#999999")
                titleView.selectedColor = Color.parseColor("#333333")
                titleView.textSize = 14f
                // Tapping a tab jumps the pager to the matching page.
                titleView.setOnClickListener { vpDpdrama.currentItem = index }
                return titleView
            }

            override fun getCount(): Int {
                return episodeRanges.size
            }

            override fun getIndicator(context: Context): PagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.roundRadius =  DimenUtil.dp2px(requireContext(), 1.5f).toFloat()
                indicator.yOffset = DimenUtil.dp2px(context, 3.0f).toFloat()
                indicator.setColors(Color.parseColor("#FD9259"))
                return indicator
            }
        }
        indicator.navigator = navigator
        // Keeps the indicator's selection and underline in step with pager scrolling.
        ViewPagerHelper.bind(indicator, vpDpdrama)
    }

    private fun initViewPager() {
        pagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return pageViews.size
            }

            // Pages are added and returned as the views themselves, so an identity comparison is
            // enough.
            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return (view) == obj
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = pageViews[position]
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // Removes the page view handed back by the pager, which may belong to an earlier
                // build of pageViews.
                container.removeView(obj as View)
            }

            // Every bind replaces all page views, so attached pages are always treated as stale.
            override fun getItemPosition(obj: Any): Int {
                return PagerAdapter.POSITION_NONE
            }
        }
        vpDpdrama.adapter = pagerAdapter
    }

    fun setOnEpisodeSelectListener(listener: OnEpisodeSelectListener?) {
        this.listener = listener
    }

    /**
     * Only the episode number is forwarded; the dialog is not dismissed here.
     */
    override fun onItemClick(position: Int, episode: Int) {
        listener?.onEpisodeSelected(episode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
