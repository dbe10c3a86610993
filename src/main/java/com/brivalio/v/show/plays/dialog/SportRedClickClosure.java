/*
 * Around-closure that, when VoiceAspect2's advice proceeds, unpacks the fragment, clicked view and
 * join point packed by SportRedDialogFragment.onClick and runs its click body.
 */
package com.brivalio.v.show.plays.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SportRedClickClosure extends AroundClosure {

    public SportRedClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SportRedDialogFragment.onClickBody((SportRedDialogFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
