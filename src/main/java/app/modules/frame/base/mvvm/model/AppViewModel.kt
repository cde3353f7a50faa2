package app.modules.frame.base.mvvm.model

import android.app.Application

/**
 * The base of the repositories (the "model" a ViewModel loads through).
 */
open class AppViewModel(application: Application?)
