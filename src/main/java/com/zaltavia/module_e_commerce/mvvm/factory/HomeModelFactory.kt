/*
 * Builds HomeViewModel and SearchViewModel for a ViewModelProvider, each with the application and
 * its own new ECommerceRepository. One shared factory lives in the companion object: getOrCreate
 * builds it lazily and then returns that same one, and resetInstance clears it.
 */
package com.zaltavia.module_e_commerce.mvvm.factory

import android.annotation.SuppressLint
import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ecommerce.repo.ECommerceRepository
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_e_commerce.mvvm.viewmodel.SearchViewModel

class HomeModelFactory private constructor(private val application: Application) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // isAssignableFrom also matches supertypes, so a request for ViewModel::class.java takes
        // this first branch and gets a HomeViewModel.
        modelClass.isAssignableFrom(HomeViewModel::class.java) ->
            HomeViewModel(application, ECommerceRepository(application)) as T
        modelClass.isAssignableFrom(SearchViewModel::class.java) ->
            SearchViewModel(application, ECommerceRepository(application)) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: HomeModelFactory? = null

        fun getOrCreate(application: Application): HomeModelFactory? {
            // Double-checked locking: the outer check skips the lock once built, and the inner one
            // stops two racing threads from both constructing. Only the first Application passed
            // is kept.
            if (instance == null) {
                synchronized(HomeModelFactory::class.java) {
                    if (instance == null) {
                        instance = HomeModelFactory(application)
                    }
                }
            }
            return instance
        }

        @VisibleForTesting
        fun resetInstance() {
            instance = null
        }
    }
}
