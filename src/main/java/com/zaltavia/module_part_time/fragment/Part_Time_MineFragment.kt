/*
 * Builds the personal screen: a guest label with a random number, a login button that runs a
 * social authorization, and buttons that open activities, routes or dialogs. The random number is
 * drawn lazily, once per fragment instance, so the guest label and the id shown after login use
 * the same value. Login runs only while tvId still shows its placeholder text. A successful login
 * replaces that text, so later taps on the button do nothing. The view model is created through
 * the shared HomeModelFactory but is not observed here.
 */
package com.zaltavia.module_part_time.fragment

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.frame.common.navigation.NavigationUtil
import app.core.social.SocialLoginUtil
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_part_time.Part_Time_OfficialAssistantActivity
import com.zaltavia.module_part_time.Part_time_EmptyActivity
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_part_time.widget.Part_Time_PublicDialog
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.utils.sp.SPUtils
import com.zaltavia.view.dialog.JumpLuckyBagDialog
import kotlinx.android.synthetic.main.part_time_fragment_mine.*
import kotlin.random.Random

class Part_Time_MineFragment :
    BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): Part_Time_MineFragment {
            return Part_Time_MineFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.part_time_fragment_mine

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * Random.nextInt(Int.MAX_VALUE) returns a value from 0 to Int.MAX_VALUE - 1. The first read
     * fixes it for this instance, and a new fragment draws a new number.
     */
    private val userIdLazy by lazy { Random.nextInt(Int.MAX_VALUE) }

    fun getUserId(): Int {
        return userIdLazy
    }

    override fun observeViewModel() {

    }

    override fun initData() {
        // If the first draw is 42, the label shows the guest prefix followed by 42, and 42 is
        // reused as the id after login.
        tvName.text = "游客：${getUserId()}"
    }

    override fun initListener() {

        btnLogin.setOnClickListener {
            // The check compares the whole label text with the placeholder literal. After
            // onComplete writes the id text into tvId, the condition is false and authorize is not
            // called again.
            if (tvId.text.toString().equals("点击登录")) {
                SocialLoginUtil.authorize(
                    activity,
                    SHARE_MEDIA.WEIXIN,
                    object : UMAuthListener {
                        override fun onStart(share_media: SHARE_MEDIA?) {
                            ToastUtil.showToast("登录中...")
                        }

                        // The result map is read by the keys "name" and "iconurl". Name and id are
                        // written before the avatar step, so they update even when no icon URL
                        // comes back.
                        override fun onComplete(
                            share_media: SHARE_MEDIA,
                            i: Int,
                            map: Map<String, String>
                        ) {
                            // If "name" is missing, the label is set to null. If "iconurl" is
                            // missing, the head keeps its picture. A screen left meanwhile has no
                            // views to show the result in.
                            if (view == null) return
                            val name = map["name"] // 名称
                            val iconUrl = map["iconurl"] // 头像地址
                            tvName.text = name
                            // getUserId returns the cached lazy value, so this number matches the
                            // one shown in the guest label.
                            tvId.text = "id：${getUserId()}"
                            GlideEngine.createGlideEngine()
                                .loadhead(requireActivity(), iconUrl ?: return, imgHead)
                        }

                        // Error and cancel show the same toast and leave tvId at its placeholder,
                        // so tapping the button again starts a new authorization.
                        override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
                            ToastUtil.showToast("登录失败")
                        }

                        override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
                            ToastUtil.showToast("登录失败")
                        }
                    }
                )
            }
        }

        // Most buttons below open the same Part_time_EmptyActivity and differ only in the text
        // literal passed to it.
        btn_public.setOnClickListener {
            NavigationUtil.startActivityWithText(requireActivity(),Part_time_EmptyActivity::class.java,"发布")
        }

        btn_attention.setOnClickListener {
            NavigationUtil.startActivityWithText(requireActivity(), Part_time_EmptyActivity::class.java, "关注")
        }

        btn_fenshi.setOnClickListener {
            NavigationUtil.startActivityWithText(requireActivity(), Part_time_EmptyActivity::class.java, "粉丝")
        }

        btn_creation.setOnClickListener {
            Part_Time_PublicDialog.show(requireActivity())
        }

        btn_collect.setOnClickListener {
            NavigationUtil.startActivityWithText(requireActivity(), Part_time_EmptyActivity::class.java, "收藏")
        }

        btn_dianzan.setOnClickListener {
            NavigationUtil.startActivityWithText(requireActivity(), Part_time_EmptyActivity::class.java, "点赞")
        }

        btn_comment.setOnClickListener {
            NavigationUtil.startActivityWithText(requireActivity(), Part_time_EmptyActivity::class.java, "评论")
        }

        btn_lq.setOnClickListener {
            NavigationUtil.startActivityWithText(requireActivity(), Part_time_EmptyActivity::class.java, "领券")
        }

        btn_kefu.setOnClickListener {
            // Unlike the buttons above, this one starts the assistant activity without passing any
            // text.
            NavigationUtil.startActivity(requireActivity(), Part_Time_OfficialAssistantActivity::class.java)
        }

        btn_fuzhuang.setOnClickListener {
            // This button and the next one open the same detail route, each with its own item-name
            // literal as the argument.
            NavigationUtil.navigate("/Modulecore_Part_Time/Part_Time_AvocationDetailsActivity", "鲸骑19元服装")
        }

        btn_bangongyongping.setOnClickListener {
            NavigationUtil.navigate(
                "/Modulecore_Part_Time/Part_Time_AvocationDetailsActivity",
                "奇心办公用品"
            )
        }
        btn_creat_project.setOnClickListener { }
        btn_sharing_center.setOnClickListener { }

        iv_fabu.setOnClickListener {
            // The lucky-bag route opens only when the dialog calls jump on this callback.
            JumpLuckyBagDialog.show(requireContext(), object : JumpLuckyBagDialog.LuckyBagJumpClick {
                override fun jump() {
                    NavigationUtil.navigate("/moduleCoreFindyr/LuckyBagActivity")
                }
            })
        }

        iv_setting.setOnClickListener {
            NavigationUtil.navigate("/moduleMine/MineSettingActivity")
        }
    }

    override fun initView() {
        // Both settings are read, with 0 and false as defaults, but every branch sets the icon to
        // GONE. The icon is hidden whatever these values are.
        val publish = SPUtils.getInstance().get("key_config_navigation_mine_publish",0)
        if(SPUtils.getInstance().get("is_skin",false)){
            if(publish==1){
                iv_fabu.visibility = View.GONE
            }else{
                iv_fabu.visibility = View.GONE
            }

        }else{
            iv_fabu.visibility = View.GONE
        }
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws a NullPointerException if the factory's getInstance returns null.
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
