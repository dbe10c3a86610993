/*
 * Shows a bottom popup with a task list, three counts (won, used, remaining) and two text blocks,
 * plus a button that passes control to the caller. onCreate binds the views and the adapter and
 * then attaches observers. onShow asks the view model for data, and the observer fills the views
 * when it arrives. Errors appear as toasts. Clicks do not run directly: onClick wraps the dialog,
 * view and a join point in a closure for the voice aspect, which later resumes onDoneClicked.
 */
package com.brivalio.v.show.ui.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.ZjyjlBottomDialogAdapter
import com.brivalio.v.show.viewmodel.ZjyjlBottomDialogViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import unnamed.VoiceAspect2

class ZjyjlBottomDialog(
    context: Context,
    var toDoneCallback: ZjyjlBottomDialog.() -> Unit
) : BottomPopupView(context), View.OnClickListener {

    /**
     * Every lateinit view is assigned in onCreate, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rvTask: RecyclerView
    lateinit var tvPassDesc: TextView
    lateinit var tvGet: TextView
    lateinit var tvUsed: TextView
    lateinit var tvSurplus: TextView
    lateinit var tvBottomTip: TextView
    lateinit var btnToDone: Button
    lateinit var adapter: ZjyjlBottomDialogAdapter
    /**
     * The view model is built on first access, which happens when onCreate attaches the observers.
     */
    val viewModel: ZjyjlBottomDialogViewModel by lazy { ZjyjlBottomDialogViewModel() }

    override fun getImplLayoutId(): Int = R.layout.dialog_zjyjl_bottom

    override fun onCreate() {
        super.onCreate()
        tvPassDesc = findViewById(R.id.tv_pass_desc)
        tvGet = findViewById(R.id.tvGet)
        tvUsed = findViewById(R.id.tvUsed)
        tvSurplus = findViewById(R.id.tvSurplus)
        rvTask = findViewById(R.id.rv_task)
        tvBottomTip = findViewById(R.id.tv_bottom_tip)
        btnToDone = findViewById(R.id.btn_to_done)
        btnToDone.setOnClickListener(this)
        // The adapter has to exist before the observers are attached, because the task observer
        // calls adapter.setTasks.
        setupRecyclerView()
        observeViewModel()
    }

    override fun onShow() {
        super.onShow()
        // Requests the pass data when the popup shows; the observers set in onCreate fill the views.
        viewModel.requestPassRenWu()
    }

    private fun setupRecyclerView() {
        rvTask.layoutManager = LinearLayoutManager(context)
        adapter = ZjyjlBottomDialogAdapter(context)
        rvTask.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.passRenWuLiveData.observe(this) { infoBean ->
            val task_lst = infoBean.task_list
            adapter.setTasks(task_lst)
            tvPassDesc.text = infoBean.explain_text
            // Each count is turned into a string because text takes a CharSequence; a count of 3
            // shows as "3".
            tvGet.text = infoBean.win_pass_num.toString()
            tvUsed.text = infoBean.use_pass_num.toString()
            tvSurplus.text = infoBean.residue_pass_num.toString()
            tvBottomTip.text = infoBean.explain_text_two
        }

        viewModel.errorLiveData.observe(this) { error ->
            ToastUtils.showShort(error)
        }
    }

    // The click is routed through the click aspect, which then runs onDoneClicked
    override fun onClick(v: View?) {
        // Records this onClick execution, with the dialog as both this and target and v as its
        // argument.
        val point = Factory.makeJP(onClickStaticPart, this, this, v)
        VoiceAspect2.aspectOf().aroundVoiceAction(
            ZjyjlBottomDialogClickClosure(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        /**
         * Built once with the companion and reused by the join point of every click.
         */
        private val onClickStaticPart: JoinPoint.StaticPart =
            Factory("ZjyjlBottomDialog.kt", ZjyjlBottomDialog::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "1", "onClick", "com.brivalio.v.show.ui.dialog.ZjyjlBottomDialog",
                        "android.view.View", "v", "", "void"
                    ),
                    73
                )
            }

        @JvmStatic
        fun onDoneClicked(dialog: ZjyjlBottomDialog, v: View?, point: JoinPoint) {
            // Only btn_to_done runs the callback; a null view or any other id does nothing.
            when (v?.id) {
                R.id.btn_to_done -> {
                    dialog.toDoneCallback(dialog)
                }
            }
        }
    }
}
