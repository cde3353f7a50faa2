/*
 * Shows a private-letter screen whose four buttons each open one message activity: mentions,
 * comments, likes or the official assistant. All behaviour is wired in initListener, which the
 * base fragment calls. The data, preload and view-model hooks exist only to satisfy
 * BaseMvvmFragment; the view model is created but never read here. Each button starts its activity
 * through NavigationUtil with the host activity. This means clicks must arrive while the fragment
 * is attached.
 */
package com.zaltavia.module_part_time.fragment

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_part_time.Part_Time_At_MineActivity
import com.zaltavia.module_part_time.Part_Time_CommentActivity
import com.zaltavia.module_part_time.Part_Time_OfficialAssistantActivity
import com.zaltavia.module_part_time.Part_Time_ZanActivity
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel

import com.zaltavia.frame.common.navigation.NavigationUtil

import kotlinx.android.synthetic.main.part_time_fragment_part_time_prvate_letter.*

@Suppress("DEPRECATION")
class Part_Time_AvocationPrivateLetterFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    override fun getViewModelFactory(): ViewModelProvider.Factory = HomeModelFactory.getInstance(requireActivity().application)!!
    override fun getLayoutId(): Int = R.layout.part_time_fragment_part_time_prvate_letter

    override fun getBindingVariable(): Int = 0

    override fun initData() {
    }

    override fun initPreload() {

    }

    override fun initListener() {
        // activity!! throws if a click comes after the fragment has been detached from its
        // activity.
        btn_at_i.setOnClickListener {
            NavigationUtil.startActivity(activity!!, Part_Time_At_MineActivity::class.java)
        }
        btn_comment.setOnClickListener {
            NavigationUtil.startActivity(activity!!, Part_Time_CommentActivity::class.java)
        }
        btn_dianzan.setOnClickListener {
            NavigationUtil.startActivity(activity!!, Part_Time_ZanActivity::class.java)
        }
        btn_assistant.setOnClickListener {
            NavigationUtil.startActivity(activity!!, Part_Time_OfficialAssistantActivity::class.java)
        }
    }


    // Takes no arguments, so every instance is the same.
    companion object {
        @JvmStatic
        fun newInstance() = Part_Time_AvocationPrivateLetterFragment()

    }
}
