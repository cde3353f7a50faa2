/*
 * Shows one category's subcategories in a three-column grid. The parent builds it through create,
 * which stores the subcategory list in the "param" argument. setupViews reads that list back,
 * drops a fixed set of subcategory names and hands the rest to the adapter. Tapping an item
 * navigates to the search screen with that item's subcname as the argument.
 */
package com.zaltavia.module_e_commerce.ui.module_1.fragment

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_ClassfyHomeAdapter
import com.zaltavia.module_e_commerce.data.E_C_ClassfyData
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.decoration.GridItemDecoration
import java.io.Serializable
import kotlin.jvm.JvmStatic

class E_C_ClassfyListFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>()   {


    companion object {
        @JvmStatic
        fun create(subcategories: List<E_C_ClassfyData.Subcategory>) =
            E_C_ClassfyListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("param", subcategories as Serializable)
                }
            }

    }

    val homeAdapter = E_C_ClassfyHomeAdapter(ArrayList<E_C_ClassfyData.Subcategory>())

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_fragment_classfy
    }

    override fun setupViews() {

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            // The grid's column count and the decoration's column count must agree, here 3. The
            // 15dp gap is converted to pixels for the decoration.
            layoutManager = GridLayoutManager(activity, 3)
            val space = DensityUtils.dp2px(15f)
            addItemDecoration(GridItemDecoration(3,space))
            adapter = homeAdapter
        }



        val list = ArrayList<E_C_ClassfyData.Subcategory>()

        // Without a "param" argument this is null and the cast below throws, so the fragment must
        // be created through create.
        var data:Serializable? =  arguments?.getSerializable("param")

        for ( item in  (data as MutableList<E_C_ClassfyData.Subcategory>)){

            // Items whose subcname matches any of the nineteen names below are skipped, and the
            // rest keep their order.
            when(item.subcname){

                "C位红唇" -> continue
                "春夏凉拖鞋" -> continue
                "日用小家电" -> continue
                "耳饰" -> continue
                "男士鞋" -> continue
                "真皮包" -> continue
                "其他饰品" -> continue
                "健身服装" -> continue
                "厨房家电" -> continue
                "垂钓装备" -> continue
                "尿裤湿巾" -> continue
                "床品推车" -> continue
                "彩妆香氛" -> continue
                "洗护/喂养" -> continue
                "旅行箱包" -> continue
                "球迷用品" -> continue
                "甜美裙装" -> continue
                "精美发饰" -> continue
                "跑步配件" -> continue
                else ->{
                    list.add(item)
                }

            }



        }


        // setList replaces the adapter's contents with the filtered list.
        homeAdapter.setList(list)
    }

    override fun initListener() {

        // The position indexes the filtered list, so the subcname passed to the search route is
        // the one shown in the tapped cell.
        homeAdapter.setOnItemClickListener { adapter, view, position ->
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceSearchActivity",homeAdapter.data[position].subcname)

        }
    }

    override fun getViewModelClass(): Class<HomeViewModel> {


        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getOrCreate(requireActivity().application)!!
    }

    override fun observeViewModel() {
    }

    override fun getBindingVariable(): Int {

        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
