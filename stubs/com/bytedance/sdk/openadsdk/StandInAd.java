/*
 * Stand-in for the ad SDK (see TTAdSdk): what its three ads share. One plain view per ad, built once:
 * the text "广告" over the whole view (a click on it is a click on the ad) and a control in the top
 * corner. The ad shows when the view is attached to a window; the control, or CLOSE_AFTER_MS on
 * screen, closes it once and takes the view away. It is also the ad's mediation manager.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

final class StandInAd implements MediationBaseManager {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final long CLOSE_AFTER_MS = 5000;
    /** Close types, as the SDK's CSJSplashCloseType numbers them. */
    static final int CLOSED_BY_CONTROL = 1;
    static final int CLOSED_BY_TIME = 2;

    interface Events {
        void onShow();

        void onClick();

        void onClose(int closeType);
    }

    private final MediationAdEcpmInfo ecpmInfo;
    private View view;
    private volatile boolean shown;
    private volatile boolean closed;

    StandInAd(AdSlot adSlot) {
        ecpmInfo = new MediationAdEcpmInfo(adSlot.getCodeId());
    }

    @Override
    public boolean isReady() {
        return !shown && !closed;
    }

    @Override
    public MediationAdEcpmInfo getBestEcpm() {
        return ecpmInfo;
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    View view(Context context, String control, Events events) {
        return view(context, control, events, true);
    }

    /** A feed ad (closesByTime false) stays on screen until its control is used. */
    View view(Context context, String control, Events events, boolean closesByTime) {
        if (view != null) {
            return view;
        }
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        TextView text = new TextView(context);
        text.setText("广告");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> events.onClick());
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView closeControl = new TextView(context);
        closeControl.setText(control);
        closeControl.setTextColor(Color.WHITE);
        closeControl.setPadding(32, 32, 32, 32);
        closeControl.setOnClickListener(v -> close(events, CLOSED_BY_CONTROL));
        root.addView(closeControl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Runnable timeUp = () -> close(events, CLOSED_BY_TIME);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    events.onShow();
                }
                if (closesByTime) MAIN.postDelayed(timeUp, CLOSE_AFTER_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                MAIN.removeCallbacks(timeUp);
            }
        });
        view = root;
        return root;
    }

    /** Adds the view over the whole activity, on the main looper; an ad shows once. */
    void showOver(Activity activity, Events events) {
        MAIN.post(() -> {
            View v = view(activity, "关闭", events);
            if (isReady() && v.getParent() == null) {
                activity.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    private void close(Events events, int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        events.onClose(closeType);
    }
}
