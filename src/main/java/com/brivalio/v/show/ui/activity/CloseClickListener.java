/*
 * Handles taps on the close button. onClick wraps the click in an AspectJ join point and passes a
 * WebViewFinishClosure to VoiceAspect2's around advice, so handleCloseClick runs only if that
 * advice proceeds. Unlike the back button, closing ignores the web history and finishes the
 * activity at once.
 */
package com.brivalio.v.show.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.VoiceAspect2;

class CloseClickListener implements View.OnClickListener {

    final WebViewActivityNew activity;

    CloseClickListener(WebViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);


        VoiceAspect2 aspectOf = VoiceAspect2.aspectOf();


        // The array order (listener, view, join point) must match the indexes that
        // WebViewFinishClosure reads.
        ProceedingJoinPoint linkClosureAndJoinPoint = new WebViewFinishClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspectOf.aroundVoiceAction(linkClosureAndJoinPoint);

    }

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("WebViewActivityNew.java", CloseClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.brivalio.v.show.ui.activity.WebViewActivityNew$2", "android.view.View", "view", "",
                "void"), 161);
    }

    static final void handleCloseClick(CloseClickListener closeClickListener, View view, JoinPoint joinPoint) {
        // finish is overridden in the activity, so this also posts the exit event and releases the
        // pay presenter.
        closeClickListener.activity.finish();
    }

}
