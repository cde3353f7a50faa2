/*
 * Runs a product search screen where a keyword is typed, tapped from a history or hot tag, or
 * passed in the "obj" intent extra, then handed to SearchViewModel, whose LiveData results fill
 * the E_C_1_SearchAdapter list inside a refresh layout. Search history lives in mHistoryList,
 * which the history TagAdapter reads directly. It is saved as the searchList of a User row fetched
 * through GreenDaoManager for the current token user id. initView must run before performSearch or
 * the delete button, because it sets greenDaoManager and user, which those paths dereference with
 * !!. Keyboard show and hide events toggle the input's focusability and clear and hide the result
 * list.
 */
package com.zaltavia.module_e_commerce.ui.module_2

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.HandlerCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshActivity
import com.zaltavia.module_db.GreenDaoManager
import com.zaltavia.module_db.entity.Search
import com.zaltavia.module_db.entity.User
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_1_SearchAdapter
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.SearchViewModel
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceClassfyActivity
import com.zaltavia.utils.SoftInputUtil
import com.zaltavia.utils.SoftKeyBoardListener
import com.zaltavia.utils.StatusBarUtils
import com.zaltavia.utils.ToastUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_ecommerce_search_1.*
import kotlinx.android.synthetic.main.e_commerce_activity_search_title_1.*

