/*
 * Shows short videos as a vertical pager and moves one shared player onto whichever page is
 * current. initData asks the view model for the video list and the float-window config. The
 * observers fill the adapter, scroll to the top and start position 0 after a 500 ms timer. Page
 * callbacks then release, attach and preload the player as pages settle or detach. Event 2002
 * starts a spinner on a bottom tab and refreshes the data; finishEvent stops it. The timer is
 * disposed with the view, but the player lives until onDestroy.
 */
package com.zaltavia.module_video.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.leo.android.videoplayer.IjkVideoView
import com.leo.android.videoplayer.PlayerAttachListManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evnora.android.leo.ui.adapters.ShortVideoTabCpAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshFragment
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_common.widget.CommentDialog
import com.zaltavia.module_video.R
import com.zaltavia.module_video.data.WindowFloatConfigData
import com.zaltavia.module_video.mvvm.factory.VideoModelFactory
import com.zaltavia.module_video.mvvm.viewmodel.VideoViewModel
import com.zaltavia.module_video.view.ControllerView
import com.zaltavia.module_video.view.widgets.OnPageStateChangedListener
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.floatView.VideoFragmentFloatViewLinkerLeft1

import com.zaltavia.frame.common.event.EventMessage
import com.zaltavia.frame.common.manager.ActivityManager as AppActivityManager
import com.zaltavia.frame.common.navigation.NavigationUtil
import app.core.module.helper.JumpHelper
import com.zaltavia.module_video.view.OnVideoControllerListener

import lib.player.core.video.PlayerStateListener
import lib.player.core.video.cache.VideoCacheUtil
import lib.player.core.video.config.PlayerConfig

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.video_fragment_home.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The delayed start of the first video is kept, and disposed when the view is destroyed.
 */
