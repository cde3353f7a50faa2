/*
 * Registers a module service with ARouter under the annotated path. Its init does nothing, and
 * getFragment builds a new Part_Time_AvocationFragment on each call, so every lookup gets a fresh
 * fragment.
 */
package part.time.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zaltavia.module_part_time.fragment.Part_Time_AvocationFragment

import com.alibaba.android.arouter.facade.annotation.Route

import app.modules.frame.base.provider.ModuleService

@Route(name = "淘兼职  创业", path = "/Modulecore_Part_Time/Part_Time_AvocationFragment")
class AvocationFragmentProvider : ModuleService{

    override fun init(context: Context) {

    }

    override fun getFragment(): Fragment { //淘兼职  创业
        return Part_Time_AvocationFragment.newInstance()
    }

}
