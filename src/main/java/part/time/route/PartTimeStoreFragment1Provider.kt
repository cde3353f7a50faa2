/*
 * Registers a module service with ARouter under the annotated store path. Init does nothing, and
 * getFragment builds a fresh PartTimeStoreFragment1 on every call.
 */
package part.time.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zaltavia.module_part_time.fragment.PartTimeStoreFragment1

import com.alibaba.android.arouter.facade.annotation.Route

import app.modules.frame.base.provider.ModuleService

@Route(name = "淘兼职 商店1", path = "/Modulecore_Part_Time/Skin4_Part_Time_StoreFragment1")
class PartTimeStoreFragment1Provider : ModuleService{

    override fun init(context: Context) {

    }

    override fun getFragment(): Fragment {
        return PartTimeStoreFragment1.newInstance() //淘兼职 商店1
    }

}