@SuppressLint("CheckResult")
class VideoDetailsFragment : BaseMvvmRefreshFragment<ViewDataBinding, VideoViewModel>(),
    OnPageStateChangedListener {

    /**
     * These are children of a tab in the activity's cp_navigation bar, looked up by bindTabViews.
     * They stay null until the first 2002 event, which is why resetLoadingState uses safe calls.
     */
    var tabIconNormal: ImageView? = null
    var tabIconActive: ImageView? = null
    var tabTitle: TextView? = null
    /**
     * Built once on the first bindTabViews call and reused by later events; resetLoadingState
     * cancels it.
     */
    var loadingAnimation: RotateAnimation? = null

    // 播放器
    private val playerManager: PlayerAttachListManager by lazy {
        // A single player instance serves every page. attach moves it into the current page's
        // container, and setLooping makes each video repeat until the page changes.
        PlayerAttachListManager.Builder(requireActivity()).setPlayerConfig(
            PlayerConfig.Builder().enableCache().usingSurfaceView()
                .enableMediaCodec().build()
        ).setLooping(true).build()
    }
    /**
     * Vertical and not reversed, so position 0 is the top page.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
    }
    /**
     * Starts empty and is filled by setList when cpVideoLiveData emits. Its items are the URL
     * strings that playVideoAt plays.
     */
    private val cpAdapter: ShortVideoTabCpAdapter by lazy { ShortVideoTabCpAdapter(
        ArrayList()
    ) }
    /**
     * Set to the item at the played position before the null check, so it can hold null.
     */
    var currentUrl: String? = null
    /**
     * Only the latest timer is kept here, and onDestroyView disposes it.
     */
    private var playTimer: Disposable? = null

    companion object {
        @JvmStatic
        fun create(): VideoDetailsFragment {
            return VideoDetailsFragment()
        }

        @JvmStatic
        fun createWithArgs(b: Bundle): VideoDetailsFragment {
            return VideoDetailsFragment().apply {
                arguments = Bundle().apply {
                    putBundle("param", b)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.video_fragment_home

    override fun initData() {
        val bundle: Bundle? = arguments
        bundle?.getBundle("param")?.getSerializable("obj")
        img_back.visibility =View.GONE


        // Both gestures are off, so the refresh layout never triggers loading; data only comes
        // from the view model calls below.
        refresh.setEnableRefresh(false)
        refresh.setEnableLoadMore(false)

        // The results arrive through the observers registered in observeViewModel.
        viewModel.loadCpVideos()
        viewModel.loadWindowFloatConfig()
    }

    override fun observeViewModel() {
        // finishEvent ends the tab loading state that a 2002 event started.
        viewModel.finishEvent.observe(this, {
            resetLoadingState()
        })
        viewModel.windowFloatBusData.observe(this, {
            setupFloatWindow(it)
        })
        viewModel.cpVideoLiveData.observe(this, { data ->
            cpAdapter.setList(data.busData.list)
            // playVideoAt returns without playing if the page's view holder is not laid out yet.
            // The 500 ms delay gives the RecyclerView time to bind position 0 after setList.
            playTimer = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    playVideoAt(0)
                }
            // Brings the pager back to the first page, which is the one the timer plays.
            recycler_pager_view.smoothScrollToPosition(0)
        })
    }

    /**
     * Called from onVisibilityChanged; pause keeps the player attached so resume can continue the
     * same video.
     */
    fun updatePlayerState(visible: Boolean) {
        if (visible) playerManager.resume() else playerManager.pause()
    }

    override fun initListener() {
        img_back.setOnClickListener { activity?.finish() }
    }

    override fun initView() {
        recycler_pager_view.layoutManager = layoutManager
        recycler_pager_view.adapter = cpAdapter
        recycler_pager_view.addOnPageChangedListener(this)
    }

    override fun getViewModelClass(): Class<VideoViewModel> = VideoViewModel::class.java

    /**
     * The !! throws if the factory's getInstance returns null.
     */
    override fun getViewModelFactory(): ViewModelProvider.Factory = VideoModelFactory.getInstance(requireActivity().application)!!

    override fun getRefreshLayout(): SmartRefreshLayout? {
        return refresh
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    /**
     * Returns null because the pager uses its own cpAdapter rather than a base-class adapter.
     */
    override fun getQuickAdapter(): BaseQuickAdapter<*, *>? {
        return null
    }

    //添加事件订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Int>) {
        //接收事件
        when (event.code) {
            // Code 2002 carries a tab index in data. Work is done only when the spinner is not
            // already showing, so a repeated event during loading does not restart the refresh.
            // For example, the first event with data 1 binds tab 1 and spins its icon.
            2002 -> {
                if (tabIconNormal == null || tabIconNormal!!.visibility != View.VISIBLE) {
                    bindTabViews(event.data)
                    viewModel.refreshData()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Disposing before super stops a pending timer from calling playVideoAt after the views
        // are gone.
        playTimer?.dispose()
        super.onDestroyView()
    }

    // 播放器
    override fun onDestroy() {
        super.onDestroy()
        // The player outlives view destruction and is freed only here.
        playerManager.release()
    }

    override fun onFlingToOtherPosition() {
        // The player is released during a fling; the following onPageChanged attaches it again.
        playerManager.release()
    }

    /**
     * When the page stays the same, it is replayed only if its container has no IjkVideoView.
     * Example: flinging from page 3 back to 3 gives (3, 3).
     */
    override fun onPageChanged(oldPosition: Int, newPosition: Int) {
        if (oldPosition != newPosition) {
            playVideoAt(newPosition)
        } else {
            if (!hasPlayerView(newPosition)) {
                playVideoAt(newPosition)
            }
        }
    }

    override fun onPageDetachedFromWindow(position: Int) {
        // Only the page that holds the player releases it, so detaching a neighbouring page leaves
        // the current video playing.
        if (hasPlayerView(position)) {
            playerManager.release()
        }
    }

    /**
     * Checks whether a page holds the player by scanning the children of video_parent for an
     * IjkVideoView. It returns false when the position has no view holder.
     */
    private fun hasPlayerView(position: Int): Boolean {
        val viewHolder =
            recycler_pager_view.findViewHolderForAdapterPosition(position)
                ?: return false
        val parentContainer: FrameLayout = viewHolder.itemView.findViewById(R.id.video_parent)
        val childCount = parentContainer.childCount
        for (i in 0 until childCount) {
            val childAt: View = parentContainer.getChildAt(i)
            if (childAt is IjkVideoView) {
                return true
            }
        }

        return false
    }


    override fun onPauseVideo() {
        playerManager.pause()
    }

    override fun onVisibilityChanged(visible: Boolean?) {
        updatePlayerState(visible == true)
    }

    /**
     * 播放指定位置视频，会释放上一个视频，绑定新的播放器
     */
    private fun playVideoAt(position: Int) {
        // Without a view holder at this position (an empty list, or one not laid out yet) nothing
        // plays.
        val viewHolder =
            recycler_pager_view.findViewHolderForAdapterPosition(position) as? BaseViewHolder ?: return
        val url: String?
        val video = cpAdapter.getItem(position)
        currentUrl = video
        // The container is cleared before the null check, so a null item leaves the page empty.
        viewHolder.getView<FrameLayout>(R.id.video_parent).removeAllViews()
        url = video ?: return
        // The player is released before attach so the single instance leaves the previous page
        // first.
        playerManager.release()
        // 绑定播放器到视频容器
        playerManager.attach(viewHolder.getView<ViewGroup>(R.id.video_parent))
        // Each page gets its own listener, so the cover shown or hidden is the one on that holder.
        playerManager.setPlayerListener(PlayerEventListener(viewHolder))
        // The range stops one short of the end so position + 1 is always valid. With 5 items,
        // positions 0 to 3 preload the next video, and position 4 preloads nothing.
        if (position in 0 until cpAdapter.itemCount - 1) {
            // 预加载下个视频
            val nextUrl: String = cpAdapter.getItem(position + 1)
            playerManager.preload(VideoCacheUtil.getProxyUrl(nextUrl))
            recycler_pager_view.findViewHolderForAdapterPosition(position + 1)

        }
        url.let {
            playerManager.setUrl(VideoCacheUtil.getProxyUrl(it))
            playerManager.start()
        }
    }

    private inner class PlayerEventListener(private val holder: BaseViewHolder) : PlayerStateListener() {
        override fun onFirstFrameStart() {
            // The cover hides on the first rendered frame and shows again when the player stops.
            holder.setGone(R.id.videoCover, true)
        }

        override fun stopPlayer(isPlayComplete: Boolean) {
            holder.setGone(R.id.videoCover,false)
        }
    }

    private fun setupFloatWindow(b: WindowFloatConfigData.BusData) {
        // The cast throws if the current activity is null or not a FragmentActivity.
        val activity = AppActivityManager.getInstance().currentActivity() as FragmentActivity
        // The float view is enabled only when the status equals 1.
        VideoFragmentFloatViewLinkerLeft1.enable = b.detail_window_left1.status == 1
        VideoFragmentFloatViewLinkerLeft1.get(activity).bind(activity.javaClass)
        VideoFragmentFloatViewLinkerLeft1.get(activity).link(this@VideoDetailsFragment)
        val left = VideoFragmentFloatViewLinkerLeft1.get(activity)
        // The image address is the upload_base_url string followed by the relative img value.
        left.setBackground(getString(R.string.upload_base_url) + b.detail_window_left1.img)
        left.setButtonAction {
            jumpToModule(b.detail_window_left1.view_type)
        }
    }

    /**
     * Maps view_type to a navigation route. 13, 14 and 15 open the same route with the extra
     * argument 1, 0 and 2. Type 10 does nothing, and any unknown type shows a toast.
     */
    private fun jumpToModule(viewType: Int) {
        when (viewType) {
            1 -> NavigationUtil.navigate("/moduleGameTurntable/TurntableMainActivity")
            2 -> NavigationUtil.navigate("/moduleGameGgl/GGLMainActivity")
            3 -> NavigationUtil.navigate("/moduleGameGuessIdiom/GuessIdiomMainActivity")
            4 -> NavigationUtil.navigate("/moduleInvitation/InvitationActivity")
            7 -> NavigationUtil.navigate("/gameCard/CardActivity")
            8 -> NavigationUtil.navigate("/moduleGameEarnHealth/EarnHealthMainActivity")
            9 -> NavigationUtil.navigate("/moduleGameTask/TaskActivity")
            10 -> {
            }
            11 -> NavigationUtil.navigate("/moduleGameTask/ZbWebViewActivity")
            12 -> NavigationUtil.navigate("/gameDebris/DebrisActivity")
            13 -> NavigationUtil.navigate("/moduleGameEarnHealth/EarnHealthMainActivity", 1)
            14 -> NavigationUtil.navigate("/moduleGameEarnHealth/EarnHealthMainActivity", 0)
            15 -> NavigationUtil.navigate("/moduleGameEarnHealth/EarnHealthMainActivity", 2)
            20 -> {
                JumpHelper.jump()
            }
            else -> ToastUtil.showToast("点击悬浮窗")
        }
    }

    /**
     * A comment click opens CommentDialog with contentId and threadId as strings, and only when
     * the fragment has an activity.
     */
    private fun setupCommentListener(controllerView: ControllerView, b: CategoryData.BusData) {
        controllerView.setListener(object : OnVideoControllerListener {
            override fun onCommentClick() {
                activity?.let {
                    CommentDialog().show(
                        it,
                        b.contentId.toString(),
                        b.threadId.toString()
                    )
                }
            }

            override fun onLikeClick() {
            }

            override fun onShareClick() {
            }

            override fun onHeadClick() {
            }
        })
    }

    /**
     * Undoes bindTabViews: hides the spinning icon, shows the active icon and the title, and stops
     * the rotation.
     */
    private fun resetLoadingState() {
        tabIconNormal?.visibility = View.GONE
        tabIconActive?.visibility = View.VISIBLE
        tabTitle?.visibility = View.VISIBLE
        loadingAnimation?.cancel()
    }

    private fun bindTabViews(position: Int) {
        // Expects each tab to be a LinearLayout whose children are the normal icon, the active
        // icon and the title, in that order. The cast throws if the bar or the tab is missing.
        val tabLayout = activity?.findViewById<LinearLayout>(R.id.cp_navigation)?.getChildAt(position) as LinearLayout

        tabIconNormal = tabLayout.getChildAt(0) as ImageView
        tabIconActive = tabLayout.getChildAt(1) as ImageView
        tabTitle = tabLayout.getChildAt(2) as TextView

        tabIconNormal?.visibility = View.VISIBLE
        tabIconActive?.visibility = View.GONE
        tabTitle?.visibility = View.GONE

        if (loadingAnimation == null) {
            // Turns from 360 to 0 degrees around the view's centre, which is counter-clockwise. It
            // repeats forever at 666 ms per turn with a linear interpolator.
            loadingAnimation = RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            loadingAnimation!!.repeatCount = Animation.INFINITE
            loadingAnimation!!.duration = 666
            loadingAnimation!!.interpolator = LinearInterpolator()
        }

        tabIconNormal!!.startAnimation(loadingAnimation)
    }
}
