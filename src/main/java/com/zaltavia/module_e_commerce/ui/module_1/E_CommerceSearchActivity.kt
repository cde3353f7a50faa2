/*
 * Runs a product search screen that either opens straight into results for a keyword passed in the
 * "obj" extra or waits for typed input with the keyboard raised. Keywords come from the text
 * field, the Enter key, the search button, or a tap on a history or hot-word tag, and every path
 * goes through doSearch. doSearch hands the keyword to SearchViewModel, shows the results list and
 * records the keyword in a per-user history kept through GreenDaoManager. LiveData observers feed
 * hot words into a tag flow and result pages into adapter. Raising the keyboard again clears and
 * hides the results, and the back button first hides results before leaving.
 */
package com.zaltavia.module_e_commerce.ui.module_1

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Group
import androidx.core.os.HandlerCompat
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshActivity
import com.zaltavia.module_db.GreenDaoManager
import com.zaltavia.module_db.entity.Search
import com.zaltavia.module_db.entity.User
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_HomeAdapter
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.SearchViewModel
import com.zaltavia.utils.SoftInputUtil
import com.zaltavia.utils.SoftKeyBoardListener
import com.zaltavia.utils.StatusBarUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.MyImageView
import com.zaltavia.view.MyTextView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * Registers the activity with ARouter under this path so it can be opened by route as well as by
 * class.
 */
