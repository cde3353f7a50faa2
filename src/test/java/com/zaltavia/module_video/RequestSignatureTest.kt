/*
 * Checks the request signature the video service demands. The same body is sent once signed
 * correctly and once not, and the two answers are compared.
 */
package com.zaltavia.module_video

import app.modules.video.service.VideoService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.module_video.req.VideoReq
import com.zaltavia.utils.coder.MD5Coder
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestSignatureTest {

    @Test
    fun aRequestSignedWithTheMd5OfItsBodyAndLengthIsAnsweredAnyOtherRefused() {
        mainScreen()
        val service = RetrofitManager.getInstance().create(VideoService::class.java)
        val params = RetrofitManager.getInstance().getParams(VideoReq("2"))
        fun send(sign: String) = service.getVideos(sign, RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)).blockingFirst()
        // The accepted sign is the MD5 of the params string with its length appended. For example,
        // a params string of 12 characters is signed over itself followed by "12".
        assertEquals(listOf("猫咪的迷惑行为", "办公室整蛊合集"), send(MD5Coder.encode(params + params.length)).data.busData.map { it.title })
        // A wrong sign comes back as a normal response with code 401, not as an error.
        assertEquals(401, send(MD5Coder.encode(params)).code)
    }
}
