/*
 * Registers a module service with ARouter whose route name is empty, so only the path identifies
 * it. Init does nothing, and getFragment returns a new Skin4PartTimeInformationFragment.
 */
package part.time.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zaltavia.module_part_time.fragment.Skin4PartTimeInformationFragment

import com.alibaba.android.arouter.facade.annotation.Route

import app.modules.frame.base.provider.ModuleService

@Route(name = "", path = "/Modulecore_Part_Time/Skin4_Part_Time_InformationFragment")
class Skin4PartTimeInformationProvider : ModuleService{

    override fun init(context: Context) {

    }

    override fun getFragment(): Fragment {
        return Skin4PartTimeInformationFragment.newInstance()
    }

}
