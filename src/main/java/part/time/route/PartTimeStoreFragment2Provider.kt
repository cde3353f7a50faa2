/*
 * Registers a module service with ARouter under the annotated store path. Init does nothing, and
 * getFragment builds a fresh PartTimeStoreFragment2 on every call.
 */
package part.time.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zaltavia.module_part_time.fragment.PartTimeStoreFragment2

import com.alibaba.android.arouter.facade.annotation.Route

import app.modules.frame.base.provider.ModuleService

@Route(name = "淘兼职 商店2", path = "/Modulecore_Part_Time/Skin4_Part_Time_StoreFragment2")
class PartTimeStoreFragment2Provider : ModuleService{

    override fun init(context: Context) {

    }

    override fun getFragment(): Fragment { //淘兼职  商店2
        return PartTimeStoreFragment2.newInstance()
    }

}
