/*
 * Registers a module service with ARouter whose route name is empty, so only its path identifies
 * it. Init is empty, and getFragment returns a new Skin4PartTimeFragment.
 */
package part.time.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zaltavia.module_part_time.fragment.Skin4PartTimeFragment

import com.alibaba.android.arouter.facade.annotation.Route

import app.modules.frame.base.provider.ModuleService

@Route(name = "", path = "/Modulecore_Part_Time/Skin4_Part_Time_MainFragment")
class Skin4PartTimeMainProvider : ModuleService{

    override fun init(context: Context) {

    }

    override fun getFragment(): Fragment {
        return Skin4PartTimeFragment.newInstance()
    }

}
