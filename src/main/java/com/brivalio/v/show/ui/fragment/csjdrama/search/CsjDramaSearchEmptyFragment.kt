/*
 * Builds the idle state of the search screen: a strip of category tabs over a pager of category
 * pages, plus a panel that is shown when a search finds nothing. Categories are requested when the
 * view is set up; each classifyData emission rebuilds the pager adapter, titleList and tab
 * navigator together, so tab positions match page positions. It also watches the activity-scoped
 * CsjSearchVideoViewModel, but reacts only to refresh results, toggling clEmpty on whether a fresh
 * search returned any items.
 */
package com.brivalio.v.show.ui.fragment.csjdrama.search

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.garrilix.common.bean.drama.DramaFenleiBean
import com.garrilix.mvvm.base.BaseDbFragment
import com.brivalio.v.show.databinding.FragmentDramaSearchEmptyBinding
import com.brivalio.v.show.ui.view.JLCirclePagerTitleView
import com.brivalio.v.show.ui.view.JLWrapPagerIndicator
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as NavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as PagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as PagerTitleView
import unnamed.ScreenUtils
import unnamed.SoundEffect

class CsjDramaSearchEmptyFragment : BaseDbFragment<CsjSearchIntroductionViewModel, FragmentDramaSearchEmptyBinding>() {

    /**
     * Nullable because it exists only after classification data arrives; it is replaced on every
     * emission.
     */
    private var fragmentAdapter: CsjClassifyDarmaFragmentStateAdapter? = null

    lateinit var commonNavigator: CommonNavigator
    /**
     * One list backs both the navigator adapter and the pager tabs, and it must be filled before
     * initIndicator runs, since getCount and getTitleView read it.
     */
    private val titleList: MutableList<DramaFenleiBean.Fenlei> by lazy {
        arrayListOf()
    }
    private val searchViewModel: CsjSearchVideoViewModel by lazy {
        ViewModelProvider(mActivity).get(CsjSearchVideoViewModel::class.java)
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.classifyData.observe(viewLifecycleOwner){
            // A new adapter is built on each emission, and titleList is refilled from scratch,
            // so a second emission does not show repeated tabs.
            fragmentAdapter = CsjClassifyDarmaFragmentStateAdapter(this@CsjDramaSearchEmptyFragment)
            mDatabind.vp.adapter = fragmentAdapter
            titleList.clear()
            titleList.addAll(it.fenlei_list)
            initIndicator()
            // setTabs receives the same list object the navigator reads, so the tab count and the
            // page count stay equal.
            fragmentAdapter?.setTabs(titleList)
        }
        searchViewModel.dramasData.observe(viewLifecycleOwner){
            // Appended pages are ignored, so the panel reflects only the first page of a new
            // query; isSuccess is not checked, so listData of any refresh result decides the
            // panel.
            if (null!= it && it.isRefresh){
                if (it.listData.isEmpty()){
                    mDatabind.clEmpty.visible()
                }else{
                    mDatabind.clEmpty.gone()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Runs on every view creation, and the result comes back through classifyData.
        mViewModel.requestSearchClassification()
    }
    private fun initIndicator() {
        // A new navigator replaces the previous one each time categories arrive, so the strip is
        // rebuilt from the current titleList.
        commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : NavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): PagerTitleView {
                val simplePagerTitleView = JLCirclePagerTitleView(context)
                // index ranges from 0 to getCount minus one, so this lookup stays in range while
                // titleList is not changed between calls.
                simplePagerTitleView.text = titleList[index].name
                simplePagerTitleView.normalColor =
                    Color.parseColor("#666666")
                simplePagerTitleView.selectedColor =
                    Color.parseColor("#FFFFFF")
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    @SoundEffect
                    override fun onClick(view: View?) {
                        // Tapping a tab only moves the pager; the ViewPagerHelper binding then
                        // moves the indicator to match.
                        mDatabind.vp.currentItem = index
                    }
                })
                return simplePagerTitleView
            }

            override fun getCount(): Int {
                return titleList.size
            }

            override fun getIndicator(context: Context): PagerIndicator {
                val indicator = JLWrapPagerIndicator(context)
                indicator.fillColor = Color.parseColor("#FE8934")
                return indicator
            }
        }
        val distance = ScreenUtils.dp2px(requireContext(), 15f)
        // Insets the first and last tabs by 15 dp from the strip edges.
        commonNavigator.setPadding(distance, 0, distance, 0)
        mDatabind.mi.navigator = commonNavigator
        // Links the indicator to the ViewPager so page and tab selection stay in sync
        ViewPagerHelper.bind(mDatabind.mi, mDatabind.vp)
    }
}
