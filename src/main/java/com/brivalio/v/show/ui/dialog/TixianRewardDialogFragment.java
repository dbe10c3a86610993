/*
 * Shows a centered dialog with a reward amount taken from a HomeCircleRedBean and three buttons.
 * The buttons report 3 for close, 1 for take-all and 2 for no-ad gold to the listener, then close
 * the dialog. Close passes true to closeDialog, while the other two pass false. showWithBean
 * stores the bean and preloads reward ads before showing, so initView, which runs later, can read
 * the bean.
 */
package com.brivalio.v.show.ui.dialog;

import android.app.Dialog;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.common.bean.HomeCircleRedBean;
import com.brivalio.v.show.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.brivalio.ad.utils.AdNewHelper;

public class TixianRewardDialogFragment extends BaseAdDialogFragment implements View.OnClickListener {

    private ImageView allTakeIv, closeIv;
    private TextView ybNumTv, ybDesTv;

    HomeCircleRedBean redBean;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tixian_reward_layout;
    }

    @Override
    protected void initView(View self) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        closeIv = self.findViewById(R.id.closeIv);
        allTakeIv = self.findViewById(R.id.allTakeIv);
        ybDesTv = self.findViewById(R.id.ybDesTv);
        ybNumTv = self.findViewById(R.id.ybNumTv);

        FrameLayout contentLay = self.findViewById(R.id.contentLay);

        closeIv.setOnClickListener(this);
        allTakeIv.setOnClickListener(this);
        self.findViewById(R.id.noAdGoldTv).setOnClickListener(this);

        // Click listeners are bound before this check, so the buttons still work without a bean;
        // only the amount and description keep their layout defaults.
        if (redBean == null) {
            return;
        }
        // For a bean whose getYb returns 50, the text reads "+50".
        ybNumTv.setText("+" + redBean.getYb());
        // Parses the HTML markup in the string resource so its tags render as styled text.
        ybDesTv.setText(Html.fromHtml(getString(R.string.home_dp_dialog_des), Html.FROM_HTML_MODE_COMPACT));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIv) {
            if (listener != null) {
                listener.onConfirm(3);
            }
            closeDialog(true);
        } else if (id == R.id.allTakeIv) {
            if (listener != null) {
                listener.onConfirm(1);
            }
            closeDialog(false);
        } else if (id == R.id.noAdGoldTv) {
            if (listener != null) {
                listener.onConfirm(2);
            }
            closeDialog(false);
        }
    }

    public void showWithBean(FragmentManager manager, String tag, HomeCircleRedBean bean) {
        this.redBean = bean;
        //加载新广告
        AdNewHelper.Companion.preloadRewardAds(ActivityUtils.getTopActivity());
        super.show(manager, tag);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
