/*
 * AspectJ around-closure whose state holds an ExitRedDialogFragment and a view; run ignores its
 * arguments and calls that fragment's onClick with the view.
 */
package com.brivalio.v.show.ui.dialog;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class ExitRedClickClosure extends AroundClosure {
    public ExitRedClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ((ExitRedDialogFragment) state[0]).onClick((View) state[1]);
        return null;
    }
}
