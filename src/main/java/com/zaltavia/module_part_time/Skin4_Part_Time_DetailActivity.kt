/*
 * Shows one part-time job from the bundled part_time_recommend.json asset. The title passed in the
 * "obj" extra picks the entry, whose title and HTML content fill the text views and whose picture
 * list feeds an image carousel. initView makes the status bar transparent, and the back icon
 * finishes the screen.
 */
package com.zaltavia.module_part_time

import android.text.Html
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.stx.xhb.androidx.XBanner
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_part_time.data.Skin4BanerData
import com.zaltavia.module_part_time.data.Skin4PartTimeData
import com.zaltavia.utils.GsonUtil
import com.zaltavia.utils.StatusBarUtils
import com.zaltavia.utils.file.AssetUtils
import com.zaltavia.utils.picture.GlideEngine
import kotlinx.android.synthetic.main.activity_skin4_part_time_detail.*

@Route(
    name = "兼职详情",
    path = "/Modulecore_Part_Time/Skin4_Part_Time_DetailActivity"
)
class Skin4_Part_Time_DetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_skin4_part_time_detail
    }
    var detailData: Skin4PartTimeData? = null
    override fun initView() {
        StatusBarUtils.transparencyBar(this, true)
    }
    override fun isTransparentBar(): Boolean {
        return false
    }

    override fun initData() {
        //轮播图
        val bannerList = arrayListOf<Skin4BanerData>()
        var itemTitle = intent.getStringExtra("obj")
        val json = AssetUtils.getJson("part_time_recommend.json")
        val items = GsonUtil.GsonToList(json, Skin4PartTimeData::class.java)
        // Matching is by exact title, and the last matching entry wins when titles repeat; with no
        // match detailData stays null.
        items.forEach {
            if(it.title == itemTitle){
                detailData = it
            }
        }
        tv_title.text = detailData?.title
        tv_content.text = Html.fromHtml(detailData?.content)

        //轮播图
        detailData?.pic!!.forEach {
            bannerList.add(Skin4BanerData(it))
        }

        //设置数据
        xbanner.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(
                banner: XBanner?,
                model: Any,
                view: View,
                position: Int
            ) {
                val ivBanner = view.findViewById<ImageView>(R.id.item_img)
                val pictureSelectorEngine = GlideEngine.createGlideEngine()
                pictureSelectorEngine.loadImage(
                    this@Skin4_Part_Time_DetailActivity,
                    (model as Skin4BanerData).banner,
                    ivBanner
                )
            }
        })

        xbanner.setBannerData(R.layout.mine_banner,bannerList)
    }


    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
    }



}
