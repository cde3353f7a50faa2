/*
 * Registers a module service with ARouter under the annotated path for the private-letter screen.
 * Init is empty, and each getFragment call returns a new Part_Time_AvocationPrivateLetterFragment
 * instance.
 */
package part.time.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zaltavia.module_part_time.fragment.Part_Time_AvocationPrivateLetterFragment

import com.alibaba.android.arouter.facade.annotation.Route

import app.modules.frame.base.provider.ModuleService

@Route(name = "淘兼职  私信", path = "/Modulecore_Part_Time/Part_Time_AvocationPrivateLetterFragment")
class AvocationPrivateLetterProvider : ModuleService{

    override fun init(context: Context) {

    }

    override fun getFragment(): Fragment {
        return Part_Time_AvocationPrivateLetterFragment.newInstance()
    } //淘兼职  私信

}
