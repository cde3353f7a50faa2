/*
 * Home screen with a search button and a tab strip above a ViewPager. Classifications are loaded
 * from HomeViewModel in initData and again on every visibility change. Each emission rebuilds
 * titles and classfyData from scratch and then builds the pager: a recommendation page first,
 * followed by one E_C_1_HomeClassfyFragment per classification that is not excluded. titles,
 * classfyData and the pages must stay index-aligned. titles[0] belongs to the recommendation page,
 * and titles[i+1] belongs to classfyData[i].
 */
package com.zaltavia.module_e_commerce.ui.module_2.fragment

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.zaltavia.frame.common.adapter.BaseFragmentAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_ClassfyData
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.sp.SPUtils
import kotlinx.android.synthetic.main.e_commerce_1_fragment_home.*
import kotlin.jvm.JvmStatic

/**
 * 目前：
 *  顶部搜索框
 *  推荐列表
 */
class E_C_1_HomeFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    private var titles = arrayOf<String>()
    private var classfyData = arrayOf<E_C_ClassfyData>()

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_1_fragment_home
    }

    override fun onVisibilityChanged(isViewDestroyed: Boolean?) {
        super.onVisibilityChanged(isViewDestroyed)
        // Every visibility change triggers a reload, and each resulting emission replaces the
        // whole pager adapter.
        viewModel.loadClassifies()
    }

    override fun initData() {
        viewModel.loadClassifies()
    }

    override fun observeViewModel() {
        viewModel.getClassifies().observe(this, Observer<List<E_C_ClassfyData>> { list ->
            titles = arrayOf()
            classfyData = arrayOf()
            // The "is_recommend1" flag, defaulting to true, only chooses the first tab's label;
            // the first page is the recommendation fragment either way.
            if (SPUtils.getInstance().get("is_recommend1",true) as Boolean){
                titles += "推荐"
            }else{
                titles += "精选"
            }

            for (index in 0 until list.size) {
                val item = list[index]
                val filterList = arrayListOf<String>().apply {
                    this.add("美食")
                    this.add("居家日用")
                    this.add("家装家纺")
                    this.add("文娱车品")
                }
                // Skipped items get neither a title nor a page, which keeps the arrays aligned.
                // For example, a list of [美食, A, B] gives titles [推荐, A, B] and classfyData [A,
                // B].
                if (filterList.contains(item.cname)) continue
                titles += item.cname
                classfyData += item
            }
            viewpager.let {
                buildViewPager(it)
                tabs.setViewPager(viewpager, titles)
            }
        })
    }

    override fun initListener() {
        btn_search.setOnClickListener(SearchClickListener)
    }

    private fun buildViewPager(viewPager: ViewPager) {
        val fragments = arrayListOf<Fragment>().apply {
            add(E_C_1_HomeRecommendFragment.newInstance())
            for (item in classfyData) {
                add(E_C_1_HomeClassfyFragment.create(item))
            }
        }
        // childFragmentManager is used because the pages are nested inside this fragment.
        viewPager.adapter = BaseFragmentAdapter(childFragmentManager, fragments, titles)
    }

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun getViewModelFactory(): ViewModelProvider.Factory = HomeModelFactory.getOrCreate(requireActivity().application)!!

    override fun getBindingVariable(): Int = 0

    /**
     * A single stateless listener that every instance of this fragment shares.
     */
    object SearchClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_Commerce_1_SearchActivity")
        }

    }

    companion object HomeFragmentFactory {

        @JvmStatic
        fun create(): E_C_1_HomeFragment {
            return E_C_1_HomeFragment()
        }

    }

}
