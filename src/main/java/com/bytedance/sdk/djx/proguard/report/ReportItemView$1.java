package com.bytedance.sdk.djx.proguard.report;

import android.view.View;
import android.widget.RadioButton;

import com.bytedance.sdk.djx.djxsdk_core.R;
import com.bytedance.sdk.djx.model.ReportItem;
import com.bytedance.sdk.djx.proguard.adapter.ItemViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.VoiceAspect2;

class ReportItemView$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("ReportItemView.java", ReportItemView$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bytedance.sdk.djx.proguard.r.d$1", "android.view.View", "arg0", "", "void"), 44);
    }

    final ReportItemView this$0;

    final int val$position;
    static {
        ReportItemView$1.ajc$preClinit();
    }

    final ItemViewHolder val$holder;

    final ReportItem val$reportItem;

    ReportItemView$1(ReportItemView this$0, int position, ReportItem reportItem, ItemViewHolder holder) {
        this.this$0 = this$0;
        this.val$position = position;
        this.val$reportItem = reportItem;
        this.val$holder = holder;
    }

    /**
     * Ordering matters: the listener sees the old selectedIndex before it is overwritten, so it
     * can tell which row was deselected. Throws if no listener was set.
     */
    static final void onClickAction(ReportItemView$1 this$0, View v, JoinPoint jp) {
        this$0.this$0.listener.onItemClick(this$0.val$position, this$0.val$reportItem, this$0.this$0.selectedIndex);
        this$0.this$0.selectedIndex = this$0.val$position;
        (((RadioButton)this$0.val$holder.getView(R.id.djx_item_radio_btn))).setChecked(true);
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View v) {
        // The JoinPoint is built on every click and passed to the closure with this listener and
        // the view.
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The click body runs through the aspect's around advice.
        VoiceAspect2.aspectOf().aroundVoiceAction(new ReportItemView$1$AjcClosure1(new Object[]{this, v, jp}).linkClosureAndJoinPoint(69648));
    }
}
