package com.zaltavia.frame.api.config

import com.zaltavia.core.main.R
import com.zaltavia.utils.AppContext

/** The app's configuration, from the settings app_id and browse_state (res/values/settings.xml). */
object ConfigManager {

    /** The app's id at its server. */
    val appId: String
        get() = AppContext.context.getString(R.string.app_id)

    /** Whether browsing time earns the timer reward (the timer float windows show). */
    val browse_state: Boolean
        get() = AppContext.context.resources.getBoolean(R.bool.browse_state)
}
