package com.zaltavia.module_part_time.mvvm.viewmodel

import android.app.Application
import ask.search.api.QuestionSearchRepository
import com.zaltavia.frame.common.mvvm.viewmodel.BaseRefreshViewModel

/**
 * The part-time pages' ViewModel.
 */
class HomeViewModel(application: Application, model: QuestionSearchRepository?) :
    BaseRefreshViewModel<Any, QuestionSearchRepository>(application, model)
