/*
 * Shows a vertical paging list of short-video URLs and plays the video on the current page with
 * one shared player. initData asks the view model for links by the "param" id. Each live-data
 * update replaces the adapter list, scrolls to the top and starts position 0 after a 500 ms timer.
 * From then on, page callbacks from RecyclerPagerView move the player between rows, and visibility
 * changes pause or resume it. The view model's float-window config sets up a floating button that
 * routes by view_type, and event-bus code 2002 spins a navigation tab icon until finishEvent
 * resets it.
 */
package com.zaltavia.module_video.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.leo.android.videoplayer.IjkVideoView
import com.leo.android.videoplayer.PlayerAttachListManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evnora.android.leo.ui.adapters.ShortVideoTabCpAdapter
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshFragment
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_common.widget.CommentDialog
import com.zaltavia.module_video.R
import com.zaltavia.module_video.data.CpVideoData
import com.zaltavia.module_video.data.CpVideoUrlData
import com.zaltavia.module_video.data.WindowFloatConfigData
import com.zaltavia.module_video.mvvm.factory.VideoModelFactory
import com.zaltavia.module_video.mvvm.viewmodel.VideoViewModel
import com.zaltavia.module_video.view.ControllerView
import com.zaltavia.module_video.view.widgets.OnPageStateChangedListener
import com.zaltavia.module_video.view.widgets.RecyclerPagerView
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.MyImageView
import com.zaltavia.view.floatView.VideoFragmentFloatViewLinkerLeft1
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import com.zaltavia.frame.common.event.EventMessage as BusEvent
import com.zaltavia.frame.common.manager.ActivityManager as AppActivityManager
import com.zaltavia.frame.common.navigation.NavigationUtil
import app.core.module.helper.JumpHelper as ActionLauncher
import com.zaltavia.module_video.view.OnVideoControllerListener
import lib.player.core.video.PlayerStateListener
import lib.player.core.video.cache.VideoCacheUtil
import lib.player.core.video.config.PlayerConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("CheckResult")
class VideoDetailsFragment2 :
    BaseMvvmRefreshFragment<ViewDataBinding, VideoViewModel>(), OnPageStateChangedListener {
    //播放器管理器
    private val playerManager: PlayerAttachListManager by lazy {
        // Built on first use, so the first access must happen while the fragment is attached.
        // Looping repeats each video until it is released, and the cache setting works with the
        // VideoCacheUtil proxy URLs passed in playAtPosition.
        PlayerAttachListManager.Builder(requireActivity())
            .setPlayerConfig(PlayerConfig.Builder().enableCache().usingSurfaceView().enableMediaCodec().build())
            .setLooping(true)
            .build()
    }
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }
    /**
     * Items are URL strings (getItem returns the URL to play). The list starts empty and is filled
     * only by setList in the observers.
     */
    private val adapter: ShortVideoTabCpAdapter by lazy {
        ShortVideoTabCpAdapter(ArrayList())
    }
    /**
     * Set on every playAtPosition call that finds a row, and null when that row's item has no URL.
     */
    var currentUrl: String? = null
    /**
     * Tab views cached by highlightTab from the activity's cp_navigation bar. They stay null until
     * the first 2002 event.
     */
    var tabIconView: ImageView? = null
    var tabSelectedIconView: ImageView? = null
    var tabTextView: TextView? = null
    var rotateAnimation: RotateAnimation? = null
    /**
     * Holds the delayed first-page start from the latest data update. onDestroyView disposes it.
     */
    private var playTimer: Disposable? = null

    companion object {
        @JvmStatic
        fun newInstance(position: Int): VideoDetailsFragment2 {
            val fragment = VideoDetailsFragment2()
            val bundle = Bundle()
            // initData reads this key as the id passed to loadCpVideoUrl.
            bundle.putInt("param", position)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(): VideoDetailsFragment2 {
            return VideoDetailsFragment2()
        }
    }

    //视频开始播放
    private fun playAtPosition(position: Int) {
        val recyclerPagerView: RecyclerPagerView =
            requireView().findViewById(R.id.recycler_pager_view)
        // Without a laid-out row at position (an empty list, or one not laid out yet) nothing plays.
        val holder: BaseViewHolder =
            recyclerPagerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder ?: return
        val videoUrl: String? = adapter.getItem(position)
        currentUrl = videoUrl
        // The container is cleared before the null check, so a row whose URL is null is left empty
        // and nothing plays.
        holder.getView<FrameLayout>(R.id.video_parent).removeAllViews()
        if (videoUrl == null) {
            return
        }
        // The single player is released before it attaches here, so it leaves the previous page's
        // container.
        playerManager.release()
        playerManager.attach(holder.getView(R.id.video_parent))
        // The listener captures this row's holder: the cover hides on the first frame and shows
        // again when the player stops.
        playerManager.setPlayerListener(object : PlayerStateListener() {
            override fun onFirstFrameStart() {
                holder.setGone(R.id.videoCover, true)
            }

            override fun stopPlayer(isPlayComplete: Boolean) {
                holder.setGone(R.id.videoCover, false)
            }

        })
        //预加载下一条视频
        if (position >= 0 && position < adapter.itemCount - 1) {
            val preUrl: String = adapter.getItem(position + 1)
            playerManager.preload(VideoCacheUtil.getProxyUrl(preUrl))
            recyclerPagerView.findViewHolderForAdapterPosition(position + 1)
        }
        // Playback goes through the cache proxy URL, not the raw link.
        playerManager.setUrl(VideoCacheUtil.getProxyUrl(videoUrl))
        playerManager.start()
    }

    /**
     * No quick adapter is given to the refresh base; the pager uses the ShortVideoTabCpAdapter set
     * in initView.
     */
    override fun getQuickAdapter(): BaseQuickAdapter<*, *>? {
        return null
    }

    override fun initListener() {
        requireView().findViewById<MyImageView>(R.id.img_back).setOnClickListener {
            activity?.finish()
        }
    }

    override fun initView() {
        val recyclerPagerView: RecyclerPagerView =
            requireView().findViewById(R.id.recycler_pager_view)
        recyclerPagerView.layoutManager = layoutManager
        recyclerPagerView.adapter = adapter
        // Registers this fragment so page selection, flings and detaches drive the player.
        recyclerPagerView.addOnPageChangedListener(this)
    }

    override fun getViewModelClass(): Class<VideoViewModel> {
        return VideoViewModel::class.java
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean?) {
        // The !! throws if the value passed in is null.
        applyVisibility(isVisibleToUser!!)
    }

    /**
     * Becoming invisible pauses the current video.
     */
    override fun onPauseVideo() {
        playerManager.pause()
    }

    //该位置是否已挂载视频播放器
    private fun hasVideoChild(position: Int): Boolean {
        val recyclerPagerView: RecyclerPagerView =
            requireView().findViewById(R.id.recycler_pager_view)
        // With no holder for the position, no player can be mounted there, so the result is false.
        val holder =
            recyclerPagerView.findViewHolderForAdapterPosition(position)
                ?: return false
        val videoParent: FrameLayout = holder.itemView.findViewById<FrameLayout>(R.id.video_parent)
        val childCount: Int = videoParent.childCount
        // Only direct children of video_parent are scanned. A player nested deeper would not be
        // found.
        for (j in 0 until childCount) {
            val view: View = videoParent.getChildAt(j)
            if (view is IjkVideoView) {
                return true
            }
        }
        return false
    }

    //初始化数据
    override fun initData() {
        // The no-argument newInstance sets no arguments: id 0, as a bundle without "param" reads.
        val id = arguments?.getInt("param") ?: 0
        val imgBack = requireView().findViewById<MyImageView>(R.id.img_back)
        // The back button is hidden here, although initListener still gives it a click handler.
        imgBack.visibility=View.GONE
        val mRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
        // Pull-to-refresh and load-more are both off; the list comes only from the view model's
        // live data.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadMore(false)
        // Both requests only start loading; their results arrive in the observers set up in
        // observeViewModel.
        viewModel.loadCpVideoUrl(id)
        viewModel.loadWindowFloatConfig()
    }

    //监听数据的变化：悬浮窗、视频
    override fun observeViewModel() {
        // Stops the tab spinner that onEvent starts.
        viewModel.finishEvent.observe(this, Observer { finishEvent: Void? ->
            resetTabViews() })
        viewModel.windowFloatBusData.observe(this,
            Observer { busData: WindowFloatConfigData.BusData ->
                showFloatWindow(
                    busData
                )
            })
        // Both list observers work the same way. The 500 ms delay gives the RecyclerView time to
        // lay out row 0, because playAtPosition returns early when
        // findViewHolderForAdapterPosition finds no row.
        viewModel.cpVideoLiveData.observe(this,
            Observer { data: BusDataDTO<CpVideoData> ->
                adapter.setList(data.busData.list)
                playTimer = Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        playAtPosition(0)
                    }
                val recyclerPagerView: RecyclerPagerView =
                    requireView().findViewById(R.id.recycler_pager_view)
                recyclerPagerView.smoothScrollToPosition(0)
            })
        viewModel.cpVideoUrlLiveData.observe(this,
            Observer { data: CpVideoUrlData? ->
                adapter.setList(data?.links)
                playTimer = Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        playAtPosition(0)
                    }
                val recyclerPagerView: RecyclerPagerView =
                    requireView().findViewById(R.id.recycler_pager_view)
                recyclerPagerView.smoothScrollToPosition(0)
            })
    }

    //悬浮窗添加
    private fun showFloatWindow(busData: WindowFloatConfigData.BusData) {
        // The cast throws if the current activity is not a FragmentActivity.
        val activity: FragmentActivity = AppActivityManager.getInstance().currentActivity() as FragmentActivity
        // The enable flag is set from status == 1 before the float view is bound and linked for
        // this activity.
        VideoFragmentFloatViewLinkerLeft1.enable = busData.detail_window_left1.status == 1
        VideoFragmentFloatViewLinkerLeft1[activity].bind(
            activity.javaClass
        )
        VideoFragmentFloatViewLinkerLeft1[activity].link(this)
        val floatView = VideoFragmentFloatViewLinkerLeft1[activity]
        floatView.setBackground(
            getString(R.string.images_base_url) + busData.detail_window_left1.img
        )
        floatView.setButtonAction {
            // view_type picks the screen. Types 13, 14 and 15 open the same screen with extra
            // argument 1, 0 and 2. Type 10 does nothing, and any unmapped type only shows a toast.
            when (busData.detail_window_left1.view_type) {
                1 -> NavigationUtil.navigate(
                    "/moduleGameTurntable/TurntableMainActivity"
                )

                2 -> NavigationUtil.navigate(
                    "/moduleGameGgl/GGLMainActivity"
                )

                3 -> NavigationUtil.navigate(
                    "/moduleGameGuessIdiom/GuessIdiomMainActivity"
                )

                7 -> NavigationUtil.navigate(
                    "/gameCard/CardActivity"
                )

                8 -> NavigationUtil.navigate(
                    "/moduleGameEarnHealth/EarnHealthMainActivity"
                )

                9 -> NavigationUtil.navigate(
                    "/moduleGameTask/TaskActivity"
                )

                10 -> {}
                11 -> NavigationUtil.navigate(
                    "/moduleGameTask/ZbWebViewActivity"
                )

                12 -> NavigationUtil.navigate(
                    "/gameDebris/DebrisActivity"
                )

                13 -> NavigationUtil.navigate(
                    "/moduleGameEarnHealth/EarnHealthMainActivity", 1
                )

                14 -> NavigationUtil.navigate(
                    "/moduleGameEarnHealth/EarnHealthMainActivity", 0
                )

                15 -> NavigationUtil.navigate(
                    "/moduleGameEarnHealth/EarnHealthMainActivity", 2
                )

                20 -> ActionLauncher.jump()
                4 -> NavigationUtil.navigate(
                    "/moduleInvitation/InvitationActivity"
                )

                else -> ToastUtil.showToast("点击悬浮窗")
            }
        }
    }

    //初始化布局
    override fun getLayoutId(): Int {
        return R.layout.video_fragment_home
    }

    //下拉刷新
    override fun getRefreshLayout(): SmartRefreshLayout? {
        // Null before the view exists or after it is destroyed.
        return view?.findViewById(R.id.refresh)
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    /**
     * The player is released only when the fragment itself is destroyed; the delayed start of the
     * first video is disposed with the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The player is released after super.onDestroy.
        playerManager.release()
    }

    override fun onDestroyView() {
        // Disposed before super so that a pending timer cannot reach playAtPosition, whose
        // requireView would throw once the view is gone.
        playTimer?.dispose()
        super.onDestroyView()
    }

    //评论
    private fun setCommentListener(controllerView: ControllerView, busData: CategoryData.BusData) {
        // Only the comment click acts; share, like and head clicks are empty.
        controllerView.setListener(object : OnVideoControllerListener {
            override fun onShareClick() {}
            override fun onCommentClick() {

                //打开评论
                val activity = activity
                if (activity != null) {
                    val commentDialog = CommentDialog()
                    // contentId and threadId are passed to the dialog as strings.
                    commentDialog.show(activity, busData.contentId.toString(), busData.threadId.toString())
                }
            }
            override fun onLikeClick() {}
            override fun onHeadClick() {}
        })
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        val application = requireActivity().application
        // The !! throws if the factory instance comes back null.
        return VideoModelFactory.getInstance(application)!!
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BusEvent<Int>) {
        // Code 2002 carries the tab's index in cp_navigation as its data.
        if (event.code == 2002) {
            // While the spinner icon is visible, a repeated event neither restarts the animation
            // nor refreshes again. The first event always passes because tabIconView is still
            // null.
            if (tabIconView == null || tabIconView!!.visibility != View.VISIBLE) {
                highlightTab(event.data)
                viewModel.refreshData()
            }
        }
    }

    //点击切换页卡的时候，选中样式
    private fun highlightTab(position: Int) {
        val navigation =
            requireActivity().findViewById<LinearLayout>(R.id.cp_navigation)
        // Each tab must be a LinearLayout holding an icon, a selected icon and a text at indexes
        // 0, 1 and 2; otherwise the casts throw.
        val layout = navigation.getChildAt(position) as LinearLayout
        tabIconView = layout.getChildAt(0) as ImageView
        tabSelectedIconView = layout.getChildAt(1) as ImageView
        tabTextView = layout.getChildAt(2) as TextView
        tabIconView!!.visibility = View.VISIBLE
        tabSelectedIconView!!.visibility = View.GONE
        tabTextView!!.visibility = View.GONE
        // Created once and reused. It turns 360 to 0 degrees about its centre, one linear turn
        // every 666 ms, and repeats until resetTabViews cancels it.
        if (rotateAnimation == null) {
            rotateAnimation =
                RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation!!.repeatCount =
                Animation.INFINITE
            rotateAnimation!!.duration = 666
            rotateAnimation!!.interpolator =
                LinearInterpolator()
        }
        tabIconView!!.startAnimation(rotateAnimation)
    }

    private fun resetTabViews() {
        // Safe calls make a finish event that arrives before any highlight a no-op.
        tabIconView?.visibility = View.GONE
        tabSelectedIconView?.visibility = View.VISIBLE
        tabTextView?.visibility = View.VISIBLE
        rotateAnimation?.cancel()
    }


    override fun onFlingToOtherPosition() {
        // Nothing plays during a fling. onPageChanged starts the page the list settles on.
        playerManager.release()
    }

    override fun onPageChanged(oldPosition: Int, position: Int) {
        // A new page always restarts playback. Settling back on the same page replays only when
        // its row has no IjkVideoView, so a page still holding the player is not restarted.
        if (oldPosition != position) {
            playAtPosition(position)
        } else {
            if (!hasVideoChild(position)) playAtPosition(position)
        }
    }

    override fun onPageDetachedFromWindow(position: Int) {
        // The player is released only if the detached row still holds it.
        if (hasVideoChild(position)) playerManager.release()
    }

    fun applyVisibility(isVisible: Boolean) {
        // Pause and resume keep the player attached, unlike release.
        if (isVisible) playerManager.resume() else playerManager.pause()
    }

}
