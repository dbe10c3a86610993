/*
 * Handles taps on the back button. onClick wraps the click in an AspectJ join point and passes a
 * WebViewBackClosure to VoiceAspect2's around advice, so handleBackClick runs only if that advice
 * proceeds. handleBackClick steps back through the web history and finishes the activity only when
 * no earlier page exists.
 */
package com.brivalio.v.show.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.VoiceAspect2;

class BackClickListener implements View.OnClickListener {

    final WebViewActivityNew activity;

    BackClickListener(WebViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);


        VoiceAspect2 aspectOf = VoiceAspect2.aspectOf();


        // The array order (listener, view, join point) must match the indexes that
        // WebViewBackClosure reads.
        ProceedingJoinPoint linkClosureAndJoinPoint = new WebViewBackClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspectOf.aroundVoiceAction(linkClosureAndJoinPoint);
    }

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("WebViewActivityNew.java", BackClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.brivalio.v.show.ui.activity.WebViewActivityNew$1", "android.view.View", "v", "",
                "void"), 152);
    }

    static final void handleBackClick(BackClickListener backClickListener, View view, JoinPoint joinPoint) {
        // canBack has already navigated back when it returns true, so nothing more is needed on
        // that branch.
        if (!backClickListener.activity.canBack()) {
            backClickListener.activity.finish();
        }
    }
}
