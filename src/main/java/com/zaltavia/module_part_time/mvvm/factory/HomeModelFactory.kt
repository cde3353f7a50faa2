/*
 * A process-wide factory built lazily by getInstance with double-checked locking. The first
 * Application passed is kept and used for every later call. create builds a HomeViewModel with a
 * new QuestionSearchRepository each time and throws for any other class.
 */
package com.zaltavia.module_part_time.mvvm.factory

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ask.search.api.QuestionSearchRepository
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel

/**
 * Builds the part-time HomeViewModel, each with its own QuestionSearchRepository; any other class throws
 * IllegalArgumentException.
 */
class HomeModelFactory private constructor(private val application: Application) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // isAssignableFrom is true for HomeViewModel itself or any supertype of it, so asking for
        // either gets a HomeViewModel.
        modelClass.isAssignableFrom(HomeViewModel::class.java) ->
            HomeViewModel(application, QuestionSearchRepository(application)) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }

    companion object {
        /**
         * Volatile, so a thread that skips the lock sees a fully built factory once the field is
         * set.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: HomeModelFactory? = null

        /**
         * Later calls ignore their application argument. Although the return type is nullable,
         * every path shown returns a set factory.
         */
        @JvmStatic
        fun getInstance(application: Application): HomeModelFactory? {
            if (instance == null) {
                synchronized(HomeModelFactory::class.java) {
                    if (instance == null) {
                        instance = HomeModelFactory(application)
                    }
                }
            }
            return instance
        }
    }
}
