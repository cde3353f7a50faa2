/*
 * Shows one part-time news item from the bundled part_time_information.json asset, chosen by the
 * title in the "obj" extra, with its title, header picture and HTML content; the back icon
 * finishes the screen.
 */
package com.zaltavia.module_part_time

import android.text.Html
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_part_time.data.Skin4PartTimeInformationData
import com.zaltavia.utils.GsonUtil
import com.zaltavia.utils.StatusBarUtils
import com.zaltavia.utils.file.AssetUtils
import com.zaltavia.utils.picture.GlideEngine
import kotlinx.android.synthetic.main.activity_skin4_part_time_information_detail.*

@Route(
    name = "兼职详情",
    path = "/Modulecore_Part_Time/Skin4_Part_Time_Information_DetailActivity"
)
class Skin4_Part_Time_Information_DetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_skin4_part_time_information_detail
    }

    var infoData: Skin4PartTimeInformationData? = null
    override fun initView() {
        StatusBarUtils.transparencyBar(this, true)
    }

    override fun isTransparentBar(): Boolean {
        return false
    }

    override fun initData() {
        var itemTitle = intent.getStringExtra("obj")
        val json = AssetUtils.getJson("part_time_information.json")
        val items = GsonUtil.GsonToList(json, Skin4PartTimeInformationData::class.java)
        // Matching is by exact title, and the last duplicate wins; when none matches, infoData
        // stays null and the views receive a null title, picture and content.
        items.forEach {
            if(it.title == itemTitle){
                infoData = it
            }
        }
        tv_title.text = infoData?.title
        // Glide loads the entry's picture into iv_bg as the page header.
        GlideEngine.createGlideEngine().loadImage(this,infoData?.pic,iv_bg)
        tv_content.text = Html.fromHtml(infoData?.content)
    }


    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
    }
}
