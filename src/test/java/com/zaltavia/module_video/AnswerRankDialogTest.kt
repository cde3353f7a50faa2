/*
 * Checks that AnswerRankDialog.show picks its badge image by grade and closes itself once two
 * seconds of main-thread time have passed.
 */
package com.zaltavia.module_video

import android.widget.ImageView
import com.zaltavia.module_video.widget.AnswerRankDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AnswerRankDialogTest {

    @Test
    fun eachGradeShowsItsBadgeAnyOtherTheTopOneAndTheDialogClosesAfterTwoSeconds() {
        val host = mainScreen()
        // Grades 1 and 5 have badges of their own, while 0 is expected to fall back to the v9
        // badge. createdFromResId compares the exact mipmap each drawable was loaded from.
        for ((grade, badge) in listOf(1 to R.mipmap.answer_rank_v1_1, 5 to R.mipmap.answer_rank_v5_2, 0 to R.mipmap.answer_rank_v9_2)) {
            AnswerRankDialog.show(host, grade)
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(badge, shadowOf(dialog.findViewById<ImageView>(R.id.iv_rank).drawable).createdFromResId)
            advance(2000)
            assertFalse(dialog.isShowing)
        }
    }
}
