// Stand-in for the Pangle (CSJ) ad SDK, which is not served: one express ad the SDK has served for a slot. Its
// view is a plain placeholder labelled as an ad; render() reports it rendered, the view's showing reports the ad
// shown and its video started, a tap reports a click: the listeners the code registers hear what an SDK tells.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {

    public interface ExpressVideoAdListener {
        void onVideoLoad();
        void onVideoError(int errorCode, int extraCode);
        void onVideoAdStartPlay();
        void onVideoAdPaused();
        void onVideoAdContinuePlay();
        void onProgressUpdate(long current, long duration);
        void onVideoAdComplete();
        void onClickRetry();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    private final TextView view;
    private ExpressVideoAdListener videoListener;
    private ExpressAdInteractionListener listener;
    private boolean rendered;

    public TTNativeExpressAd(Context context) {
        view = new TextView(context);
        view.setText("广告 · 穿山甲");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setBackgroundColor(0xFF37474F);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 1);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (rendered) shown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the callback, so onShow, onSelected and onCancel never come, while the SDK calls it
     * when its dislike dialog is used.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            rendered = true;
            if (listener != null) listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            if (view.isAttachedToWindow()) shown();
        });
    }

    private void shown() {
        if (listener != null) listener.onAdShow(view, 1);
        if (videoListener != null) videoListener.onVideoAdStartPlay();
    }

    /**
     * Only forgets the listeners, while the SDK's destroy also releases the ad.
     */
    public void destroy() {
        listener = null;
        videoListener = null;
    }
}
