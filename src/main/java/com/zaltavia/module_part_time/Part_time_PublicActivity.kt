/*
 * Tracks which of three tabs is selected. A click first resets every tab to dark text with its
 * cursor hidden, then highlights the text and shows the cursor of the tab whose button was
 * clicked.
 */
package com.zaltavia.module_part_time

import android.graphics.Color
import android.view.View
import com.zaltavia.frame.common.mvvm.BaseActivity
import kotlinx.android.synthetic.main.activity_part_time_public.*

class Part_time_PublicActivity : BaseActivity() {

    // Lazy, so the synthetic view lookups run only after the layout is set; entry i here pairs
    // with cursorImages[i] and btn_tab_(i+1).
    val tabTexts by lazy {
        arrayOf(
            tv_tab_1,
            tv_tab_2,
            tv_tab_3
        )
    }

    val cursorImages by lazy {
        arrayOf(
            view_cursor_1,
            view_cursor_2,
            view_cursor_3
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_part_time_public
    }

    override fun initView() {


    }



    override fun onClick(view: View) {
        super.onClick(view)
        //初始状态下全部都设为黑色，并且指示标都隐藏
        for (textView in tabTexts) {
            textView.setTextColor(Color.parseColor("#080C0D"))
        }
        for (imageView in cursorImages) {
            imageView.visibility = View.INVISIBLE
        }
        //如果view是tab1的话
        if (view == btn_tab_1) {
            tabTexts[0].setTextColor(Color.parseColor("#03B38D"))
            cursorImages[0].visibility = View.VISIBLE
        } else if (view == btn_tab_2) {
            tabTexts[1].setTextColor(Color.parseColor("#03B38D"))
            cursorImages[1].visibility = View.VISIBLE
        } else if (view == btn_tab_3) {
            tabTexts[2].setTextColor(Color.parseColor("#03B38D"))
            cursorImages[2].visibility = View.VISIBLE
        }
    }

    override fun initData() {
    }
}
