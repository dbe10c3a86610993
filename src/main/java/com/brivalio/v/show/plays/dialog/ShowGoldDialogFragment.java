/*
 * Reward dialog that shows a gold amount, adds it to the stored gold balance, and shows either a
 * doubling label or a plain accept label depending on the inherited doubleTag. setGoldData
 * supplies the amount, reward type and event id before initView builds the view. Clicks pass
 * through VoiceAspect2's around advice and ShowGoldClickClosure to onClickBody, which closes the
 * dialog and reports the close over EventBus.
 */
package com.brivalio.v.show.plays.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilix.common.event.EventIdCloseEvent;
import com.garrilix.common.event.GoldDialogCloseEvent;
import com.garrilix.common.event.GoldDialogShowEvent;
import com.brivalio.v.show.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.KeyValueStore;
import unnamed.NumberUtils;
import unnamed.ThreadUtils;
import unnamed.UiTask;
import unnamed.VoiceAspect2;

public class ShowGoldDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    private String goldAmount;
    private int rewardType;
    private ImageView doubleIv;
    private String goldHtml;

    static {
        initStaticParts();
    }

    /**
     * The arguments bundle is empty; the data arrives through setGoldData instead.
     */
    public static ShowGoldDialogFragment newInstance() {
        ShowGoldDialogFragment fragment = new ShowGoldDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void dismissDialog() {
        super.closeDialog(true);
    }

    // 织入点：onClick 的静态连接点
    private static void initStaticParts() {
        Factory factory;
        clickStaticPart = (factory = new Factory("ShowGoldDialogFragment.java", ShowGoldDialogFragment.class))
                .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.brivalio.v.show.plays.dialog.ShowGoldDialogFragment",
                                "android.view.View", "v", "", "void"), 125);
    }

    static final void onClickBody(ShowGoldDialogFragment fragment, View view, JoinPoint point) {
        int id = view.getId();
        // Close and the main button share one path: both dismiss the dialog and post the same
        // close event carrying rewardType.
        if (id == R.id.closeIv || id == R.id.doubleBtnIv) {
            fragment.dismissDialog();
            // The event-id close event is posted only when eventId is non-empty, and always before
            // the generic close event.
            if (!TextUtils.isEmpty(fragment.eventId)) {
                EventBus.getDefault().post(new EventIdCloseEvent(fragment.eventId, true));
            }
            EventBus.getDefault().post(new GoldDialogCloseEvent(true, fragment.rewardType));
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
        VoiceAspect2 aspect = VoiceAspect2.aspectOf();
        // The order must match the indices ShowGoldClickClosure reads.
        Object[] args = {this, view, point};
        aspect.aroundVoiceAction(new ShowGoldClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gold_base;
    }

    @Override
    protected void initView(View view) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0.85f);
        }
        pageName = "ShowGoldDialogFragment";
        TextView goldTv = view.findViewById(R.id.goldTv);
        TextView doubleBtnIv = view.findViewById(R.id.doubleBtnIv);
        doubleIv = view.findViewById(R.id.ivDouble);
        TextView userGoldTv = view.findViewById(R.id.userGoldTv);
        closeIv = view.findViewById(R.id.closeIv);
        TextView userMoneyTv = view.findViewById(R.id.userMoneyTv);
        closeIv.setOnClickListener(this);
        doubleBtnIv.setOnClickListener(this);
        // An empty doubleTag shows the plain accept label and hides the doubling icon. Otherwise
        // the button and the icon share one loaded animation.
        if (TextUtils.isEmpty(doubleTag)) {
            // 隐藏金币翻倍
            doubleBtnIv.clearAnimation();
            doubleIv.clearAnimation();
            doubleBtnIv.setText("开心收下");
            doubleIv.setVisibility(View.GONE);
        } else {
            doubleBtnIv.setText("金币翻倍");
            doubleIv.setVisibility(View.VISIBLE);
            doubleBtnIv.setVisibility(View.VISIBLE);
            Animation openAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_double_btn_anim);
            doubleBtnIv.setAnimation(openAnimation);
            doubleIv.setAnimation(openAnimation);
        }
        if (TextUtils.isEmpty(goldHtml)) {
            // goldAmount + "" turns a null amount into the text "null", so setGoldData must run
            // before the view is built.
            Spanned gold = Html.fromHtml(getString(R.string.dialog_gold, goldAmount + ""));
            goldTv.setText(gold);
        } else {
            Spanned gold = Html.fromHtml(goldHtml);
            goldTv.setText(gold);
        }
        // Credits the reward each time initView runs. For example, a stored "120" plus a
        // goldAmount of "30" stores and shows 150, and the user money text is formatted from that
        // same total.
        int userGold = NumberUtils.toInt(KeyValueStore.INSTANCE.getString("KEY_USER_GOLD", "0"));
        userGold += NumberUtils.toInt(goldAmount);
        KeyValueStore.putString("KEY_USER_GOLD", String.valueOf(userGold));
        userGoldTv.setText(String.valueOf(userGold));
        userMoneyTv.setText(getString(R.string.dialog_user_money, NumberUtils.formatMoney(userGold)));
        // Posted 300 ms after the balance has been written and the texts set.
        ThreadUtils.runDelayed(new UiTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GoldDialogShowEvent());
            }
        }, 300L);
    }

    /**
     * Must run before the view is created, since initView reads goldAmount once and onClickBody
     * later reads rewardType and eventId.
     */
    public void setGoldData(String gold, int rewardType, boolean isAnim, String eventId) {
        this.goldAmount = gold;
        this.rewardType = rewardType;
        this.eventId = eventId;
    }
}
