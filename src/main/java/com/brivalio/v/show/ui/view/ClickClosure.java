package com.brivalio.v.show.ui.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DpRewardView's clicks. The state holds the view, the clicked view and the join
 * point, in that order.
 */
public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        DpRewardView.handleClick((DpRewardView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
