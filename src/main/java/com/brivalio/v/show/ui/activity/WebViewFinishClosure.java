/*
 * Carries a close-button click into VoiceAspect2's around advice. run unpacks the listener, view
 * and join point from the state array and calls CloseClickListener.handleCloseClick.
 */
package com.brivalio.v.show.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewFinishClosure extends AroundClosure {

    public WebViewFinishClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        CloseClickListener.handleCloseClick((CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;

    }
}
