/*
 * Registers under an ARouter route a ModuleService that hands out E_C_1_RankListFragment; init
 * does nothing, so getFragment needs no setup first.
 */
package com.zaltavia.module_e_commerce.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zaltavia.module_e_commerce.ui.module_2.fragment.E_C_1_RankListFragment

import com.alibaba.android.arouter.facade.annotation.Route

import app.modules.frame.base.provider.ModuleService

/**
 * Callers look the provider up by this exact path string, so changing it breaks those lookups.
 */
@Route(name = "实时疯抢", path = "/moduleCoreE_Commerce/E_C_1_RankListFragment")
class RankListFragmentProvider : ModuleService {

    override fun init(context: Context) {

    }

    override fun getFragment(): Fragment {
        return E_C_1_RankListFragment.getInstance()
    }

}
