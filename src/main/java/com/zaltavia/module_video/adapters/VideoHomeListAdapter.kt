/*
 * Binds VideoData rows into the home video list, where each row shows either a video card or an ad
 * slot. Ad rows reuse one VideoAdManager per adapter position from listAdManagers, so a rebound
 * row gets its loaded ad view back instead of loading again. adViews and adManagers expose the two
 * maps by reference.
 */
package com.zaltavia.module_video.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.zaltavia.ad.video.VideoAdManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_video.R
import com.zaltavia.module_video.data.VideoData
import com.zaltavia.utils.picture.GlideEngine

class VideoHomeListAdapter(data: ArrayList<VideoData>) : BaseQuickAdapter<VideoData, BaseViewHolder>(R.layout.module_video_item_home_list, data), LoadMoreModule {

    init {
        // Taps on these child views go to the item child click listener instead of the row click.
        addChildClickViewIds(R.id.video_play_img, R.id.btnCircle, R.id.btnWechat, R.id.imgLike)
    }

    // 存放广告视图的map
    private var listAdViews: MutableMap<Int, View> = mutableMapOf()
    // 存放广告管理器的map
    private var listAdManagers: MutableMap<Int, VideoAdManager> = mutableMapOf()


    override fun convert(holder: BaseViewHolder, item: VideoData) {
        holder.setText(R.id.video_cover_title, item.title)
                .setText(R.id.tv_watchCount, item.watchCount)
                .setText(R.id.tv_favorites, item.favorites.toString())
                .setText(R.id.video_cover_title_time, item.videoTime)
                .setGone(R.id.layout_normal, item.isAd)
                .setGone(R.id.fl_container, !item.isAd)
                .setGone(R.id.fl_container_play_stop_p, true)
                .setGone(R.id.box_container_play_end, true)
                .setGone(R.id.fl_container_play, true)
                .setImageResource(R.id.imgLike, if (item.isLike) R.mipmap.module_video_dianzan_on else R.mipmap.module_video_dianzan)

        // The !! throws for a row whose bsyImgUrl is null.
        GlideEngine.createGlideEngine().loadImage(context, item.bsyImgUrl!!, holder.getView(R.id.imgCover))

        //自渲染广告
        if (item.isAd) {
            // A row bound again at the same adapter position gets its earlier manager back.
            var videoAdImpl = listAdManagers[holder.adapterPosition]
            if (null == videoAdImpl) {
                val container = holder.getView<ViewGroup>(R.id.fl_container)
                // The cast throws unless the adapter's context is an Activity.
                videoAdImpl = VideoAdManager((context as Activity), container)

                listAdManagers[holder.adapterPosition] = videoAdImpl
                videoAdImpl.loadAd()
            } else {
                val container = holder.getView<FrameLayout>(R.id.fl_container)
                // An existing ad view is moved here: a View can have only one parent, so its old
                // parent is emptied before the view is added to this container.
                if (null != videoAdImpl.getAdView()) {
                    //已经展示过的广告，删除原来bing View 图
                    if (null != videoAdImpl.getAdView()?.parent) {
                        (videoAdImpl?.getAdView()?.parent as ViewGroup).removeAllViews()
                    }
                    container.addView(videoAdImpl.getAdView())
                } else {
                    // The manager exists but holds no ad view, so loading starts again.
                    videoAdImpl.loadAd()
                }
            }
            videoAdImpl.setAdLoadListener(VideoHomeListAdLoadListener())
            videoAdImpl.setAdResultListener(VideoHomeListAdCallback())
        } else {
            // A recycled holder may still contain an earlier ad view, so non-ad rows empty the
            // container.
            holder.getView<FrameLayout>(R.id.fl_container).removeAllViews()
        }
    }

    /**
     * @param activity 绑定videoDislikeListener
     */
    private fun bindDislikeCallback(activity: Activity, ad: TTNativeExpressAd, container: ViewGroup, position: Int) {
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {

            }

            // Picking a dislike reason drops the cached view, empties the container, removes the
            // row at the position captured at bind time, and destroys the ad.
            override fun onSelected(index: Int, value: String?, enforce: Boolean) {
                listAdViews.remove(position)
                container.removeAllViews()

                removeAt(position)
                ad.destroy()
            }

            override fun onCancel() {

            }
        })
    }

    private fun loadImage(imageView: ImageView, url: String) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // frame(1000000L) asks Glide for the video frame at one second, since the value is in
        // microseconds; gray shows while loading and on error.
        val options: RequestOptions = RequestOptions().frame(1000000L).centerCrop().error(com.zaltavia.utils.R.color.app_color_gray).placeholder(com.zaltavia.utils.R.color.app_color_gray)
        Glide.with(imageView.context).setDefaultRequestOptions(options).load(url).into(imageView)
    }

    var adViews: MutableMap<Int, View>
        get() {
            return listAdViews
        }
        set(adViews) {
            listAdViews = adViews
        }

    var adManagers: MutableMap<Int, VideoAdManager>
        get() {
            return listAdManagers
        }
        set(videoAdImpls) {
            listAdManagers = videoAdImpls
        }

    /**
     * Destroys and forgets every cached manager, so the next ad bind builds a new one; listAdViews
     * is left untouched.
     */
    fun destroyAds() {
        listAdManagers.forEach {
            it.value.destroy()
        }
        listAdManagers.clear()
    }
}
