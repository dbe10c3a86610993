/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup.core.BasePopupView): a popup is a FrameLayout shown in a
 * full-screen transparent Dialog. show() puts it in the dialog, builds its content and calls
 * onCreate() once, then beforeShow() and onShow(); dismiss() closes the dialog and calls onDismiss().
 * Touching outside the content and the back key dismiss it when the Builder allows it.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    public Dialog dialog;
    protected PopupAnimator popupContentAnimator;
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private boolean isCreated = false;
    private boolean shown = false;

    public BasePopupView(@NonNull Context context) {
        super(context);
        // Like the library, a popup is destroyed with the activity that hosts it.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    destroy();
                }
            });
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public BasePopupView show() {
        if (shown) return this;
        shown = true;
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
                @Override
                public void onBackPressed() {
                    if (popupInfo.isDismissOnBackPressed) BasePopupView.this.dismiss();
                }
            };
            dialog.setCancelable(false);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
        if (!isCreated) {
            isCreated = true;
            initPopupContent();
            onCreate();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
            // onCreate may already have closed the popup.
            if (!shown) return this;
        }
        // A shadow color of 0 means the library's default dim color.
        int shadowBgColor = popupInfo.shadowBgColor != 0 ? popupInfo.shadowBgColor : Color.parseColor("#7F000000");
        setBackgroundColor(popupInfo.hasShadowBg ? shadowBgColor : Color.TRANSPARENT);
        beforeShow();
        // Any popupAnimation that is set gives the scale-and-fade animator here, while the library
        // picks the animator that matches the chosen animation.
        popupContentAnimator = popupInfo.popupAnimation != null
                ? new ScaleAlphaAnimator(getPopupContentView(), getAnimationDuration(), popupInfo.popupAnimation)
                : getPopupAnimator();
        if (popupContentAnimator != null) {
            popupContentAnimator.initAnimator();
            popupContentAnimator.animateShow();
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // onShow() runs at once here, while the library calls it only after the show animation has
        // run for getAnimationDuration().
        onShow();
        return this;
    }

    public void dismiss() {
        if (!shown) return;
        shown = false;
        if (popupContentAnimator != null) popupContentAnimator.animateDismiss();
        // The dialog closes at once, so the dismiss animation is never seen. The library waits for
        // that animation before it removes the popup and calls onDismiss().
        dialog.dismiss();
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) destroy();
    }

    public void destroy() {
        // A popup never shown (still INITIALIZED) or already destroyed has nothing to destroy.
        if (!lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) return;
        if (dialog != null) dialog.dismiss();
        dialog = null;
        shown = false;
        onDestroy();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public boolean isShow() {
        return shown;
    }

    public boolean isDismiss() {
        return !shown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            Rect rect = new Rect();
            getPopupContentView().getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }

    /** Sizes the content by the popup's width and height, or caps it at its max width and height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getPopupContentView();
        if (content == null) return;
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int newW = getPopupWidth() > 0 ? getPopupWidth() : getMaxWidth() > 0 ? Math.min(w, getMaxWidth()) : w;
        int newH = getPopupHeight() > 0 ? getPopupHeight() : getMaxHeight() > 0 ? Math.min(h, getMaxHeight()) : h;
        if (newW != w || newH != h) {
            content.measure(MeasureSpec.makeMeasureSpec(newW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(newH, MeasureSpec.EXACTLY));
        }
    }

    /** Builds the content the first time the popup is shown, before onCreate(). */
    protected void initPopupContent() {
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    public int getAnimationDuration() {
        return 300;
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public View getPopupImplView() {
        return ((ViewGroup) getPopupContentView()).getChildAt(0);
    }
}
