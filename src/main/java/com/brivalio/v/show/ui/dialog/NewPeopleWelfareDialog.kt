/*
 * Shows a full-screen popup with a paging carousel of dramas and a claim button, and reports
 * outcomes through callback codes: 0 for the adapter's close, 1 for a claim and 2 on dismissal.
 * onCreate binds the views, builds the adapter, observes the view model and requests the list.
 * onShow starts two optional CountDownTimers, one that claims automatically and one that later
 * reveals the close button. dismiss cancels both timers.
 */
package com.brivalio.v.show.ui.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.common.bean.drama.DramaHomeItemBean
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.NewPeopleWelfareDialogAdapter
import com.brivalio.v.show.ui.view.ScalePageTransformer2
import com.brivalio.v.show.viewmodel.NewPeopleWelfareViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.KeyValueStore

class NewPeopleWelfareDialog(
    context: Context,
    var closeDuration: Int,//存在多少秒后显示关闭按钮
    var takeDuration: Int,//存在多少秒后自动领取
    var callback: (NewPeopleWelfareDialog, Int) -> Unit
) : FullScreenPopupView(context), View.OnClickListener {
    lateinit var viewpager: ViewPager2
    lateinit var adapter: NewPeopleWelfareDialogAdapter
    lateinit var btnLqfl: Button
    var countDownTimer: CountDownTimer? = null
    lateinit var tvAutoGet: TextView
    var countCloseShowDownTimer: CountDownTimer? = null
    /**
     * Fixed when the dialog is constructed, so a later change to takeDuration does not affect it;
     * takeDuration 5 gives 5000 ms.
     */
    val countDownDuration: Long = takeDuration * 1000L

    val viewModel: NewPeopleWelfareViewModel by lazy {
        NewPeopleWelfareViewModel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_people_welfare
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ljlq -> getJL()
        }
    }

    /**
     * The same path serves the button tap and the timer finishing, so the timer is always stopped
     * before code 1 is reported.
     */
    fun getJL() {
        cancelCountDownTimer()
        tvAutoGet.gone()
        callback.invoke(this, 1)
    }

    /**
     * Fires on every dismissal, so after a claim the callback can receive 1 and then 2.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.invoke(this, 2)
    }

    override fun onCreate() {
        super.onCreate()
        viewpager = findViewById(R.id.vp_drama)
        btnLqfl = findViewById(R.id.btn_ljlq)
        tvAutoGet = findViewById(R.id.tv_auto_get)
        btnLqfl.setOnClickListener(this)
        tvAutoGet.setOnClickListener(this)
        setupViewPager()
        observeViewModel()
        viewModel.requestDramasList()
    }

    fun cancelCountCloseShowDownTimer(){
        countCloseShowDownTimer?.cancel()
        countCloseShowDownTimer = null
    }
    override fun onShow() {
        super.onShow()
        // A non-positive takeDuration hides the label and turns off automatic claiming.
        if (takeDuration <= 0) {
            tvAutoGet.gone()
        } else {
            startAutoGetTimer()
        }
        if (closeDuration > 0) {
            startCountCloseShowDownTimer()
        }
        // Written on every show, not only the first one.
        KeyValueStore.putBool("KEY_NEW_USER_RED",true)

    }

    fun startAutoGetTimer() {
        countDownTimer?.cancel()
        tvAutoGet.visible()

        countDownTimer = object : CountDownTimer(countDownDuration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Subtracting 20 ms before dividing keeps the label from rounding up: 4980 ms
                // gives 4 + 1 = 5, and 1000 ms gives 0 + 1 = 1.
                val seconds = (millisUntilFinished - 20) / 1000 + 1
                tvAutoGet.text = "${seconds}S后自动领取"
            }

            override fun onFinish() {
                tvAutoGet.gone()
                getJL()
            }
        }.also { it.start() }
    }

    fun startCountCloseShowDownTimer() {
        countCloseShowDownTimer?.cancel()

        // This local value shadows the countDownDuration field and is built from closeDuration
        // instead.
        val countDownDuration = (closeDuration * 1000).toLong()
        countCloseShowDownTimer = object : CountDownTimer(countDownDuration, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                adapter.setShowClose(true)
                adapter.notifyDataSetChanged()
                // Moving back by exactly one list length keeps the same item under the current
                // position after the data refresh.
                viewpager.setCurrentItem(viewpager.currentItem - adapter.getItems().size, false)
            }
        }.also { it.start() }
    }

    override fun dismiss() {
        super.dismiss()
        cancelCountDownTimer()
        cancelCountCloseShowDownTimer()
    }

    fun observeViewModel() {
        viewModel.dramasList.observe(this@NewPeopleWelfareDialog) {
            val dataList = it?.data_list ?: arrayListOf()
            updateDramaList(dataList)
        }
    }

    fun setupViewPager() {
        adapter = NewPeopleWelfareDialogAdapter(context).apply {
            // The close button is visible from the start only when there is no close delay.
            setCloseButtonVisible(closeDuration <= 0)
            tvAutoGet.visibility=if (takeDuration>0) View.VISIBLE else View.GONE
            setListener(object : NewPeopleWelfareDialogAdapter.ActionListener {
                override fun onClose() {
                    callback.invoke(this@NewPeopleWelfareDialog, 0)
                }

                override fun onPlay(any: Any?) {

                }


            })
        }
        // Keeps the neighbouring pages built so the scale transformer has side pages to render.
        viewpager.offscreenPageLimit = 2
        viewpager.adapter = adapter
        viewpager.setPageTransformer(ScalePageTransformer2(context))
    }

    private fun updateDramaList(dataList: List<DramaHomeItemBean>) {
        // An empty or null response leaves the current items untouched.
        if (dataList.isEmpty()) return
        adapter.replaceItems(dataList)
        val i = Int.MAX_VALUE / 2
        // Starts near the middle of the Int range at a multiple of the list size: with 4 items,
        // 1073741823 minus 3 gives 1073741820.
        val position = i - (i % dataList.size)
        viewpager.setCurrentItem(position, false)
        adapter.notifyDataSetChanged()
    }

    fun cancelCountDownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
