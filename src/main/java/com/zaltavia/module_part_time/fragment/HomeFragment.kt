/*
 * Shows a home screen of three swipeable list pages under a tab strip, plus a publish button.
 * initView first fills the ViewPager with an adapter over three child fragments, each created with
 * its position as a string argument. Only then does it bind the tab strip to that pager with the
 * same title array, so the pager already has pages when the tabs attach. The publish button opens
 * a dialog on the host activity, and the view model comes from the shared HomeModelFactory.
 */
package com.zaltavia.module_part_time.fragment

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.zaltavia.frame.common.adapter.BaseFragmentAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_part_time.widget.Part_Time_PublicDialog
import kotlinx.android.synthetic.main.part_time_fragment_home.*

class HomeFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {


    // One title per page, in setupViewPager order; the adapter and the tab strip both read this
    // array, so a new page needs a title here too.
    private var tabTitles: Array<String> = arrayOf("想法", "资讯", "问答")


    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }


    private fun setupViewPager(viewPager: ViewPager) {
        val mFragmentList = ArrayList<Fragment>()
        mFragmentList.add(Part_Time_HomeList_IdeaFragment.newInstance("0"))
        mFragmentList.add(Part_Time_HomeList_HotFragment.newInstance("1"))
        mFragmentList.add(Part_Time_HomeList_Q_AFragment.newInstance("2"))
        // childFragmentManager keeps the pages owned by this fragment, since the pager sits inside
        // it.
        val adapter = BaseFragmentAdapter(childFragmentManager, mFragmentList, tabTitles)
        viewPager.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.part_time_fragment_home
    }


    override fun initView() {
        setupViewPager(viewpager)
        tabs.setViewPager(viewpager, tabTitles)
    }

    override fun initData() {

    }

    override fun initListener() {
        btn_publish.setOnClickListener {
            Part_Time_PublicDialog.show(activity!!)
        }

    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }


}