@Route(path = "/moduleCoreE_Commerce/E_Commerce_1_SearchActivity", name = "电商搜索首页1")
class E_Commerce_1_SearchActivity:
    BaseMvvmRefreshActivity<ViewDataBinding, SearchViewModel>() {

    //用于存储历史记录的数据库
    private var greenDaoManager: GreenDaoManager? = null
    // Holds the row for the current token user id, loaded in initView, or a new User when none
    // exists; its searchList is replaced with the current history on every save.
    private var user: User? = null
    //搜索历史的标签适配器
    private var historyAdapter: TagAdapter<Search>? = null
    //热搜标签适配器
    private var hotAdapter: TagAdapter<String>? = null
    //搜索历史数据
    private val mHistoryList: ArrayList<Search> = ArrayList()
    //热搜词列表
    private var mHotList: ArrayList<String> = ArrayList()
    //搜索列表适配器
    private var adapter: E_C_1_SearchAdapter = E_C_1_SearchAdapter(ArrayList())

    /**
     * 执行搜索
     * @param search 搜索词
     */
    private fun performSearch(v: View?, search: String) {
        // Blank input only shows a toast; nothing is searched, shown or recorded.
        if (TextUtils.isEmpty(search)) {
            ToastUtil.showToast("搜索内容不能为空!")
        } else {
            // The term is written back into the box so taps on history or hot tags show it; the
            // history check below reads the term from this text.
            etSearch.setText(search)
            viewModel.setKeyword(search) //将搜索词加入到viewModel中
            setLoadMoreEnabled(true)
            // The keyword is stored on the view model first so this refresh queries the new term.
            viewModel.refreshData()
            //隐藏软键盘
            SoftInputUtil.hideSoftInput(v)
            //显示搜索结果
            mRefreshLayout.visibility = View.VISIBLE
            historyGroup.visibility = View.VISIBLE
            //如果搜索历史中不包含相同项
            if (mHistoryList.none { it.name == etSearch.text.toString() }) {
                //最多存储 15条数据
                if (mHistoryList.size == 15) {//超出15条，最后一条移除
                    // History is capped at 15, newest first: with 15 entries and a new term, the
                    // entry at index 14 is dropped and the new term goes in at index 0, leaving
                    // 15. A term already present is neither moved nor saved again.
                    mHistoryList.removeAt(mHistoryList.size - 1)
                }
                //搜索历史添加第一位
                mHistoryList.add(0, Search(etSearch.text.toString()))
                //数据发生变化
                historyAdapter!!.notifyDataChanged()
                //更新搜索历史数据库
                user!!.user_id = TokenManager.getUseID().toString()
                // The whole current history is then written to the database through updateUser,
                // under the current token user id.
                user!!.searchList = this.mHistoryList
                greenDaoManager!!.updateUser(user ?: throw NullPointerException())
            }
        }
    }

    // Auto-loading is on only when the activity was opened with a non-empty "obj" extra, the
    // direct-to-results path in initView.
    override fun isAutoLoad(): Boolean = !TextUtils.isEmpty(intent.getStringExtra("obj"))

    override fun getLayoutId(): Int = R.layout.activity_ecommerce_search_1

    override fun getToolbarLayoutId(): Int = R.layout.e_commerce_activity_search_title_1

    override fun initData() {
        //请求热搜词
        if(rfs_search.visibility == View.VISIBLE){
            // rfs_search is made visible only by initView's "obj" branch, so results are fetched
            // here only on that path; hot words are requested on every entry.
            viewModel.refreshData()
        }
        viewModel.loadHotWords()
    }

    override fun observeViewModel() {
        viewModel.getHotWords().observe(this, object :Observer<List<String>>{
            override fun onChanged(hotWords: List<String>) {
                // Each emission is appended to mHotList, and hotAdapter was built over this same
                // list, so notifying it redraws the hot tags.
                mHotList.addAll(hotWords)
                hotAdapter?.notifyDataChanged()
            }
        })
        viewModel.getSearchResult().observe(this, object :Observer<E_C_HomeData>{
            override fun onChanged(result: E_C_HomeData) {
                // Search results pass totalNum > 1 as the second flag, while home data passes
                // totalNum > 0, so a totalNum of 1 gives false here and true below.
                setListData(result.list,result.totalNum>1)
            }
        })
        viewModel.getHomeData().observe(this, object :Observer<E_C_HomeData>{
            override fun onChanged(result: E_C_HomeData) {
                setListData(result.list,result.totalNum>0)
            }
        })
    }

    override fun getViewModelClass(): Class<SearchViewModel> = SearchViewModel::class.java

    // A null factory from getOrCreate becomes a NullPointerException at once.
    override fun getViewModelFactory(): ViewModelProvider.Factory =
        HomeModelFactory.getOrCreate(application) ?: throw  NullPointerException()

    override fun getQuickAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        //软键盘监听
        SoftKeyBoardListener(this).setListener(object :
                SoftKeyBoardListener.OnSoftKeyBoardChangeListener{
            // After the keyboard closes, the input loses focus and is made unfocusable, so it
            // stays inert until touched or the keyboard opens again.
            override fun keyBoardHide(height: Int) {
                etSearch.clearFocus()
                etSearch.isFocusable = false
            }

            // Opening the keyboard restores focus, drops the current result list and hides
            // mRefreshLayout, returning to the history and hot-tag view.
            override fun keyBoardShow(height: Int) {
                etSearch.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                }
                //搜索列表清空、隐藏
                listAdapter.setNewInstance(null)
                mRefreshLayout.visibility = View.GONE
            }
        })
        etSearch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                etSearch.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally once focus is restored.
                return false
            }
        })
        //搜索输入框的键盘监听
        etSearch.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Only the ACTION_UP of Enter triggers a search, so one key press runs one search;
                // returning true consumes that event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    performSearch(v, etSearch.text.toString())
                    return true
                }
                return false
            }
        })
        //搜索历史的标签点击事件
        flowHistory.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(
                view: View?,
                position: Int,
                parent: FlowLayout?
            ): Boolean {
                // Positions index mHistoryList directly because the history TagAdapter is backed
                // by that same list.
                performSearch(view, mHistoryList[position].name)
                return true
            }
        })
        //热门标签点击事件
        flowHot.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(
                view: View?,
                position: Int,
                parent: FlowLayout?
            ): Boolean {
                performSearch(view, mHotList[position])
                return true
            }
        })
        //搜索列表的Item点击
        adapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int,) {
                // The callback's adapter parameter shadows the field, so this@ is used to read the
                // clicked item's id from the activity's E_C_1_SearchAdapter.
                NavigationUtil.navigate("/moduleCoreE_Commerce/E_Commerce_1_DetailsActivity",this@E_Commerce_1_SearchActivity.adapter.data[position].id)
            }
        })
    }

    override fun initView() {
        // An "obj" extra sets the keyword and shows the results layout without opening the
        // keyboard; otherwise the input is focused and the keyboard opened.
        if (!TextUtils.isEmpty(intent.getStringExtra("obj"))) {//直接跳转的搜索结果
            viewModel.setKeyword(intent.getStringExtra("obj")!!)
            rfs_search.visibility =  View.VISIBLE
        } else {
            //首次进入此页面。自动弹出软键盘,延迟200毫秒
            etSearch.post(object :Runnable{
                override fun run() {
                    etSearch.apply {
                        requestFocus()
                        isFocusable = true
                        isFocusableInTouchMode = true
                    }
                }
            })
            // Focus is requested in a posted runnable and the keyboard is opened 200 ms later on
            // the main looper; 0 is the token argument of postDelayed.
            HandlerCompat.postDelayed(Handler(Looper.getMainLooper()), object :Runnable{
                override fun run() {
                    SoftInputUtil.showSoftInput(etSearch)
                }
            }, 0,200)
        }
        StatusBarUtils.transparencyBar(this,true)
        //历史记录 查询保存的数据
        greenDaoManager = GreenDaoManager.getInstance(this)
        // Only the first row matching the current token user id is used.
        val queryList: List<User> =
            greenDaoManager!!.queryByUserId(TokenManager.getUseID().toString())
        // When no row matches, user becomes a new blank User, so later saves in performSearch and
        // btnDel still have a non-null object to write.
        if (queryList.isNotEmpty()) { //如果存在数据
            user = queryList[0]
            //如果存在历史搜索记录则显示
            if (user!!.searchList != null) {
                if (user!!.searchList.size > 0) {
                    // History is shown only when searchList is non-null and non-empty and its
                    // first entry is non-null; any other case hides the group and loads no
                    // entries.
                    if (user!!.searchList[0] != null) {
                        mHistoryList.addAll(user!!.searchList)
                        historyGroup.visibility = View.VISIBLE
                    } else {
                        historyGroup.visibility = View.GONE
                    }
                } else {
                    historyGroup.visibility = View.GONE
                }
            } else {
                historyGroup.visibility = View.GONE
            }
        } else {
            //没有数据
            user = User()
            historyGroup.visibility = View.GONE
        }
        historyAdapter =
            object : TagAdapter<Search>(mHistoryList) {
                override  fun getView(
                    parent: FlowLayout,
                    position: Int,
                    t: Search?
                ): View {

                    // Each tag is a fresh TextView from e_commerce_flowlayout_search, not attached
                    // at inflate time; a null Search gives it null text.
                    val view: TextView =
                        layoutInflater.inflate(
                            R.layout.e_commerce_flowlayout_search,
                            flowHistory, false) as TextView

                    view.text =  t?.name
                    return view
                }
            }
        flowHistory.setAdapter(historyAdapter)
        hotAdapter =
            object : TagAdapter<String>(mHotList) {
                override fun getView(parent: FlowLayout, position: Int, t: String?): View {
                    val view: TextView =
                            layoutInflater.inflate(
                                R.layout.e_commerce_flowlayout_search,
                                flowHistory, false) as TextView

                    view.text =  t
                    return view
                }

            }
        flowHot.setAdapter(hotAdapter)
        rv_search.adapter = adapter
    }

    override fun getRefreshLayout(): SmartRefreshLayout = rfs_search

    override fun onClick(v: View) {
        if (v == btnBack) {
            // Back first hides visible results and stays on the page; only a press with the
            // results already hidden closes the activity.
            if (rfs_search.visibility == View.VISIBLE) {
                rfs_search.visibility = View.GONE
            } else {
                finishActivity()
            }
        } else if (v == tvGoClassfy) {
            NavigationUtil.startActivity(this, E_CommerceClassfyActivity::class.java)
            // The search page finishes after opening the category screen, so going back from there
            // does not return here.
            finishActivity()
        } else if (v == btnSearch) {
            performSearch(v, etSearch.text.toString())

        } else if (v == btnDel) {
            mHistoryList.clear()
            historyAdapter?.notifyDataChanged()
            // The empty list is persisted, so the next initView finds no entries and keeps the
            // history group hidden.
            user!!.searchList = ArrayList()
            greenDaoManager!!.updateUser(user ?: throw NullPointerException())
            historyGroup.visibility = View.GONE
        }
    }

    override fun getBindingVariable(): Int = 0

}
