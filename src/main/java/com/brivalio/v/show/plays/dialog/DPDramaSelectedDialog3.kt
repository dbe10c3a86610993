/*
 * Shows a bottom-anchored dialog for picking an episode of a DramaBean, with the episodes split
 * into tabs of 30 and each tab holding a 3-column grid. setDrama can run before or after the view
 * exists. It stores the drama and index, but bindDrama does its work only once bindViews has set
 * viewsReady, and bindViews then replays bindDrama for a drama stored earlier. bindDrama fills the
 * header, refills groups and has rebuildPages make one RecyclerView per group; the MagicIndicator
 * tabs and the ViewPager both read from groups and pageViews. A tapped cell reaches onItemClick,
 * and its zero-based episode index goes on to OnEpisodeSelectedListener.
 */
package com.brivalio.v.show.plays.dialog

import android.graphics.Color
import android.os.Bundle
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.collection.ArraySet
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garrilix.common.bean.drama.DramaBean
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
import unnamed.ScreenUtils as DensityUtil
import unnamed.ScreenUtils as ScreenUtil

class DPDramaSelectedDialog3 : DialogFragment(), DramaDialogAdapter3.OnItemClickListener {
    /**
     * Zero-based index of the current episode; the description line shows it plus one.
     */
    private var selectedIndex = 0
    private var dramaBean: DramaBean? = null
    private lateinit var convertView: View
    private var pageCount: Int = 0
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var indicator: MagicIndicator
    private lateinit var vpDpdrama: ViewPager
    /**
     * Episodes per tab; it sets both each page's start offset and the tab ranges.
     */
    private val pageSize: Int = 30
    /**
     * One entry per tab holding its page index, episode count and range label; bindDrama clears
     * and refills it.
     */
    private var groups = ArrayList<TitleData3>()
    private var navigator: CommonNavigator? = null
    private var viewsReady = false // 关键：标记 View 是否已创建
    private var pagerAdapter: PagerAdapter? = null
    // 集数锁定相关字段
    private var showLock = true
    /**
     * The lock settings are copied into each page adapter when it is built, so later changes reach
     * only pages that rebuildPages makes afterwards.
     */
    private var lockThreshold = 0
    private var lockMode = 0 // 0 表示阈值锁定，1 表示集数锁定
    private var listener: OnEpisodeSelectedListener? = null

    /**
     * Prebuilt pages in the same order as groups; the pager adapter hands them out by position.
     */
    private var pageViews = ArrayList<RecyclerView>()
    /**
     * This same set object is given to every page adapter, so episodes added to it show up the
     * next time a cell binds, with no rebuild.
     */
    private var unlockedEpisodes = ArraySet<Int>() // 存储已解锁的集数

    interface OnEpisodeSelectedListener {
        fun onEpisodeSelected(episode: Int)
    }

    // 根据当前dramaBean重新构建页面
    private fun rebuildPages() {
        // Old pages are dropped and new ones made from groups, so groups must be filled first, as
        // bindDrama does.
        pageViews.clear()
        for (g in groups) {
            val rv = RecyclerView(requireContext()).apply {
                layoutManager = GridLayoutManager(requireContext(), 3)
                // The start is the group index times 30, so the third tab begins at zero-based
                // episode 60. dramaBean is non-null here because bindDrama only runs once the
                // field is set.
                val adapter = DramaDialogAdapter3(
                    requireContext(),
                    dramaBean!!,
                    start = g.index * pageSize,
                    size = g.size,
                    showLock
                ).apply {
                    lockThreshold = this@DPDramaSelectedDialog3.lockThreshold
                    unlockedEpisodes = this@DPDramaSelectedDialog3.unlockedEpisodes
                    lockMode = this@DPDramaSelectedDialog3.lockMode
                    // Cell taps come back to this dialog's onItemClick.
                    listener = this@DPDramaSelectedDialog3
                }
                this.adapter = adapter
                val spacingPx = com.binioter.guideview.DimenUtil.dp2px(requireContext(), 8f)
                val verticalSpacingPx = com.binioter.guideview.DimenUtil.dp2px(requireContext(), 8f)
                // Gaps of 8dp in both directions on a 3-column grid, matching the layout manager
                // above.
                addItemDecoration(
                    GridSpacingItemDecoration(
                        3,
                        spacingPx,
                        verticalSpacingPx,
                        true
                    )
                )
            }
            pageViews.add(rv)
        }
        // pagerAdapter is set by setupPager before viewsReady becomes true, so this call reaches a
        // live adapter.
        pagerAdapter?.notifyDataSetChanged()
    }

