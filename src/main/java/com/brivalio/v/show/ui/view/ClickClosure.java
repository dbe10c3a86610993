/*
 * Lets an around-advice aspect proceed into a click: run ignores its own arguments and passes the
 * stored view, clicked View and join point to DpRewardView.handleClick.
 */
package com.brivalio.v.show.ui.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure  {

    public ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DpRewardView.handleClick((DpRewardView)state[0], (View)state[1], (JoinPoint) state[2]);
        return null;
    }

}
