/*
 * Red-packet dialog that shows the sender's avatar and name from an optional HongBaoBean, above an
 * animated action button. Clicks pass through VoiceAspect2's around advice and
 * SportRedClickClosure to onClickBody. That method dismisses the dialog and, depending on which
 * view was clicked, also shows an interstitial ad or runs the optional clickAction.
 */
package com.brivalio.v.show.plays.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter;
import com.garrilix.common.bean.redenvelope.HongBaoBean;
import com.garrilix.common.widget.RoundedImageView;
import com.brivalio.v.show.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.ActionCallback;
import unnamed.VoiceAspect2;

public class SportRedDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    RoundedImageView avatarIv;
    TextView nameTv;
    ImageView ivClose;

    HongBaoBean redPacket;
    private ActionCallback clickAction;

    static {
        initStaticParts();
    }

    static final void onClickBody(SportRedDialogFragment fragment, View view, JoinPoint point) {
        // Clicks on any other view do nothing.
        int id = view.getId();
        // Closing dismisses first, then tries the interstitial ad. The action button runs
        // clickAction, when set, before dismissing.
        if (id == R.id.iv_close) {
            fragment.dismissDialog();
            fragment.showInterstitialAd();
        } else if (id == R.id.btnIv) {
            if (fragment.clickAction != null) {
                fragment.clickAction.execute();
            }
            fragment.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        VoiceAspect2 aspect = VoiceAspect2.aspectOf();
        // The order must match the indices SportRedClickClosure reads.
        Object[] args = {this, v, point};
        aspect.aroundVoiceAction(new SportRedClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showInterstitialAd() {
        // Called right after dismissing, so the activity may already be gone or destroyed; both
        // checks return before any ad is requested.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        InterFullSinglePresenter.Companion.getInstance(getActivity()).showAd(1070, null, getActivity());
    }

    // 织入点：onClick 的静态连接点
    private static void initStaticParts() {
        Factory factory;
        // Created once when the class loads and combined with each clicked view in onClick.
        clickStaticPart = (factory = new Factory("SportRedDialogFragment.java", SportRedDialogFragment.class))
                .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.brivalio.v.show.plays.dialog.SportRedDialogFragment",
                                "android.view.View", "v", "", "void"), 79);
    }

    private void dismissDialog() {
        // Shared by both click paths in onClickBody.
        super.closeDialog(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sport_red;
    }

    @Override
    protected void initView(View view) {
        pageName = "SportRedDialogFragment";
        ImageView callDoubleBtnIv = view.findViewById(R.id.btnIv);
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        nameTv = view.findViewById(R.id.tv_name);
        avatarIv = view.findViewById(R.id.user_avatar);

        // With no redPacket, the avatar and name keep whatever the layout defines.
        if (redPacket != null) {
            // The avatar loads only when an activity is attached, but the name is set either way.
            if (getActivity() != null)
                Glide.with(getActivity()).load(redPacket.getTouxiang()).into(avatarIv);
            nameTv.setText(redPacket.getName());

        }
        callDoubleBtnIv.setOnClickListener(this);
        callDoubleBtnIv.setVisibility(View.VISIBLE);
        // Unlike the gold dialog's conditional doubling button, this button is always shown and
        // animated.
        Animation openAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_double_btn_anim);
        callDoubleBtnIv.setAnimation(openAnimation);
    }

}
