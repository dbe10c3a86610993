/*
 * Shows the quiz tool layout through the base data-binding fragment with its view-model type; view
 * setup and teardown add nothing beyond the base behaviour.
 */
package com.brivalio.v.show.ui.fragment

import android.os.Bundle
import com.garrilix.mvvm.base.BaseDbFragment
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.ToolFragmentQuizBinding
import com.brivalio.v.show.viewmodel.ToolQuizViewModel

class ToolQuizFragment : BaseDbFragment<ToolQuizViewModel, ToolFragmentQuizBinding>() {

    override fun layoutId(): Int = R.layout.tool_fragment_quiz

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
