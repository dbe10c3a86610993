/*
 * Click listener for the chat send button that routes each click through VoiceAspect2's around
 * advice. When the advice proceeds, ChatInputClickClosure runs onClickBody, which sends non-empty
 * text and dismisses the dialog, or shows a toast when the text is empty.
 */
package com.brivalio.v.show.plays.dialog;

import android.text.TextUtils;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.ToastUtil;
import unnamed.VoiceAspect2;

class ChatSendClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final ChatInputDialog dialog;

    static {
        initStaticParts();
    }

    ChatSendClickListener(ChatInputDialog dialog) {
        this.dialog = dialog;
    }

    // 织入点：onClick 的静态连接点
    private static void initStaticParts() {
        Factory factory;
        // Built once in the static initializer and shared by every click; makeJP pairs it with
        // each clicked view.
        clickStaticPart = (factory = new Factory("ChatInputDialog.java", ChatSendClickListener.class))
                .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.brivalio.v.show.plays.dialog.ChatInputDialog$2",
                                "android.view.View", "v", "", "void"), 82);
    }

    static final void onClickBody(ChatSendClickListener listener, View view, JoinPoint point) {
        // TextUtils.isEmpty only checks for zero length, so text made only of spaces is still
        // sent.
        if (!TextUtils.isEmpty(listener.dialog.inputEt.getText().toString())) {
            ChatInputDialog dialog = listener.dialog;
            dialog.sendListener.onSend(dialog.inputEt.getText().toString());
            listener.dialog.dismiss();
        } else {
            ToastUtil.showToast("说点什么吧～～");
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        VoiceAspect2 aspect = VoiceAspect2.aspectOf();
        // The order must match the indices ChatInputClickClosure reads: listener, then view, then
        // join point.
        Object[] args = {this, v, point};
        aspect.aroundVoiceAction(new ChatInputClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
