/*
 * Shows the circle red packet's gold and yuanbao, and turns its three buttons into a code for the
 * listener. show stores the bean before the view exists, and initView writes it to the texts and
 * sets this fragment as the listener for all three buttons. Each click goes to VoiceAspect2's
 * around advice with a join point built from the static part. handleClick holds the click's work:
 * it reports 1, 2 or 3 to the listener and dismisses.
 */
package com.brivalio.v.show.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brivalio.v.show.R;
import com.garrilix.common.bean.HomeCircleRedBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.VoiceAspect2;

/**
 * The draw-video page's circle red packet: its gold and yuanbao; the listener hears 1 (watch the
 * video for it), 2 (take it) or 3 (closed).
 */
public class DpRewardDialogFragment extends BaseAdDialogFragment implements View.OnClickListener {

    /**
     * Built once in the static block and reused for the join point of every click.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    private HomeCircleRedBean bean;

    static {
        Factory factory = new Factory("DpRewardDialogFragment.java", DpRewardDialogFragment.class);
        clickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.brivalio.v.show.ui.dialog.DpRewardDialogFragment", "android.view.View", "v", "", "void"), 60);
    }

    /**
     * The bean comes through show rather than the arguments, so a recreated fragment has none and
     * initView leaves the amounts unset.
     */
    public static DpRewardDialogFragment newInstance() {
        DpRewardDialogFragment fragment = new DpRewardDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    static final void handleClick(DpRewardDialogFragment fragment, View view, JoinPoint joinPoint) {
        int id = view.getId();
        // watchBtn gives 1, takeBtn gives 2, and any other id, here closeIv, gives 3.
        int which = id == R.id.watchBtn ? 1 : id == R.id.takeBtn ? 2 : 3;
        // With no listener the choice is dropped, but the dialog still closes.
        if (fragment.listener != null) {
            fragment.listener.onConfirm(which);
        }
        // Closes after every button; the flag is true only for the close button.
        fragment.closeDialog(which == 3);
    }

    @Override
    public void onClick(View view) {
        // The join point carries this fragment as both this and target, and the clicked view as
        // its argument.
        JoinPoint makeJP = Factory.makeJP(clickStaticPart, this, this, view);
        VoiceAspect2.aspectOf().aroundVoiceAction(new DpRewardClickClosure(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dp_reward;
    }

    @Override
    protected void initView(View self) {
        // A null bean leaves the gold and yuanbao texts as the layout has them.
        if (bean != null) {
            ((TextView) self.findViewById(R.id.tvGold)).setText("+" + bean.getGold());
            ((TextView) self.findViewById(R.id.tvYb)).setText("+" + bean.getYb());
        }
        // All three buttons share this fragment as their listener, so onClick tells them apart by
        // view id.
        self.findViewById(R.id.watchBtn).setOnClickListener(this);
        self.findViewById(R.id.takeBtn).setOnClickListener(this);
        self.findViewById(R.id.closeIv).setOnClickListener(this);
    }

    /** bean is read when the view is built. */
    public void show(FragmentManager manager, String tag, HomeCircleRedBean bean) {
        // Set before super.show so it is in place when initView runs during view creation.
        this.bean = bean;
        super.show(manager, tag);
    }
}
