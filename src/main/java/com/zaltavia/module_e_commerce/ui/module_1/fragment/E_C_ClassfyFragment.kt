/*
 * Shows a category screen: a title list of categories, plus one child list fragment per category
 * in the frame_content container. setupViews attaches the title adapter and asks the shared
 * HomeViewModel to load. When the categories arrive, the observer drops a fixed set of names,
 * fills the adapter and builds one E_C_ClassfyListFragment per remaining category at the same
 * index, then selects the first. A title click moves the selection flag and calls showFragment.
 * showFragment adds each child fragment the first time it is shown, tagged "fragment<position>",
 * and afterwards only hides and shows it.
 */
package com.zaltavia.module_e_commerce.ui.module_1.fragment

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_ClassfyTitleAdapter
import com.zaltavia.module_e_commerce.data.E_C_ClassfyData
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import kotlin.jvm.JvmStatic

class E_C_ClassfyFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>()   {


    companion object {

        @JvmStatic
        fun create() = E_C_ClassfyFragment()

    }


    private var selectedFragment: Fragment? = null
    private var previousFragment: Fragment? = null
    /**
     * Index of the child last shown. It starts at 0, so the first showFragment(0) takes the
     * same-position branch.
     */
    private var currentPosition = 0

    /**
     * Index i holds the list fragment for titleAdapter.data[i]. showFragment relies on that match.
     */
    private val fragments: MutableList<Fragment> = ArrayList<Fragment>()

    val titleAdapter = E_C_ClassfyTitleAdapter(ArrayList<E_C_ClassfyData>())

    /**
     * Going from 0 to 2 for the first time hides "fragment0", finds no "fragment2" and adds
     * fragments[2] under that tag. Going back to 0 hides "fragment2" and shows "fragment0".
     * Picking the shown position again, once added, commits an empty transaction.
     */
    private fun showFragment(position: Int) {
        val transaction = childFragmentManager.beginTransaction()
        selectedFragment = childFragmentManager.findFragmentByTag("fragment$position")
        previousFragment =
            childFragmentManager.findFragmentByTag("fragment$currentPosition")
        if (position != currentPosition) {
            if (previousFragment != null) {
                transaction.hide(previousFragment!!)
            }
            if (selectedFragment != null && selectedFragment!!.isAdded) {
                transaction.show(selectedFragment!!)
            } else {
                selectedFragment = fragments[position]
                transaction.add(R.id.frame_content, selectedFragment!!, "fragment$position")
            }
        }
        if (position == currentPosition) {
            if (selectedFragment != null && selectedFragment!!.isAdded) {
                // commitAllowingStateLoss commits even after the state has been saved, without
                // throwing, at the cost of the change possibly being lost on restore.
                transaction.commitAllowingStateLoss()
                currentPosition = position
                return
            } else {
                selectedFragment = fragments[position]
                transaction.add(R.id.frame_content, selectedFragment!!, "fragment$position")
            }
        }
        transaction.commitAllowingStateLoss()
        currentPosition = position
    }

    override fun getLayoutId(): Int {

        return R.layout.activity_ecommerce_classfy
    }

    override fun setupViews() {
        val  mTitleRecylerView = requireView().findViewById<RecyclerView>(R.id.mTitleRecylerView)
        mTitleRecylerView.adapter = titleAdapter


        // The adapter is attached before loading, so the observer's setList has a list to fill.
        viewModel.loadClassifies()
    }

    override fun observeViewModel() {
        viewModel.getClassifies().observe(this, Observer {

            val list = mutableListOf<E_C_ClassfyData>()

            // Items whose cname matches one of the four names below are skipped. For example, six
            // categories containing two of those names leave four titles.
            for (i in it.indices) {

                when(it[i].cname){
                    "美食" -> continue
                    "家装家纺" -> continue
                    "文娱车品" -> continue
                    "居家日用" -> continue
                    else -> {
                        list.add(it[i])
                    }

                }


            }
            titleAdapter.setList(list)

            // Built in adapter order after filtering, so fragment indexes match title positions.
            for (data in titleAdapter.data) {
                fragments.add(E_C_ClassfyListFragment.create(data.subcategories))
            }
            // No category left: none to select or show
            if (titleAdapter.data.isEmpty()) return@Observer
            titleAdapter.data[0].isSelect = true
            showFragment(0)
        })
    }

    override fun initListener() {
        // Clears every flag, marks only the clicked title and redraws the whole list, so exactly
        // one title shows as selected. Then the matching child is brought to the front.
        titleAdapter.setOnItemClickListener { adapter, view, position ->


            titleAdapter.data.map {
                it.isSelect = false
            }
            titleAdapter.data[position].isSelect = true
            titleAdapter.notifyDataSetChanged()
            showFragment(position)
        }
    }

    override fun getViewModelClass(): Class<HomeViewModel> {


        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws if the factory lookup returns null.
        return HomeModelFactory.getOrCreate(requireActivity().application)!!
    }


    override fun isLazyLoadEnabled(): Boolean = true

    override fun getBindingVariable(): Int {

        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
