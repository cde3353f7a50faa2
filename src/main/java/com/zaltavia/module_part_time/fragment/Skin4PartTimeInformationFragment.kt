/*
 * Lists part-time information from a bundled asset. The empty adapter is attached to mRecycleView
 * in initView. initData then parses part_time_information.json into Skin4PartTimeInformationData
 * items and hands them to the adapter.
 */
package com.zaltavia.module_part_time.fragment

import androidx.fragment.app.Fragment
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.adapter.Skin4_Part_Time_Information_Adapter
import com.zaltavia.module_part_time.data.Skin4PartTimeInformationData
import com.zaltavia.utils.GsonUtil
import com.zaltavia.utils.file.AssetUtils
import kotlinx.android.synthetic.main.part_time_fragment_skin4_list.*

/**
 * The part-time information of the asset part_time_information.json; an item opens its details.
 */
class Skin4PartTimeInformationFragment : BaseFragment() {

    // Exists before the view does, so initView and initData can use it in either order.
    val adapter = Skin4_Part_Time_Information_Adapter(mutableListOf())

    override fun getLayoutId(): Int = R.layout.part_time_fragment_skin4_list

    override fun initView() {
        mRecycleView.adapter = adapter
    }

    override fun initData() {
        // setList replaces whatever the adapter held, so a repeated initData reloads the list
        // rather than doubling it.
        adapter.setList(GsonUtil.GsonToList(AssetUtils.getJson("part_time_information.json"), Skin4PartTimeInformationData::class.java))
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment = Skin4PartTimeInformationFragment()
    }
}
