/*
 * Builds the user profile screen: a header with name, avatar, user id and a membership card, above
 * a list of menu rows taken from the view model. Data is requested on resume, on pull-to-refresh
 * and on retry, and comes back through the mineData observer into onDataLoaded. onDataLoaded
 * stores it in mineBean, fills the header, calls updateMemberInfo, replaces the adapter list and
 * then asks for the cache size, which the cacheSize observer writes into row 22. Row ids decide
 * behaviour throughout: 102 is a persisted click-sound checkbox, 22 clears the cache, 12 opens
 * settings, 18 checks for updates, and other rows open pages.
 */
package com.brivalio.v.show.ui.fragment

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.azhon.appupdate.helper.UpdateAppHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.common.bean.MineBean
import com.garrilix.mvvm.utils.decoration.LinearSpacingItemDecoration
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.helper.UrlHelper
import com.garrilix.common.network.ApiResponse
import com.garrilix.common.network.RetryListener
import com.garrilix.common.network.Status
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.setting.fragment.WebAboutUsFragment
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.MineAdapter
import com.brivalio.v.show.databinding.FragmentMineBinding
import com.brivalio.v.show.ui.activity.WebViewActivityNew
import com.brivalio.v.show.viewmodel.MineViewModel
import com.brivalio.ad.utils.VideoShowUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.dpToPx
import unnamed.LogUtil
import unnamed.KeyValueStore
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ImmersiveHelper
import unnamed.UserManager
import unnamed.ViewHeightAdapter

class MineFragment : BaseDbFragment<MineViewModel, FragmentMineBinding>(), RetryListener {

    /**
     * The adapter's data list is the only record of the rows on screen; the handlers for rows 22
     * and 18 find their row in it by id.
     */
    private val mineAdapter: MineAdapter by lazy { MineAdapter() }
    /**
     * Holds the data of the last response that had data, and updateMemberInfo reads it; responses
     * without data leave it unchanged.
     */
    private var mineBean: MineBean? = null

    /**
     * Patches only row 22, so a size of 35 shows as "35M". It does nothing while the list has no
     * row 22, such as before the first load.
     */
    private fun updateCacheSize(size: Int?) {
        if (isFragmentDestroy()) return
        // 22: 缓存项
        mineAdapter.data.indexOfFirst { it.id == 22 }.also { index ->
            if (index == -1) return@also
            mineAdapter.getItem(index).cacheSize = "${size}M"
            mineAdapter.notifyItemChanged(index)
        }
    }
    /**
     * The delayed finishRefresh stops the spinner after 4000 ms even if no response arrives. A
     * response stops it sooner, because onDataLoaded finishes it 800 ms after arrival.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        if (isFragmentDestroy()) return
        loadMineData()
        mDatabind.refreshLayout.postDelayed({ finishRefresh() }, 4000)
    }

    private fun loadMineData() {
        mViewModel.requestMine()
    }

    private fun initRecyclerView() {
        mDatabind.rvList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                    LinearSpacingItemDecoration(
                            dpToPx(1),
                            Color.parseColor("#E8E8E8"),
                            false,
                            dpToPx(16)
                    )
            )
            adapter = mineAdapter
        }
    }

    /**
     * The binding gets the raw response, even a null one, and the refresh is scheduled to finish
     * before any early return, so the spinner stops whatever the response holds.
     */
    private fun onDataLoaded(u: ApiResponse<MineBean>?) {
        mDatabind.setData(u)
        mDatabind.refreshLayout.apply {
            setEnableRefresh(true)
            postDelayed({ finishRefreshLayout(this) }, 800)
        }
        if (isFragmentDestroy()) return
        // A response without data returns here, so the header and the list keep showing the
        // previous values.
        if (u?.data == null) return
        mineBean = u.data
        // Only SUCCESS changes the screen. A response with data and another status still replaces
        // mineBean but updates nothing visible.
        when (u.status) {
            Status.SUCCESS -> {
                val zxUrl = mineBean?.zx_url ?: ""
                // Stores the zx_url where LogOutFragment reads it, an empty string when absent, so
                // later reads see the latest value.
                KeyValueStore.putString("KEY_DESTROY_ACCOUNT_LINK", zxUrl)
                mDatabind.tvName.text = mineBean?.name
                mDatabind.setUserImg(mineBean?.user_img)
                mDatabind.tvUserId.text = "用户ID:${UserManager.getInstance().getUserId()}"
                updateMemberInfo()
                // An empty list hides the RecyclerView but leaves the adapter's old rows in place.
                // A null list takes the else branch and is passed as it is to setList.
                if (mineBean?.aboutList?.isEmpty() == true) {
                    mDatabind.rvList.gone()
                } else {
                    val aboutList = mineBean?.aboutList
                    if (aboutList != null) {
                        for (item in aboutList) {
                            // Rows from the server carry no local state, so two values are copied
                            // in before the list is replaced. Row 102 gets the stored sound flag,
                            // defaulting to true. Row 22 gets the size label of the row 22 being
                            // shown now, so the label does not go blank until getAppCache answers.
                            when (item.id) {
                                // 102: 点击音效开关
                                102 -> {
                                    item.openBgMusic =
                                            KeyValueStore.getBool("KEY_CLICK_VOICE", true)
                                }
                                // 22: 保留已有的缓存大小
                                22 -> {
                                    val index = mineAdapter.data.indexOfFirst { it.id == 22 }
                                    if (index != -1) {
                                        item.cacheSize = mineAdapter.data[index].cacheSize
                                    }
                                }
                            }
                        }
                    }
                    mDatabind.rvList.visible()
                    mineAdapter.setList(mineBean?.aboutList)
                }
                // Requested after setList so that the cacheSize answer finds row 22 in the new
                // list.
                mViewModel.getAppCache(mActivity)//刷新资源缓存
            }
            else -> {
            }
        }
    }


