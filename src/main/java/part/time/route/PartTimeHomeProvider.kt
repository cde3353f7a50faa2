/*
 * Registers a module service with ARouter under the annotated home path. Init does nothing, and
 * every getFragment call creates a new HomeFragment.
 */
package part.time.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zaltavia.module_part_time.fragment.HomeFragment

import com.alibaba.android.arouter.facade.annotation.Route

import app.modules.frame.base.provider.ModuleService

@Route(name = "淘兼职_首页", path = "/Modulecore_Part_Time/Part_Time_HomeMainFragment")
class PartTimeHomeProvider : ModuleService{

    override fun init(context: Context) {

    }

    override fun getFragment(): Fragment { //淘兼职_首页
        return HomeFragment.newInstance()
    }

}
