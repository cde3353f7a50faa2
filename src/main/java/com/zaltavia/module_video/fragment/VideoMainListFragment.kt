/*
 * Shows one category's videos in a vertical RecyclerView, under the refresh layout that
 * BaseMvvmRefreshFragment drives. The category id comes from the arguments that newInstance sets.
 * initData puts the id on the ViewModel before calling refreshData, so the request knows which
 * category to load. The list arrives through videoLiveData and goes to setListData. The adapter's
 * ads are destroyed when the view goes.
 */
package com.zaltavia.module_video.fragment

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshFragment
import com.zaltavia.module_video.R
import com.zaltavia.module_video.adapters.VideoHomeListAdapter
import com.zaltavia.module_video.mvvm.factory.VideoModelFactory
import com.zaltavia.module_video.mvvm.viewmodel.VideoListViewModel

/** The videos of one category (a page of the video home), with feed ads in the rows the server marks. */
class VideoMainListFragment : BaseMvvmRefreshFragment<ViewDataBinding, VideoListViewModel>() {

    /**
     * Created empty with the fragment, which outlives its view, so destroyAds runs in
     * onDestroyView rather than when the fragment itself ends.
     */
    private val adapter = VideoHomeListAdapter(ArrayList())

    override fun getLayoutId(): Int = R.layout.video_fragment_main_list

    override fun getViewModelClass(): Class<VideoListViewModel> = VideoListViewModel::class.java

    /**
     * The !! turns a null factory into a NullPointerException at the moment the base class asks
     * for it.
     */
    override fun getViewModelFactory(): ViewModelProvider.Factory = VideoModelFactory.getInstance(requireActivity().application)!!

    override fun getQuickAdapter(): BaseQuickAdapter<*, *> = adapter

    /**
     * Looks the layout up in the fragment's view, so it gives null before the view exists or after
     * it is gone.
     */
    override fun getRefreshLayout(): SmartRefreshLayout? = view?.findViewById(R.id.refresh)

    override fun initView() {
        val list = requireView().findViewById<RecyclerView>(R.id.recycler)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    override fun observeViewModel() {
        // a category's videos come in one answer (its first page), so there is no more to load
        viewModel.videoLiveData.observe(viewLifecycleOwner) { setListData(it, false) }
    }

    override fun initData() {
        // Throws if the fragment was made without arguments or without the category id;
        // newInstance always supplies it.
        viewModel.categoryId = requireArguments().getString(CATEGORY_ID)!!
        viewModel.refreshData()
    }

    override fun onDestroyView() {
        // Ads are released before the base class tears the view down.
        adapter.destroyAds()
        super.onDestroyView()
    }

    companion object {
        private const val CATEGORY_ID = "category_id"

        @JvmStatic
        fun newInstance(categoryId: String): VideoMainListFragment =
            VideoMainListFragment().apply { arguments = Bundle().apply { putString(CATEGORY_ID, categoryId) } }
    }
}
