/*
 * Renders the daily rewards of a seven-day sign-in grid. When the adapter attaches to a
 * RecyclerView that uses a GridLayoutManager, the item at position 6 is made two spans wide.
 * convert picks one of three looks for each day: claimable today, already claimed (matched by
 * status text), or still pending. The claimable and pending looks show the amount as "<money>元",
 * with the unit character sized to 16dp. Only day 7 shows the withdrawable badge.
 */
package com.brivalio.v.show.adapter

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.common.bean.NewerSevenSignInBean
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.ItemNewerSignInBinding
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.dpToPx

class NewerSignInAdapter :
    BaseQuickAdapter<NewerSevenSignInBean.DailyGold, BaseDataBindingHolder<ItemNewerSignInBinding>>(
        R.layout.item_newer_sign_in
    ) {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The span override is installed only for a grid; other layout managers keep their default
        // spans.
        if (recyclerView.layoutManager is GridLayoutManager) {
            val lm = recyclerView.layoutManager as GridLayoutManager
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Position 6 is the seventh day, which spans 2 columns; every other day spans
                    // 1.
                    return if (position == 6) 2 else 1//宽带占两份
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<ItemNewerSignInBinding>, item: NewerSevenSignInBean.DailyGold
    ) {
        val binding = holder.dataBinding
        // A null day counts as 0, so the day-7 checks below are false for it.
        val day = item.day ?: 0
        if (binding != null) {
            // This test runs before the status test, so a day that is today and unsigned is shown
            // as claimable whatever its status says.
            if (item.is_today == true && item.is_signed == 0) {
                //可领取
                binding.bgView.setBackgroundResource(R.drawable.bg_signin_red)
                binding.tvDay.text = "可领取"
                binding.tvDay.visible()

                val s = SpannableString("${item.money}元")
                // The span covers only the last character, the unit; for "0.5元" (length 4) it
                // spans index 3 to 4.
                s.setSpan(AbsoluteSizeSpan(16, true), s.length - 1, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Holders are recycled, so the top padding that the pending look may set for day 7
                // is reset here.
                binding.tvMoney.setPadding(0, 0, 0, 0)
                binding.tvMoney.setTextColor(binding.tvMoney.context.getColor(R.color.color_F0322B))
                binding.tvMoney.text = s
                binding.clMoney.visible()
                binding.stvWithdrawAble.visibility = if (day == 7) View.VISIBLE else View.GONE
                binding.gpSignIned.gone()
            } else if (TextUtils.equals(item.status, "已领取")) {
                //已领取
                binding.bgView.setBackgroundResource(R.drawable.bg_item_signined)
                // Claimed days hide the amount, the day label and the badge, and show the
                // signed-in group instead.
                binding.clMoney.gone()
                binding.tvDay.gone()
                binding.stvWithdrawAble.gone()
                binding.gpSignIned.visible()
            } else {
                binding.bgView.setBackgroundResource(R.drawable.bg_signin_green)
                binding.tvDay.text = "第${item.day}天"
                binding.tvDay.visible()

                val s =
                    SpannableString("${item.money}元")
                s.setSpan(AbsoluteSizeSpan(16, true), s.length - 1, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Only a pending day 7 gets a 4dp top padding on the amount.
                binding. tvMoney.setPadding(0, if (day == 7) dpToPx(4) else 0, 0, 0)
                binding.tvMoney.setTextColor(binding.tvMoney.context.getColor(R.color.color_1DAF4A))
                binding.tvMoney.text = s
                binding.clMoney.visible()
                binding.stvWithdrawAble.visibility = if (day == 7) View.VISIBLE else View.GONE
                binding.gpSignIned.gone()
            }
            // Applies the binding updates now, so the row is complete before it is drawn.
            binding.executePendingBindings()
        }
    }
}
