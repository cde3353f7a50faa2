/*
 * Registers a ModuleService with ARouter under the path on the annotation. Each getFragment call
 * returns a new VideoMainFragment from newInstance(), and init does nothing.
 */
package com.zaltavia.module_video.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zaltavia.module_video.fragment.VideoMainFragment

import com.alibaba.android.arouter.facade.annotation.Route

import app.modules.frame.base.provider.ModuleService

@Route(name = "视频", path = "/Module_Video/VideoMainFragment")
class VideoMainFragmentProvider : ModuleService {

    override fun init(context: Context) {

    }

    override fun getFragment(): Fragment {
        return VideoMainFragment.newInstance()
    }

}
