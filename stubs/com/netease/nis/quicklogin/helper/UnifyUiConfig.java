/*
 * Stand-in for NetEase YiDun quick login (com.netease.nis.quicklogin, not on Maven Central): the look
 * of the one-tap page. The page of the stand-in (QuickLogin.onePass) uses the title, the login button
 * text, the privacy texts and state, and the custom views with their listeners; the other settings
 * are layout details it accepts and leaves aside.
 */
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.List;

public class UnifyUiConfig {
    public final String navigationTitle, loginBtnText, privacyText;
    public final boolean privacyState;
    public final List<View> customViews;
    public final List<LoginUiHelper.CustomViewListener> customViewListeners;

    private UnifyUiConfig(Builder b) {
        navigationTitle = b.navigationTitle;
        loginBtnText = b.loginBtnText;
        // The privacy parts are joined into one plain text. The SDK shows the protocol texts as
        // links to their pages, and setProtocolLink is dropped here.
        privacyText = b.privacyTextStart + b.protocolText + b.protocol2Text + b.privacyTextEnd;
        privacyState = b.privacyState;
        customViews = b.customViews;
        customViewListeners = b.customViewListeners;
    }

    public static class Builder {
        private String navigationTitle = "", loginBtnText = "", privacyTextStart = "", protocolText = "",
                protocol2Text = "", privacyTextEnd = "";
        private boolean privacyState = true;
        private final List<View> customViews = new ArrayList<>();
        private final List<LoginUiHelper.CustomViewListener> customViewListeners = new ArrayList<>();

        public Builder setNavigationTitle(String value) {
            navigationTitle = value;
            return this;
        }

        public Builder setLoginBtnText(String value) {
            loginBtnText = value;
            return this;
        }

        public Builder setPrivacyTextStart(String value) {
            privacyTextStart = value;
            return this;
        }

        public Builder setProtocolText(String value) {
            protocolText = value;
            return this;
        }

        public Builder setProtocol2Text(String value) {
            protocol2Text = value;
            return this;
        }

        public Builder setPrivacyTextEnd(String value) {
            privacyTextEnd = value;
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            privacyState = value;
            return this;
        }

        /**
         * viewId and positionType are dropped, so each custom view is appended below the privacy
         * box. The SDK places it by positionType, in the title bar or the body.
         */
        public Builder addCustomView(View view, String viewId, int positionType, LoginUiHelper.CustomViewListener listener) {
            customViews.add(view);
            customViewListeners.add(listener);
            return this;
        }

        public Builder setMaskNumberTypeface(Typeface value) {
            return this;
        }

        public Builder setProtocolPageNavTitle(String cmcc, String cucc, String ctcc) {
            return this;
        }

        public Builder setDialogMode(boolean dialogMode, int width, int height, int x, int y, boolean isBottom) {
            return this;
        }

        public Builder setActivityTranslateAnimation(String enter, String exit) {
            return this;
        }

        public Builder setStatusBarColor(int value) {
            return this;
        }

        public Builder setNavigationHeight(int value) {
            return this;
        }

        public Builder setNavTitleSize(int value) {
            return this;
        }

        public Builder setNavigationIconGravity(int value) {
            return this;
        }

        public Builder setNavigationTitleColor(int value) {
            return this;
        }

        public Builder setNavigationIconMargin(int value) {
            return this;
        }

        public Builder setMaskNumberColor(int value) {
            return this;
        }

        public Builder setMaskNumberSize(int value) {
            return this;
        }

        public Builder setMaskNumberTopYOffset(int value) {
            return this;
        }

        public Builder setSloganSize(int value) {
            return this;
        }

        public Builder setSloganColor(int value) {
            return this;
        }

        public Builder setSloganTopYOffset(int value) {
            return this;
        }

        public Builder setLoginBtnTextColor(int value) {
            return this;
        }

        public Builder setLoginBtnWidth(int value) {
            return this;
        }

        public Builder setLoginBtnHeight(int value) {
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            return this;
        }

        public Builder setLoginBtnTopYOffset(int value) {
            return this;
        }

        public Builder setPrivacyTextColor(int value) {
            return this;
        }

        public Builder setPrivacyProtocolColor(int value) {
            return this;
        }

        public Builder setPrivacySize(int value) {
            return this;
        }

        public Builder setPrivacyBottomYOffset(int value) {
            return this;
        }

        public Builder setPrivacyMarginLeft(int value) {
            return this;
        }

        public Builder setPrivacyMarginRight(int value) {
            return this;
        }

        public Builder setPrivacyTextMarginLeft(int value) {
            return this;
        }

        public Builder setPrivacyTextLayoutGravity(int value) {
            return this;
        }

        public Builder setPrivacyCheckBoxWidth(int value) {
            return this;
        }

        public Builder setPrivacyCheckBoxHeight(int value) {
            return this;
        }

        public Builder setCheckBoxGravity(int value) {
            return this;
        }

        public Builder setProtocolPageNavColor(int value) {
            return this;
        }

        public Builder setStatusBarDarkColor(boolean value) {
            return this;
        }

        public Builder setNavTitleBold(boolean value) {
            return this;
        }

        public Builder setHideLogo(boolean value) {
            return this;
        }

        public Builder setPrivacyTextGravityCenter(boolean value) {
            return this;
        }

        public Builder setHidePrivacySmh(boolean value) {
            return this;
        }

        public Builder setProtocolDialogMode(boolean value) {
            return this;
        }

        public Builder setNavigationIcon(String value) {
            return this;
        }

        public Builder setLoginBtnBackgroundRes(String value) {
            return this;
        }

        public Builder setProtocolLink(String value) {
            return this;
        }

        public Builder setProtocol2Link(String value) {
            return this;
        }

        public Builder setCheckedImageName(String value) {
            return this;
        }

        public Builder setUnCheckedImageName(String value) {
            return this;
        }

        public Builder setBackgroundImage(String value) {
            return this;
        }

        public Builder setProtocolBackgroundImage(String value) {
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
