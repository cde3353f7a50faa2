// Stand-in for the View extensions of androidx core-ktx (not served here): isVisible shows a view or makes it
// gone.
package androidx.core.view

import android.view.View

inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