    /**
     * Checks run in this order: row 102 is ignored here because its checkbox has its own handler;
     * row 22 clears the cache; rows 12 and 18 are handled by the when; then UrlHelper gets the
     * URL; only then do rows 11 and the web pages follow.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = mineAdapter.getItem(i)
        if (item.id == 102) return
        if (item.id == 22) {
            mViewModel.clearAppCache(mActivity)
            return
        }

        // Only id 12 yields a fragment. Id 18 leaves the whole method from inside the when, and
        // every other id gives null and falls through.
        val fragment: Fragment? = when (item.id) {
            // 12: 设置页
            12 -> {
                LogUtil.d("MineFragment","skip_setting_page")
                SettingFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("is_show_calendar", false)
                    }
                }
            }

            // 18: 检查更新
            18 -> {
                UpdateAppHelper.getInstance().update(mActivity, "3")
                return
            }

            else -> null
        }
        // The settings page opens in its own host activity, and the URL handling below is skipped
        // for it.
        if (fragment != null) {
            BaseReplaceFragmentActivity.start(fragment, mActivity)
            return
        }
        // This is reached only by ids other than 102, 22, 12 and 18. When it returns true, none of
        // the page opening below runs.
        if (UrlHelper.handleUrl(item.url)) {
            return
        }
        when (item.id) {
            11 -> {//跳转关于我们页面
                val fragment = WebAboutUsFragment()
                val bundle = bundleOf("web_url" to item.url)
                BaseReplaceFragmentActivity.startWithBundle(fragment, mActivity,bundle)
            }
            // Ids 1, 4 and 5 open with the close button and the title bar; every other id without
            // both (showCloseButton, isShow, statusDark).
            1, 4, 5 -> {
                WebViewActivityNew.startWebViewSimple(
                        context, item.url, item.text,
                        true,
                        true,
                        true
                )
            }
            else -> {
                WebViewActivityNew.startWebViewSimple(
                        context, item.url, item.text,
                        false,
                        false,
                        true
                )
            }
        }
    }

    /**
     * Used by onDataLoaded's 800 ms delayed call and does the same as finishRefresh.
     */
    private fun finishRefreshLayout(smartRefreshLayout: SmartRefreshLayout) {
        smartRefreshLayout.finishRefresh()
    }

