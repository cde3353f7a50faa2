/*
 * Fallback screen that reports a page id with no configuration. newInstance stores the id in the
 * arguments bundle, and onCreateView reads it back into the message text. A lazily built map
 * caches findViewById results for the current view, and onDestroyView clears it, so lookups do not
 * outlive the views they came from.
 */
package com.zaltavia.core.main.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zaltavia.core.main.R
import com.zaltavia.utils.StatusBarUtils

import java.util.HashMap

class ErrorFragment : Fragment() {
    private var errorText: TextView? = null
    private var viewCache: HashMap<Int, View?>? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.error_fragment, container, false)
        errorText = view.findViewById(R.id.error)
        // A fragment built without newInstance has no arguments, so the id is null and shows as
        // "null"; a bundle missing the key gives 0.
        val masterId = arguments?.getInt("masterId", 0)
        errorText?.text = "id 为：${masterId} 的页面没有配置"
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtils.transparencyBar(requireActivity(),true)
    }


    companion object {
        @JvmStatic
        fun newInstance(masterId: Int): ErrorFragment {
            val errorFragment = ErrorFragment()
            val bundle = Bundle()
            bundle.putInt("masterId", masterId)
            errorFragment.arguments = bundle
            return errorFragment
        }
    }

    /**
     * 清除View缓存
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * 根据原生findViewById的方式找到对应的View，并缓存结果
     *
     * @param viewId id对应的控件id，跟findViewById中的id是一样的
     * @return id对应的控件
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so an id that matches nothing is looked up again on
        // every call.
        var contentView = viewCache!![viewId]
        if (contentView == null) {
            // Before onCreateView or after onDestroyView there is no view, so null is returned and
            // nothing is cached.
            val view = this.view ?: return null
            contentView = view.findViewById(viewId)
            viewCache!![viewId] = contentView
        }
        return contentView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy; clearing them keeps a recreated view
        // from getting stale results.
        this.clearViewCache()
    }

}
