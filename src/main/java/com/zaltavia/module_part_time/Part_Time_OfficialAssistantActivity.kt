/*
 * Lets the user send one message to an official assistant and shows it with its send time, saving
 * both in SPUtils under the keys time and msg so they reappear on a later visit. initListener
 * handles sending, and initData restores the saved values. The visibility of tv_time acts as the
 * sent-once flag shared by both.
 */
package com.zaltavia.module_part_time

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.utils.DateUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.sp.SPUtils
import kotlinx.android.synthetic.main.activity_part_time_official_assistant.*

class Part_Time_OfficialAssistantActivity : BaseActivity(){

    val settings by lazy { SPUtils.getInstance() }

    override fun getLayoutId(): Int = R.layout.activity_part_time_official_assistant

    override fun initView() {

    }

    override fun initListener() {
        mEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME send action is consumed by returning true; every other action
                // returns false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // A visible tv_time means a message was already sent, in this session or
                    // restored by initData, so another send only shows a toast.
                    if(tv_time.visibility==View.VISIBLE){
                        ToastUtil.showToast("您已经发送过了，请耐心等待审核结果。")
                    }else{
                        tv_time.visibility=View.VISIBLE
                        layout_reply.visibility= View.VISIBLE
                        tv_time.text=DateUtils.getTimeFormat(System.currentTimeMillis(),"HH:mm")
                        tv_msg.text=mEdit.text.toString()
                        // Values are read back from the views, so the stored time is the formatted
                        // string such as 14:05 rather than raw milliseconds.
                        settings.put("time",tv_time.text.toString())
                        settings.put("msg",tv_msg.text.toString())
                        ToastUtil.showToast("内容审核中。")
                        mEdit.setText("")
                    }
                    return true
                }
                return false
            }
        })
    }

    override fun initData() {
        tv_time.text=settings.get("time", "")
        tv_msg.text=settings.get("msg", "")
        // Both saved values must be non-empty; with the empty defaults the views stay hidden and
        // sending is still allowed.
        if(!TextUtils.isEmpty(tv_time.text)&&!TextUtils.isEmpty(tv_msg.text)){
            tv_time.visibility=View.VISIBLE
            layout_reply.visibility= View.VISIBLE
        }
    }
}
