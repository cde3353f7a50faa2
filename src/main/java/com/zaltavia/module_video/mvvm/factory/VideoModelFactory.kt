/*
 * Supplies the video module's view models from one Application-bound factory. getInstance creates
 * it lazily with double-checked locking on a @Volatile field. clearInstance lets tests drop it, so
 * the next call builds a fresh one. create gives every view model a new VideoRepository for the
 * stored application.
 */
package com.zaltavia.module_video.mvvm.factory

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import video.cp.api.VideoRepository
import com.zaltavia.module_video.mvvm.viewmodel.VideoListViewModel
import com.zaltavia.module_video.mvvm.viewmodel.VideoViewModel

class VideoModelFactory private constructor(private val application: Application) : ViewModelProvider.NewInstanceFactory() {

    companion object {
        @Volatile
        private var instance: VideoModelFactory? = null
            private set

        @VisibleForTesting
        fun clearInstance() {
            instance = null
        }

        fun getInstance(application: Application): VideoModelFactory? {
            if (null == instance) {
                synchronized(VideoModelFactory::class.java) {
                    if (null == instance) {
                        instance = VideoModelFactory(application)
                    }
                }
            }
            return instance
        }
    }

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The check asks whether modelClass is a supertype, so asking for ViewModel itself matches
        // this first branch. Any class matching neither branch throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(VideoViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VideoViewModel(application, VideoRepository(application)) as T
        } else if (modelClass.isAssignableFrom(VideoListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VideoListViewModel(application, VideoRepository(application)) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }

}
