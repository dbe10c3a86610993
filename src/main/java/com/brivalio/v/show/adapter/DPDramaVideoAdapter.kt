/*
 * Lists short-drama entries mixed with feed-ad slots, using two view types chosen per position.
 * The constructor reads the reward text and per-drama rate from AppConfigHolder once, so config
 * changes made after construction are not picked up. convert fills video rows with title, episode
 * count, cover and an optional reward label, computed as episode count times the rate. Ad rows
 * hand their container to FeedAdPresenter on every bind.
 */
package com.brivalio.v.show.adapter

import android.app.Activity
import android.text.Html
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SpanUtils
import com.bytedance.sdk.djx.model.DJXDrama
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.ad.msdk.presenter.FeedAdPresenter
import com.garrilix.common.bean.AppConfigBean
import com.brivalio.v.show.R
import unnamed.AppConfigHolder
import unnamed.DPDramaModel
import unnamed.GlideImageLoader
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate

/**
 * desc  追剧（播放短剧列表）
 */
class DPDramaVideoAdapter(
    activity: Activity?,
) : BaseDelegateMultiAdapter<DPDramaModel, BaseViewHolder>() {

    /**
     * Kept from the constructor argument; ad rows need it to be non-null.
     */
    private var activity: Activity? = null
    /**
     * All derived once in init. goldFormat holds the format string with the reward slot;
     * goldSuffix holds the text after the '|' separator and stays empty when there is no
     * separator.
     */
    private var goldText: String = ""
    private var goldFormat: String = ""
    private var goldSuffix: String = ""
    private var goldParts: List<String> = emptyList()
    private var goldPerDrama:Float = 0f
    private var showGold:Boolean = false

    init {
        this.activity = activity
        //看剧赚金币配置
        goldText = AppConfigHolder.config.short_play_config?.one_darmas_gold_text ?: ""
        // Missing config falls back to empty text and a rate of 0, which hides the reward label.
        goldPerDrama = AppConfigHolder.config.short_play_config?.one_darmas_gold ?: 0f
        goldParts = goldText.split("|")
        //展示第一个和第二个文案，中间增加本地计算好的奖励
        if (goldParts.size == 2) {
            goldFormat = goldParts[0]
            goldSuffix = goldParts[1]
        } else {
            goldFormat = goldText
        }
        showGold = goldText.isNotEmpty() && goldText.length>0
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<DPDramaModel>() {
            override fun getItemType(data: List<DPDramaModel>, position: Int): Int {
                // Only itemType 12 is a video row; every other value, not just 11, is treated as
                // an ad row.
                return if (data.get(position).itemType != 12)
                    11//短剧中间广告模块
                else
                    12//短剧视频模块
            }
        })
        getMultiTypeDelegate()?.apply {
            //短剧视频模块
            addItemType(
                12,
                R.layout.item_dpdrama_video_video
            )
            //短剧中间广告模块
            addItemType(
                11,
                R.layout.item_dpdrama_video_ad
            )
        }
    }

    private fun loadAd(activity: Activity, adContainer: FrameLayout) {
        // Gets the shared presenter for this activity and shows a feed ad into the row's container
        // each time the row is bound.
        val presenter = FeedAdPresenter.getInstance(activity)
        presenter.setParams(false, "刷剧列表", "")
        presenter.show(activity, adContainer)
    }


    override fun convert(holder: BaseViewHolder, item: DPDramaModel) {
        when (holder.itemViewType) {
            //短剧视频模块
            12 -> {
                // Video rows require dpDrama to be non-null.
                item.dpDrama!!.apply {
                    holder.setText(R.id.tvVideoTitle, title)
                    holder.setText(R.id.tvVideoTotal, "$total" + "集全")
                    val videoCover = holder.getView<ImageView>(R.id.ivVideoCover)
                    val url = coverImage
                    GlideImageLoader.loadWithDefaults(
                        context,
                        url,
                        videoCover
                    )
                    // The label and its shadow shape are shown or hidden together, so recycled
                    // rows always match the config.
                    if (showGold) {
                        holder.setVisible(R.id.tv_gold, true)
                        holder.setVisible(R.id.shape_shadaw, true)
                        val spanUtils = SpanUtils()
                        // The reward is episodes times rate, formatted as a Float string. For
                        // example, 80 episodes at 1.5 gives "120.0", so the example format renders
                        // "Earn <b>120.0</b>" as HTML. goldFormat needs a placeholder that accepts
                        // a string.
                        val goldStr = String.format(goldFormat, (total * goldPerDrama).toString())
                        spanUtils.append(Html.fromHtml(goldStr))
                        spanUtils.append(goldSuffix)
                        // Applies to the span appended last, the suffix, at 10sp.
                        spanUtils.setFontSize(10, true)
                        holder.setText(R.id.tv_gold, spanUtils.create())
                    } else {
                        //没有文案不显示奖励
                        holder.setVisible(R.id.shape_shadaw, false)
                        holder.setVisible(R.id.tv_gold, false)
                    }
                }
            }

            //短剧中间广告模块
            11 -> {
                // Ad rows need the adapter to have been built with a non-null activity.
                loadAd(activity!!, holder.getView<FrameLayout>(R.id.adContainer))
            }
        }
    }


}
