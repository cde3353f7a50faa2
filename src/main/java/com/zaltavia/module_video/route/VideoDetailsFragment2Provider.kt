/*
 * Registers a ModuleService with ARouter under the path on the annotation. Each getFragment call
 * builds a new VideoDetailsFragment2 through newInstance(1), and init does nothing.
 */
package com.zaltavia.module_video.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zaltavia.module_video.fragment.VideoDetailsFragment2

import com.alibaba.android.arouter.facade.annotation.Route

import app.modules.frame.base.provider.ModuleService

@Route(name = "短视频2", path = "/Module_Video/VideoDetailsFragment2")
class VideoDetailsFragment2Provider : ModuleService {

    override fun init(context: Context) {

    }

    override fun getFragment(): Fragment {
        return VideoDetailsFragment2.newInstance(1)
    }

}