@Route(path = "/moduleCoreE_Commerce/E_CommerceSearchActivity", name = "电商搜索首页")
class E_CommerceSearchActivity :
    BaseMvvmRefreshActivity<ViewDataBinding, SearchViewModel>() {

    /**
     * Assigned in initView; doSearch and the delete button dereference it with !!, so they rely on
     * initView having run first.
     */
    private var greenDaoManager: GreenDaoManager? = null
    /**
     * Either the first record stored for the current user id or a new empty User when none exists;
     * history changes are written back through it.
     */
    private var user: User? = null
    private var historyAdapter: TagAdapter<Search>? = null
    private var hotAdapter: TagAdapter<String>? = null
    /**
     * Backs historyAdapter and the history tag click positions; doSearch keeps it newest first and
     * stops adding at 15 entries.
     */
    private val historyList = mutableListOf<Search>()
    /**
     * Backs hotAdapter; the hot-word observer only appends to it, so each emission adds to what is
     * already shown.
     */
    private var hotList = mutableListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_ecommerce_search
    }

    override fun getToolbarLayoutId(): Int {
        return R.layout.e_commerce_activity_search_title
    }

    override fun getViewModelClass(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! turns a null factory into a NullPointerException when the ViewModel is created.
        return HomeModelFactory.getOrCreate(application)!!
    }

    override fun getQuickAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    override fun initData() {
        // The results layout is only visible here when initView was given an "obj" keyword, so a
        // plain launch loads hot words but no results.
        if (findViewById<SmartRefreshLayout>(R.id.rfs_search).isVisible) {
            viewModel.refreshData()
        }
        viewModel.loadHotWords()
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return findViewById(R.id.rfs_search)
    }

    override fun isAutoLoad(): Boolean {
        // Auto loading is on only for launches that carry a keyword in the "obj" extra.
        return !TextUtils.isEmpty(intent.getStringExtra("obj"))
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun observeViewModel() {
        viewModel.getHotWords().observe(this) {
            hotList.addAll(it)
            hotAdapter?.notifyDataChanged()
        }
        // Search results pass true as the second argument only when totalNum is above 1, while
        // home data below uses a threshold of 0.
        viewModel.getSearchResult().observe(this) {
            setListData(it.list, it.totalNum > 1)
        }
        viewModel.getHomeData().observe(this) {
            setListData(it.list, it.totalNum > 0)
        }

    }
    /**
     * Starts with an empty list; initView attaches it to rv_search, and the item click reads its
     * current data by position.
     */
    private var adapter : E_C_HomeAdapter = E_C_HomeAdapter(ArrayList<E_C_HomeData.Item>())
    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        // Hiding the keyboard also drops focus and focusability from the field, which the touch
        // listener below restores on the next tap.
        SoftKeyBoardListener(this).setListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener{
            override fun keyBoardHide(height: Int) {
                findViewById<AppCompatEditText>(R.id.etSearch).clearFocus()
                findViewById<AppCompatEditText>(R.id.etSearch).isFocusable = false
            }
            // Showing the keyboard means a new search is being typed, so the old results are
            // emptied and their layout hidden until doSearch shows it again.
            override fun keyBoardShow(height: Int) {
                findViewById<AppCompatEditText>(R.id.etSearch).isFocusable = true
                findViewById<AppCompatEditText>(R.id.etSearch).isFocusableInTouchMode = true
                findViewById<AppCompatEditText>(R.id.etSearch).requestFocus()
                //清除数据
                listAdapter.setNewInstance(null)
                mRefreshLayout.isVisible = false
            }
        })

        // Returns false so the touch still reaches the field's own handling after focusability is
        // restored.
        findViewById<AppCompatEditText>(R.id.etSearch).setOnTouchListener { _, _ ->
            findViewById<AppCompatEditText>(R.id.etSearch).isFocusable = true
            findViewById<AppCompatEditText>(R.id.etSearch).isFocusableInTouchMode = true
            findViewById<AppCompatEditText>(R.id.etSearch).requestFocus()
            false
        }
        findViewById<AppCompatEditText>(R.id.etSearch).setOnKeyListener { view, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
                doSearch(
                    view,
                    findViewById<AppCompatEditText>(R.id.etSearch).text.toString()
                )
                true
            } else false

        }
        // The position indexes historyList directly because that list backs the history adapter.
        findViewById<TagFlowLayout>(R.id.flowHistory).setOnTagClickListener { view, position, parent ->
            val name = historyList[position].name
            doSearch(view, name)
            true
        }
        findViewById<TagFlowLayout>(R.id.flowHot).setOnTagClickListener { view, position, parent ->
            val item = hotList[position]
            doSearch(view, item)
            true
        }
        // Opens the detail route with the tapped item's id.
        adapter.setOnItemClickListener{_, view,position->
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_Commerce_1_DetailsActivity",adapter.data[position].id)
        }




    }

    override fun initView() {
        // With a keyword the field is left alone and the results layout is shown at once;
        // otherwise the field is focused and the keyboard raised.
        if (!TextUtils.isEmpty(intent.getStringExtra("obj"))) {
            viewModel.setKeyword(intent.getStringExtra("obj")!!)
            findViewById<SmartRefreshLayout>(R.id.rfs_search).isVisible = true
        } else {
            findViewById<AppCompatEditText>(R.id.etSearch).post {
                findViewById<AppCompatEditText>(R.id.etSearch).requestFocus()
                findViewById<AppCompatEditText>(R.id.etSearch).isFocusable = true
                findViewById<AppCompatEditText>(R.id.etSearch).isFocusableInTouchMode = true
            }
            // Raises the keyboard 200 ms later on the main looper, after the focus request posted
            // on the field has run.
            HandlerCompat.postDelayed(
                Handler(Looper.getMainLooper()),
                Runnable {
                    SoftInputUtil.showSoftInput(findViewById<AppCompatEditText>(R.id.etSearch))
                },
                null,
                200
            )

        }
        StatusBarUtils.transparencyBar(this, true)

        greenDaoManager = GreenDaoManager.getInstance(this)
        // Looks up stored records by the current user id as a string; only the first match is
        // used.
        val list = greenDaoManager!!.queryByUserId(TokenManager.getUseID().toString())
        if (list.isNotEmpty()) {
            user = list[0]
            // Treats a null list, an empty list or a null first entry all as having no history,
            // keeping the history group hidden.
            if (user!!.searchList != null && user!!.searchList.size > 0 && user!!.searchList[0] != null) {
                historyList.addAll(user!!.searchList)
                findViewById<Group>(R.id.historyGroup).isVisible = true
            } else {
                findViewById<Group>(R.id.historyGroup).isVisible = false
            }
        } else {
            user = User()
            findViewById<Group>(R.id.historyGroup).isVisible = false
        }
        // Renders each stored Search as a text tag showing its name; a null entry gives a tag with
        // no text.
        historyAdapter = object : TagAdapter<Search>(historyList) {
            override fun getView(parent: FlowLayout, position: Int, t: Search?): View {
                val tv = layoutInflater.inflate(
                    R.layout.e_commerce_flowlayout_search,
                    findViewById<TagFlowLayout>(R.id.flowHistory),
                    false
                ) as TextView
                tv.text = t?.name
                return tv
            }
        }
        findViewById<TagFlowLayout>(R.id.flowHistory).adapter = historyAdapter
        hotAdapter = object : TagAdapter<String>(hotList) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val tv = layoutInflater.inflate(
                    R.layout.e_commerce_flowlayout_search,
                    findViewById<TagFlowLayout>(R.id.flowHistory),
                    false
                ) as TextView
                tv.text = t
                return tv
            }
        }
        findViewById<TagFlowLayout>(R.id.flowHot).adapter = hotAdapter
        findViewById<RecyclerView>(R.id.rv_search).adapter = adapter


    }

    /**
     * Views are matched by comparing the clicked view with each one looked up by id.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById<MyImageView>(R.id.btnBack) -> {

                // Back first closes visible results and returns to the history and hot-word view;
                // only a second press finishes the activity.
                if ( findViewById<SmartRefreshLayout>(R.id.rfs_search).isVisible) {
                    findViewById<SmartRefreshLayout>(R.id.rfs_search).isVisible = false
                } else {
                    finishActivity()
                }
            }
            //进入分类
            findViewById<MyTextView>(R.id.tvGoClassfy) -> {
                NavigationUtil.startActivity(this, E_CommerceClassfyActivity::class.java)
                finishActivity()
            }
            findViewById<AppCompatButton>(R.id.btnSearch) -> {
                doSearch(v, findViewById<AppCompatEditText>(R.id.etSearch).text.toString())
            }
            // Clears history on screen and in storage by saving an empty list on the user, then
            // hides the history group.
            findViewById<MyImageView>(R.id.btnDel) -> {
                historyList.clear()
                historyAdapter?.notifyDataChanged()
                user!!.searchList = mutableListOf()
                greenDaoManager!!.updateUser(user!!)
                findViewById<Group>(R.id.historyGroup).isVisible = false
            }
        }
    }

    /**
     * An empty keyword shows a toast and stops before anything else changes.
     */
    private fun doSearch(v: View, keyword: String) {
        when {
            TextUtils.isEmpty(keyword) -> {
                ToastUtil.showToast("搜索内容不能为空!")
                return
            }
            else -> {
            }
        }
        // Writing the keyword into the field keeps tag-driven searches in step with the field, and
        // the history check below reads the field text back.
        findViewById<AppCompatEditText>(R.id.etSearch).setText(keyword)
        viewModel.setKeyword(keyword)
        // Load-more is switched on before refreshData so the new keyword's results can page.
        setLoadMoreEnabled(true)
        viewModel.refreshData()
        SoftInputUtil.hideSoftInput(v)
        mRefreshLayout.isVisible = true
        findViewById<Group>(R.id.historyGroup).isVisible = true

        // Only a keyword not already in history is added and saved; repeating a stored keyword
        // leaves its position and storage unchanged.
        if (historyList.find { it.name == findViewById<AppCompatEditText>(R.id.etSearch).text.toString() } == null) {
            // At the cap the oldest entry at the end is removed first; for example with 15 entries
            // a new keyword drops index 14 and is inserted at 0, keeping the size at 15.
            if (historyList.size == 15) {
                historyList.removeAt(historyList.size - 1)
            }
            historyList.add(0, Search(findViewById<AppCompatEditText>(R.id.etSearch).text.toString()))
            historyAdapter!!.notifyDataChanged()
            // Sets the user id on every save so a User created fresh in initView is stored under
            // the current account.
            user!!.user_id = TokenManager.getUseID().toString()
            user!!.searchList = historyList
            greenDaoManager!!.updateUser(user!!)
        }
    }
}
