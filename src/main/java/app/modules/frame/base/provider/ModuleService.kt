/*
 * ARouter builds the provider found at a route; MainActivity calls getFragment once per tab and
 * keeps the page it gets.
 */
package app.modules.frame.base.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * A page that a module hands out by its route path.
 */
interface ModuleService : IProvider {
    fun getFragment(): Fragment
}
