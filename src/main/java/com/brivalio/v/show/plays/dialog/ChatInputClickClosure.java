/*
 * Around-closure that, when VoiceAspect2's advice proceeds, unpacks the listener, clicked view and
 * join point packed by ChatSendClickListener.onClick and runs its click body.
 */
package com.brivalio.v.show.plays.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatInputClickClosure extends AroundClosure {

    public ChatInputClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatSendClickListener.onClickBody((ChatSendClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