    /**
     * Called for taps on cb_btn only, as registered in bindListeners. The CheckBox has already
     * toggled when the click arrives, so isChecked is the new state. onDataLoaded reads the stored
     * value back into row 102 on the next load.
     */
    private fun onCheckBoxClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = mineAdapter.getItem(i)
        if (view.id == R.id.cb_btn) {
            val cb = view as CheckBox
            if (item.id == 102) {
                KeyValueStore.putBool("KEY_CLICK_VOICE", cb.isChecked)
            }
        }
    }

    /**
     * Reports the clearAppCache result only; the size label in row 22 changes only when cacheSize
     * emits.
     */
    private fun onClearCacheResult(b: Boolean) {
        if (isFragmentDestroy()) return
        ToastHelper.show(if (b) "清除成功" else "清除失败")
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        mViewModel.mineData.observe(this) { onDataLoaded(it) }
        mViewModel.cacheSize.observe(this) { updateCacheSize(it) }
        mViewModel.clearResult.observe(this) { onClearCacheResult(it) }
    }

    /**
     * Assigned to the binding's click variable in initData; its onClick has an empty body.
     */
    inner class ClickProxy {
        fun onClick() {}
    }

    /**
     * Sizes the flStatusBar placeholder to the status bar height, so the header starts below the
     * system bar once immersive mode is on.
     */
    private fun initStatusBar() {
        ImmersiveHelper.applyImmersive(mActivity)
        val flStatusBar = mDatabind.flStatusBar
        //设置statusbar高度
        ViewHeightAdapter.setViewHeight(flStatusBar, ImmersiveHelper.getStatusBarHeight(mActivity))
    }

    /**
     * Reloads each time the screen resumes, so coming back from settings, web or membership pages
     * shows current data. The status bar style is also applied again.
     */
    override fun onResume() {
        super.onResume()
        loadMineData()
        ImmersiveHelper.applyStatusBarStyle(mActivity)
    }

    /**
     * The binding receives this fragment as its callback in initData, and retry only repeats the
     * same request as onResume.
     */
    override fun retry() {
        loadMineData()
    }

    /**
     * The member tag is hidden only when is_member is 1. isMember is true when is_member is 0, and
     * that branch builds the non-member card. A null is_member shows the tag and takes the other
     * branch; with a null member_level that branch ends in the else case.
     */
    private fun updateMemberInfo() {
        mDatabind.ivMemberTag.visibility = if (mineBean?.is_member == 1) View.GONE else View.VISIBLE

        val isMember = mineBean?.is_member == 0
        val menberYouXiaoQi = mineBean?.menber_you_xiao_qi
        //1:至尊会员 2:季度会员 3:单剧会员
        val memberLevel = mineBean?.member_level
        // These defaults apply to every case that does not overwrite them. For example, the
        // expired level-1 and level-2 cases keep "已过期" as the description.
        var memberBg = 0
        var memberDesc = "已过期"
        var btnTitle = "查看权益"
        var memberTextColor = 0
        var arrowDrawable: Drawable? = null
        var startColor = 0
        var endColor = 0
        var btnTextColor = 0
        var memberLevelText = ""
        var memberLevelColor = 0
        // Example: is_member 1, member_level 2, vip_is_out_date 0 gives the ordinary background,
        // "有效期至" plus the date, brown text and updateMemberStatus(2). With vip_is_out_date 1 it
        // gives the out-date background, "已过期", "立即续费" and updateMemberStatus(0).
        if (isMember) {
            VideoShowUtil.updateMemberStatus(0)
            memberBg = R.mipmap.member_bg_no_open //背景
            startColor = Color.parseColor("#FFF6DB")
            endColor = Color.parseColor("#EDE1B5")
            memberTextColor = resources.getColor(R.color.color_B2B2B2, null)
            btnTextColor = Color.parseColor("#282828")
            memberLevelText = "非会员"
            btnTitle = "开通会员"
            memberDesc = "开通会员全站影片免费看"
            memberLevelColor = Color.WHITE
        } else {
            // A null vip_is_out_date counts as not expired. The status passed on is 0 when
            // expired, otherwise member_level, or -1 when member_level is null.
            val vipIsOutDate: Int = mineBean?.vip_is_out_date ?: 0
            if (vipIsOutDate == 1) {
                VideoShowUtil.updateMemberStatus(0)
            } else {
                VideoShowUtil.updateMemberStatus(mineBean?.member_level ?: -1)
            }
            when (memberLevel) {
                1 -> {
                    if (vipIsOutDate == 1) {
                        memberBg = R.mipmap.member_level_bg_ordinary_out_date //背景图
                        startColor = Color.parseColor("#FFF6DB")
                        endColor = Color.parseColor("#EDE1B5")
                        memberTextColor = Color.parseColor("#CECECE")
                        btnTextColor = Color.parseColor("#282828")
                        memberLevelText = "至尊会员"
                        btnTitle = "立即续费" //按钮文字
                        memberLevelColor = Color.WHITE
                    } else {
                        memberBg = R.mipmap.member_level_bg_supreme
                        LogUtil.d("MineFragment","validate_date:$menberYouXiaoQi")
                        memberDesc = "有效期至${menberYouXiaoQi ?: ""}"
                        arrowDrawable =
                                ResourcesCompat.getDrawable(resources, R.drawable.member_level_sign_supreme, null)//等级图标
                        startColor = Color.WHITE
                        endColor = Color.WHITE
                        memberTextColor = Color.parseColor("#4930A1")
                        btnTextColor = Color.parseColor("#492AA4")
                        memberLevelColor = Color.parseColor("#4930A1")
                        memberLevelText = "至尊会员"
                    }
                }
                2 -> {
                    if (vipIsOutDate == 1) {
                        memberBg = R.mipmap.member_level_bg_ordinary_out_date //背景图
                        startColor = Color.parseColor("#FFF6DB")
                        endColor = Color.parseColor("#EDE1B5")
                        memberTextColor = Color.parseColor("#CECECE")
                        btnTextColor = Color.parseColor("#282828")
                        memberLevelText = "季度会员"
                        btnTitle = "立即续费" //按钮文字
                        memberLevelColor = Color.WHITE
                    } else {
                        memberBg = R.mipmap.member_level_bg_ordinary
                        LogUtil.d("MineFragment","validate_date:$menberYouXiaoQi")
                        memberDesc = "有效期至${menberYouXiaoQi ?: ""}"
                        startColor = Color.parseColor("#FFF6DB")
                        endColor = Color.parseColor("#EDE1B5")
                        arrowDrawable =
                                ResourcesCompat.getDrawable(resources, R.drawable.member_level_sign_ordinary, null)//等级图标
                        memberTextColor = Color.parseColor("#6F4E01")
                        btnTextColor = Color.parseColor("#6F4E01")
                        memberLevelColor = Color.parseColor("#6F4E01")
                        memberLevelText = "季度会员"
                    }
                }
                // Level 3 looks the same whether or not vip_is_out_date is 1; only the status
                // passed to VideoShowUtil differs. The button keeps the default "查看权益".
                3 -> {//单剧会员
                    memberBg = R.mipmap.member_level_bg_single_drama
                    memberDesc = "适用剧集:${mineBean?.shi_yong_drama}"
                    arrowDrawable =
                            ResourcesCompat.getDrawable(resources, R.drawable.member_level_sign_single_drama, null)//等级图标
                    startColor = Color.WHITE
                    endColor = Color.WHITE
                    memberTextColor = Color.parseColor("#A05F0B")
                    btnTextColor = Color.parseColor("#6F4E01")
                    memberLevelColor = Color.parseColor("#A05F0B")
                    memberLevelText = "单剧会员"
                }
                else -> {
                    // For an unknown level, the background, the colours and the arrow keep their 0
                    // or null defaults, and the level text stays empty.
                    memberDesc = ""
                    btnTitle = ""
                }
            }
        }

        mDatabind.ivMemberBg.setImageResource(memberBg) //设置背景
        //设置会员到期时间或是会员类型
        mDatabind.tvMemberDesc.also { tv ->
            tv.text = memberDesc
            tv.setTextColor(memberTextColor)
        }
        //按钮
        mDatabind.btnMemberAction.apply {
            this.text = btnTitle
            this.setTextColor(btnTextColor)
            // The gradient is only applied once intoBackground() is called on the builder.
            shapeDrawableBuilder.setGradientColors(startColor, endColor)
            // Runs on every update, so the gradient always matches the state just computed.
            shapeDrawableBuilder.intoBackground()
        }
        //按钮图标
        TextViewCompat.setCompoundDrawableTintList(mDatabind.btnMemberAction,
                ColorStateList.valueOf(btnTextColor))
        //会员等级文案
        mDatabind.tvMemberLevel.also { tv ->
            tv.text = memberLevelText
            tv.setTextColor(memberLevelColor)
        }
        //设置会员等级后的图标
        var drawableTemp: Drawable? = arrowDrawable?.let { drawable ->
            drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            return@let drawable
        }
        mDatabind.tvMemberLevel.setCompoundDrawablesRelative(null, null, drawableTemp, null)
    }

    /**
     * addChildClickViewIds must register cb_btn, or the child click listener never fires for it.
     */
    private fun bindListeners() {
        mDatabind.refreshLayout.setOnRefreshListener { onRefresh(it) }
        mineAdapter.setOnItemClickListener { adapter, view, i ->
            this.onItemClick(
                adapter,
                view,
                i
            )
        }
        mineAdapter.addChildClickViewIds(R.id.cb_btn)
        mineAdapter.setOnItemChildClickListener { adapter, view, i ->
            this.onCheckBoxClick(
                adapter,
                view,
                i
            )
        }
    }

    private fun finishRefresh() {
        mDatabind.refreshLayout.finishRefresh()
    }

    /**
     * The update notice listener marks row 18 and redraws it. It does nothing while the list has
     * not loaded, and the flag on that row is lost when the next load replaces the list.
     */
    override fun initData() {
        mDatabind.setCallback(this)
        mDatabind.click = ClickProxy()
        UpdateAppHelper.getInstance()
            .setNoticeListener(object : UpdateAppHelper.UpdateListener {
                override fun onNoticeChanged(noticeChanged: Boolean) {
                    // 18: 检查更新项
                    val index = mineAdapter.data.indexOfFirst { it.id == 18 }
                    if (index != -1) {
                        mineAdapter.getItem(index).notice = noticeChanged
                        mineAdapter.notifyItemChanged(index)
                    }
                }
            })
    }

    /**
     * Status bar, list and listeners are set up here; data arrives later through the observers and
     * onResume.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.includeTitle.root.setBackgroundColor(Color.WHITE)
        mDatabind.titleBar.setBackgroundColor(resources.getColor(R.color.colorSecondAccent, null))
        initStatusBar()
        initRecyclerView()
        bindListeners()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
