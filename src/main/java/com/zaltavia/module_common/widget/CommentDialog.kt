/*
 * Shows a bottom sheet of comments for one content item and fills it from a network request.
 * `show` inflates the layout and binds the list to the shared `commentAdapter`. It then wires the
 * close and publish buttons, sizes the window and shows it, and last posts a JSON request signed
 * with an MD5 value. On success the adapter's list is replaced and the spinner hidden. On failure
 * the spinner is hidden and the error message toasted. `commentRequest` is the only state tied to
 * the request, and the publish handler cancels it if it is still running.
 */
package com.zaltavia.module_common.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.api.CommentUserApi
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_common.R
import com.zaltavia.module_common.adapter.CommentAdapter
import com.zaltavia.module_common.decoration.CommentItemDecoration
import com.zaltavia.module_common.req.CommentReq
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.view.loading.DouyinLoadingView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody

class CommentDialog {
    /**
     *评论信息
     */
    val commentAdapter =
        CommentAdapter(mutableListOf())
    /**
     * Holds the subscription of the latest request so the publish handler can cancel it; each call
     * to show overwrites it.
     */
    private var commentRequest: Disposable? = null;
    fun show(context: Context, contentId: String, threadId: String) {
        // Created first so the click listeners below can capture it and dismiss it.
        val alertDialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        var view = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null)
        val commentRecycle = view.findViewById<RecyclerView>(R.id.commentRecycle)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val tv_publish = view.findViewById<TextView>(R.id.tv_publish)
        val pb_loading = view.findViewById<DouyinLoadingView>(R.id.pb_loading)

        //评论相关的
        commentRecycle.addItemDecoration(CommentItemDecoration(DensityUtils.dp2px(30f)))
        commentRecycle.layoutManager = LinearLayoutManager(context)
        commentRecycle.adapter = commentAdapter

        iv_close.setOnClickListener(View.OnClickListener {
            alertDialog.dismiss()
        })
        tv_publish.setOnClickListener(View.OnClickListener {
            ToastUtil.showToast("评论正在审核中...")
            // Disposing only a live subscription stops the response callback from touching the
            // views of a sheet that has just been dismissed.
            if (commentRequest != null && !commentRequest!!.isDisposed) {
                commentRequest!!.dispose()
            }
            alertDialog.dismiss()
        })
        alertDialog.setView(view)
        // The window can be null, so sizing is skipped in that case; otherwise the sheet spans the
        // full width, wraps its height and sits at the bottom.
        val window = alertDialog.window
        if (window != null) {
            // Clearing the decor padding removes the default inset, so the match-parent width
            // really reaches both screen edges.
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.AnimDefault)
        }
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.setCancelable(true)
        alertDialog.show()

        //发起评论请求

        var params = RetrofitManager.getInstance().getParams(CommentReq(contentId,threadId))
        var jsonParams = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // The signature is the MD5 of the JSON text with its length appended in decimal, so a body
        // of "{}" is hashed as "{}2".
        val md5 = MD5Coder.encode(params + params.length)
        val userApi = RetrofitManager.getInstance().create(CommentUserApi::class.java)
        // Both RxAdapter transformers are applied before subscribing; the first lambda handles
        // success and the Consumer handles any error.
        commentRequest = userApi.getCommentInfo( md5,jsonParams)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()).subscribe({

                val data = it.data
                pb_loading.visibility = View.GONE
                // setList replaces the whole list rather than appending, so each response shows
                // only its own busData.
                commentAdapter.setList(data.busData)

            }, Consumer<Throwable> {
                // A failed request hides the spinner too and tells why.
                pb_loading.visibility = View.GONE
                it.message?.let { msg -> ToastUtil.showToast(msg) }
            })
    }

}
