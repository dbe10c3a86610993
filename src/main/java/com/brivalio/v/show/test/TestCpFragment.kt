/*
 * Builds a debug screen that shows the ad-control settings from AppConfigHolder and the locally
 * stored ad and episode counters as styled text in titleText. initView gives the layout a
 * RefreshHandler and draws the text once. A reward callback then runs the interstitial check and
 * redraws the text, so the counters shown always follow the latest check.
 */
package com.brivalio.v.show.test

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.SpanUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.brivalio.v.show.databinding.FragmentTestCpBinding
import com.brivalio.ad.utils.VideoShowUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import unnamed.AppConfigHolder

class TestCpFragment : BaseDbFragment<BaseViewModel, FragmentTestCpBinding>(), View.OnClickListener {
    override fun initView(savedInstanceState: Bundle?) {
        // Hands RefreshHandler to the layout binding so the layout can call onReward and
        // onDismiss.
        mDatabind.setProxy(RefreshHandler())
        refreshAdStatusText()
    }

    override fun onClick(v: View?) {
    }

    inner class RefreshHandler {
        fun onReward(type: Int) {
            // The check runs before the redraw, so the text shows the counters as they are after
            // this reward.
            VideoShowUtil.checkShowInterFullAdByAdNum(requireActivity())
            refreshAdStatusText()
        }

        fun onDismiss() {}
    }

    fun refreshAdStatusText() {
        val sp = SpanUtils()

        val ad_ctrl_config = AppConfigHolder.config.ad_ctrl_config

        // With SpanUtils, a style call such as setBold or setForegroundColor applies to the text
        // appended just before it, so here the heading is bolded.
        sp.append("配置：")
        sp.setBold().append("\n")
            //非付费用户，每观看X次广告出1次插屏（0为不出）
            sp.append("非付费用户，每观看X次广告出1次插屏（0为不出）：${ad_ctrl_config.ad_count_cp}")
            // Colours the setting line above red when its value is 0, which the label describes as
            // disabled, and black otherwise; the next two settings follow the same rule.
            sp.setForegroundColor(if (ad_ctrl_config.ad_count_cp == 0) Color.parseColor("#ff0000") else Color.parseColor("#000000"))
        sp.append("\n")
            //付费用户，每观看X集出1次插屏（0为不出）
            sp.append("付费用户每观看X集出1次插屏（0为不出）：${ad_ctrl_config?.fufei_ad_count_cp}")
            sp.setForegroundColor(if (ad_ctrl_config.fufei_ad_count_cp == 0) Color.parseColor("#ff0000") else Color.parseColor("#000000"))
        sp.append("\n")
            //限时广告特权期间，每观看x集出1次插屏
            sp.append("限时广告特权期间每观看x集出1次插屏：${ad_ctrl_config?.xsgg_is_show_interstitial}")
            sp.setForegroundColor(if (ad_ctrl_config.xsgg_is_show_interstitial == 0) Color.parseColor("#ff0000") else Color.parseColor("#000000"))
        sp.append("\n")
            //用户观看x集剧集后，弹窗底部出信息流广告（0为正常出）
            sp.append("用户观看x集剧集后，弹窗底部出信息流广告（0为正常出）：${ad_ctrl_config?.is_show_native_ad}")
        sp.append("\n")
            //1日后，用户每日首次进入应用出1次插屏（1开0关）
            sp.append("1日后，用户每日首次进入应用出1次插屏（1开0关）：${ad_ctrl_config?.is_first_logintoday_cp}")
        sp.append("\n")

        sp.append("动态数据：")
            sp.setBold()
            sp.append("\n")
        // The counters are read only when this method runs, so the screen changes only after
        // initView or onReward.
        sp.append("观看广告次数(本地记录)：" + VideoShowUtil.getLookAdNum()) //总的视频广告观看次数
        sp.append("\n")
        sp.append("观看剧集次数(本地记录)：" + VideoShowUtil.getLookDramaNum()) //剧集观看次数
        sp.append("\n")

        // create() turns the appended segments and their styles into one styled text for the title
        // view.
        mDatabind.titleText.text = sp.create()
    }
}
