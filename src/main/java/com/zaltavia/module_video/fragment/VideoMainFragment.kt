/*
 * Shows the video categories as tabs over a ViewPager, one VideoMainListFragment page per category
 * id. The view model's categoryLiveData drives everything: each delivery refills the shared
 * AllChannelDialog adapter, rebuilds the parallel titles and ids arrays, then the pager adapter
 * and tab strip. The "is_recommend1" preference (default true) decides whether the "热点" category
 * is labelled "推荐", both when tabs are built and whenever visibility changes. The channel button
 * opens AllChannelDialog, whose picks move the pager.
 */
package com.zaltavia.module_video.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingScaleTabLayout
import com.zaltavia.frame.common.adapter.BaseFragmentAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_video.R
import com.zaltavia.module_video.mvvm.factory.VideoModelFactory
import com.zaltavia.module_video.mvvm.viewmodel.VideoListViewModel
import com.zaltavia.module_video.widget.AllChannelDialog
import com.zaltavia.utils.ActivityUtil
import com.zaltavia.utils.sp.SPUtils
import com.zaltavia.view.MyImageView

class VideoMainFragment : BaseMvvmFragment<ViewDataBinding, VideoListViewModel>() {
    /**
     * titles and ids are parallel: index i of both comes from the same category, which is also
     * pager page i.
     */
    private var titles: Array<String> = arrayOf()
    private var ids: Array<String> = arrayOf()
    override fun getViewModelClass(): Class<VideoListViewModel> {
        return VideoListViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // getInstance returns a nullable type but always sets the instance before returning, so
        // the `!!` holds.
        return VideoModelFactory.getInstance(requireActivity().application)!!
    }

    override fun getLayoutId(): Int {return R.layout.fragment_video_main}

    /**
     * Titles are matched on the tab views' current text, so only a tab reading "热点" or "推荐" is
     * relabelled and all others are left alone. titles only supplies the tab count, and nothing
     * runs before the first category delivery.
     */
    override fun onVisibilityChanged(isVisible: Boolean?) {
        super.onVisibilityChanged(isVisible)
        if (titles.isNotEmpty()) {
            for (i in titles.indices) {
                val mTabLayout: SlidingScaleTabLayout = requireView().findViewById(R.id.tabs)
                val isRecommend = SPUtils.getInstance().get("is_recommend1", true) as Boolean
                if (isRecommend) {
                    if(mTabLayout.getTitleView(i).text=="热点"||mTabLayout.getTitleView(i).text=="推荐"){
                        mTabLayout.getTitleView(i).text = "推荐"
                    }
                }else {
                    if(mTabLayout.getTitleView(i).text=="热点"||mTabLayout.getTitleView(i).text=="推荐"){
                        mTabLayout.getTitleView(i).text = "热点"
                    }
                }

            }

        }
    }


    /**
     * Pages are built in ids order and given titles, so page i lines up with tab i.
     * childFragmentManager is used because the pages are nested inside this fragment.
     */
    private fun setupPager(viewPager: ViewPager) {
        val fragments: MutableList<Fragment> = ArrayList()
        for (id in ids) {
            fragments.add(VideoMainListFragment.newInstance(id))
        }
        viewPager.adapter = BaseFragmentAdapter(childFragmentManager, fragments, titles)
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    /**
     * Only asks for the categories again; the tabs are rebuilt when the result reaches the
     * categoryLiveData observer.
     */
    override fun onLoadStateReset() {
        viewModel.loadCategories()
    }

    override fun initView() {
        arguments?.let {
            // The back button appears only when the fragment was made with newInstance(true).
            // Tapping it finishes the host activity, if ActivityUtil.isAvailable allows.
            if (it.getBoolean(SHOW_BACK, false)) {
                requireView().findViewById<MyImageView>(R.id.btnBack).visibility = View.VISIBLE
                requireView().findViewById<MyImageView>(R.id.btnBack).setOnClickListener {
                    if(ActivityUtil.isAvailable(activity)){
                        activity?.finish()
                    }
                }
            }
        }

    }

    override fun observeViewModel() {
        viewModel.categoryLiveData.observe(this, Observer {
            // Reads it[0] first, so the list must not be empty. The first category is marked
            // selected before the list goes to the dialog's adapter.
            it[0].isSlect = true
            AllChannelDialog.mAdapter.setList(it)
            // a later delivery replaces the tabs instead of adding to them
            titles = arrayOf()
            ids = arrayOf()

            for (i in it.indices) {
                // Example: categories [A, 热点, B] with the preference true give titles [A, 推荐, B].
                // With it false, they give [A, 热点, B].
                if (it[i].name == "热点") {
                    val isRecommend = SPUtils.getInstance().get("is_recommend1", true) as Boolean
                    titles = if (isRecommend) {
                        titles + "推荐"
                    }else{
                        titles + it[i].name
                    }

                }else{
                    titles += it[i].name
                }

                // An id is appended for every category, whatever title it got, so the indices stay
                // aligned with titles.
                ids += it[i].id
            }
            val pager: ViewPager = requireView().findViewById<ViewPager>(R.id.viewpager)
            setupPager(pager)
            val mTabLayout: SlidingScaleTabLayout = requireView().findViewById<SlidingScaleTabLayout>(R.id.tabs)
            mTabLayout.setViewPager(requireView().findViewById<ViewPager>(R.id.viewpager), titles)


        })
    }

    override fun initListener() {
        // The dialog is anchored at view_bo. A chosen position is passed straight to the pager,
        // since the dialog's adapter holds the same list in the same order.
        requireView().findViewById<MyImageView>(R.id.btn_classify).setOnClickListener {
            val viewBo:View = requireView().findViewById(R.id.view_bo)
            AllChannelDialog.show(
                viewBo,
                object : AllChannelDialog.OnClick{
                    override fun onclick(postion: Int) {
                        requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(postion,true)
                    }

                }
            )
        }
        requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                }
            }
        )
    }

    fun startRotateAnimation() {

        // Turns the channel button 180° about its centre. With repeatCount 1 and the default
        // restart mode, it plays 0→180 twice, 2000 ms in total.
        val rotateAnimation = RotateAnimation(
            0f,
            180f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.repeatCount = 1
        rotateAnimation.duration = 1000
        rotateAnimation.interpolator = LinearInterpolator()
        val mImageView = requireView().findViewById<MyImageView>(R.id.btn_classify)
        mImageView.startAnimation(rotateAnimation)


    }

    companion object {
        const val SHOW_BACK = "show_back"

        @JvmStatic
        fun newInstance(): VideoMainFragment {
            return VideoMainFragment()
        }

        @JvmStatic
        fun newInstance(showBack: Boolean): VideoMainFragment {
            val fragment = VideoMainFragment()
            val bundle = Bundle()
            bundle.putBoolean(SHOW_BACK, showBack)
            fragment.arguments = bundle
            return fragment
        }
    }
}
