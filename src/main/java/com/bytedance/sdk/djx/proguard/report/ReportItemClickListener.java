package com.bytedance.sdk.djx.proguard.report;

import android.view.View;
import android.widget.RadioButton;

import com.bytedance.sdk.djx.djxsdk_core.R;
import com.bytedance.sdk.djx.model.ReportItem;
import com.bytedance.sdk.djx.proguard.adapter.ItemViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.VoiceAspect2;

class ReportItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("ReportItemView.java", ReportItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bytedance.sdk.djx.proguard.report.ReportItemClickListener", "android.view.View", "arg0", "", "void"), 44);
    }

    final ReportItemView view;

    final int position;
    static {
        ReportItemClickListener.initJoinPoint();
    }

    final ItemViewHolder holder;

    final ReportItem reportItem;

    ReportItemClickListener(ReportItemView view, int position, ReportItem reportItem, ItemViewHolder holder) {
        this.view = view;
        this.position = position;
        this.reportItem = reportItem;
        this.holder = holder;
    }

    /**
     * Ordering matters: the listener sees the old selectedIndex before it is overwritten, so it
     * can tell which row was deselected. Throws if no listener was set.
     */
    static final void onClickAction(ReportItemClickListener listener, View v, JoinPoint jp) {
        listener.view.listener.onItemClick(listener.position, listener.reportItem, listener.view.selectedIndex);
        listener.view.selectedIndex = listener.position;
        (((RadioButton)listener.holder.getView(R.id.djx_item_radio_btn))).setChecked(true);
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View v) {
        // The JoinPoint is built on every click and passed to the closure with this listener and
        // the view.
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
        // The click body runs through the aspect's around advice.
        VoiceAspect2.aspectOf().aroundVoiceAction(new ReportItemClickClosure(new Object[]{this, v, jp}).linkClosureAndJoinPoint(69648));
    }
}
