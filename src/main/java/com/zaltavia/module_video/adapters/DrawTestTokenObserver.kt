/*
 * Turns the token from the response into an award key by hashing it twice and trimming each hash,
 * then posts the signed award request. The response goes to a DrawTestAwardObserver that holds
 * this object, through which it reaches the adapter and the views given here.
 */
package com.zaltavia.module_video.adapters

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.frame.common.net.BaseObserver
import com.opensource.svgaplayer.SVGAImageView
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.WelfareNewAwardReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.utils.coder.MD5Coder
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 金币token回调
 */
class DrawTestTokenObserver(val adapter: DrawTestAdapter, val imageView: ImageView,
                            val layout: FrameLayout, val textView: TextView, val svgaView: SVGAImageView,
                            val svgaFirst: SVGAImageView, val linearLayout: LinearLayout, val svgaSecond: SVGAImageView
) : BaseObserver<RespDTO<SkinTokenData>>() {
    override fun onNext(t: RespDTO<SkinTokenData>) {
        //领取额外手金币三部曲
        var tempToken = t.data.busData.token
        //temp 做了2次sha
        tempToken = MD5Coder.getSHA256StrJava(tempToken)
        // Keeps characters 10 to 39 of the first hash, 30 in all; a hash shorter than 40
        // characters makes substring throw.
        tempToken = tempToken.substring(10, 40)
        tempToken = MD5Coder.getSHA256StrJava(tempToken)
        // Characters 10 to 49 of the second hash form a 40-character key; this hash needs at least
        // 50 characters.
        val finalToken = tempToken.substring(10, 50)

        val dto = RetrofitManager.getInstance()
                .getParams(WelfareNewAwardReq("5", "1", "",
                        finalToken, 0, 1))
        val body: RequestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), dto)
        // The sign covers the JSON text with its length appended: a 120-character body is encoded
        // as that body followed by "120".
        val sign = MD5Coder.encode(dto + dto.length)
        //领取福利
        RetrofitManager.getInstance().getmRetrofit()
                .create(CommonService::class.java).getWelfareAdAward(sign, body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(DrawTestAwardObserver(this))

    }
}