    private fun setupIndicator() {
        val cn = CommonNavigator(context)
        cn.adapter = object : NavigatorAdapter() {
            // The tab count comes from groups, so bindDrama must notify this adapter after
            // refilling them.
            override fun getCount(): Int = groups.size
            override fun getTitleView(context: Context, index: Int): PagerTitleView {
                return SimplePagerTitleView(context).apply {
                    text = groups[index].title
                    normalColor = Color.parseColor("#999999")
                    selectedColor = Color.parseColor("#333333")
                    textSize = 14f
                    // Tabs and pages share the group order, so tapping tab N moves the pager to
                    // page N.
                    setOnClickListener { vpDpdrama.currentItem = index }
                }
            }

            override fun getIndicator(context: Context): PagerIndicator? {
                return LinePagerIndicator(context).apply {
                    mode = 2
                    setRoundRadius(com.binioter.guideview.DimenUtil.dp2px(requireContext(), 1.5f).toFloat())
                    setYOffset(DensityUtil.dp2px(context, 3.0f).toFloat())
                    setColors(Color.parseColor("#FD9259"))
                }
            }
        }
        navigator = cn
        indicator.navigator = cn
        // Keeps the tab highlight and line in step with swipes on the pager.
        ViewPagerHelper.bind(indicator, vpDpdrama)
    }

    private fun setupPager() {
        pagerAdapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Returns a prebuilt page instead of creating one; the view itself is the key that
                // isViewFromObject compares.
                val v = pageViews[position]
                container.addView(v)
                return v
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(pageViews[position])
            }

            override fun isViewFromObject(view: View, `object`: Any) = view == `object`
            override fun getCount() = pageViews.size
        }
        vpDpdrama.adapter = pagerAdapter
    }

    private fun bindViews(){
        tvTitle = convertView.findViewById(R.id.tvTitle)
        tvDesc = convertView.findViewById(R.id.tvDesc)
        indicator = convertView.findViewById(R.id.indicator)
        vpDpdrama = convertView.findViewById(R.id.vpDPDrama)
        // Both setups need the views found above, and viewsReady is set only after them so
        // bindDrama's notify calls hit attached adapters.
        setupIndicator()
        setupPager()
        viewsReady = true
        // 如果外部已经设置了 data，这里补绑定
        dramaBean?.let { bindDrama(it, selectedIndex) }
    }
    private fun bindDrama(dramaBean: DramaBean, selectedIndex: Int) {

        if (!viewsReady) return
        val totalCount=dramaBean.totalOfEpisodes
        tvTitle.text =dramaBean.title
        tvDesc.text = "第"+(selectedIndex+1)+"集｜共"+dramaBean.totalOfEpisodes+"集 "
        // Rounds up, so 65 episodes give mainCount 2 with remainder 5, making 3 tabs: "1-30",
        // "31-60" and "61-65", the last holding 5 episodes.
        val mainCount: Int = totalCount / pageSize
        pageCount = if ((totalCount % pageSize) > 0) mainCount + 1 else
            mainCount
        groups.clear()
        for (i in 0 until pageCount) {
            val fromTitle  = i * pageSize + 1
            val toTitle   = if ((pageSize * (i + 1))>dramaBean.totalOfEpisodes)
                dramaBean.totalOfEpisodes else pageSize * (i + 1)
            // The labels are one-based while the page start offsets stay zero-based.
            groups.add(TitleData3(i, toTitle - fromTitle + 1, "$fromTitle-$toTitle"))
        }
        navigator?.adapter?.notifyDataSetChanged()
        rebuildPages()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog must already exist here. The window is stretched to the screen width, pinned
        // to the bottom and given the slide animation.
        val window: Window? = dialog!!.window
        val wl = window?.attributes
        wl?.width = ScreenUtil.getScreenWidth(requireContext());
        wl?.gravity = Gravity.BOTTOM
        window?.setWindowAnimations(R.style.bottomDialogAnim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MatchWidthDialog)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?,): View? {
        convertView =
            LayoutInflater.from(context).inflate(R.layout.dialog_dpdrama_selected, container, false)
        // Finding the views here means bindDrama can work as soon as a drama is set.
        bindViews()
        return convertView
    }

    /**
     * Can be called before the dialog is shown; the values are kept and bound once the views
     * exist.
     */
    fun setDrama(data: DramaBean, selectedIndex: Int) {
        dramaBean = data
        this.selectedIndex = selectedIndex
        bindDrama(data, selectedIndex)
    }

    fun setOnEpisodeSelectedListener(listener: OnEpisodeSelectedListener?) {
        this.listener = listener
    }

    /**
     * The in-page position is dropped and only the zero-based episode index is passed on.
     */
    override fun onItemClick(position: Int, episode: Int) {
        listener?.onEpisodeSelected(episode) // 传递实际集数
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
