/*
 * Builds the quick-login SDK configuration for the login page, shown as a dialog whose size is
 * taken from the screen. Two TextViews are made here: a notice paragraph and a blue link-style
 * alternate button. Both are attached to the builder, but only the alternate button gets the
 * caller's listener, so only taps on it reach the caller. The vertical positions of the masked
 * number, slogan, login button and alternate button all come from one step value, so their order
 * holds whatever the dialog height.
 */
package com.common.withdraw.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.utils.LoginUiHelper

/**
 * 易盾一键登录界面配置工厂
 */
object LoginUiConfigFactory {

    /** 构建弹窗式一键登录界面配置 */
    fun buildUiConfig(context: Context, listener: LoginUiHelper.CustomViewListener): UnifyUiConfig {
        // Dialog size follows the screen, in dp: on a 1080x2340 screen at density 3 this gives 288x468.
        val density = context.resources.displayMetrics.density
        // The screen width in pixels is divided by density, so the result is in dp; the dialog
        // mode call below takes these values as they are.
        val dialogWidth = (DisplayUtil.getScreenWidth(context) * 0.8 / density).toInt()
        val dialogHeight = (DisplayUtil.getScreenHeight(context) * 0.6 / density).toInt()
        // Vertical step for stacking widgets inside the dialog; 48 matches setNavigationHeight.
        // With dialogHeight 468, (468-48)/10 = 42.
        val topYOffset = (dialogHeight - 48) / 10

        // The notice is placed first in the dialog, just under the navigation bar, with 15dp on
        // each side so long lines wrap inside the dialog.
        val customView = TextView(context).apply {
            text = "为了保证您的资金安全性，现为您做如下手机真实性验证，以确保安全。如号码存在问题，请选择其他手机号验证"
            setLineSpacing(DisplayUtil.dp2px(3f, context).toFloat(), 1f)
            setTextColor(Color.parseColor("#666666"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // Each -2 is WRAP_CONTENT, so the view's width and height follow its text.
            layoutParams = RelativeLayout.LayoutParams(-2, -2).apply {
                setMargins(
                    DisplayUtil.dp2px(15f, context),
                    DisplayUtil.dp2px(5f, context),
                    DisplayUtil.dp2px(15f, context),
                    0
                )
                // CENTER_HORIZONTAL works here because the params are RelativeLayout params;
                // params of another layout type would drop the rule.
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }

        val btn2 = TextView(context).apply {
            text = "其他手机认证"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.parseColor("#3882FF"))
            layoutParams = RelativeLayout.LayoutParams(-2, -2).apply {
                // Six steps plus 25, read as dp; with topYOffset 42 that is 277dp, which puts the
                // button below the login button at step 4.
                setMargins(0, DisplayUtil.dp2px(topYOffset * 6 + 25f, context), 0, 0)
                // Only the top margin is set, so the vertical position comes from the step formula
                // while the rule keeps the button centred.
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }

        // All Y offsets below are multiples of topYOffset, so the layout scales with dialog
        // height. With 42 they are number 109, slogan 161, login button 203.
        return UnifyUiConfig.Builder()
            .apply {
                setStatusBarColor(Color.parseColor("#ffffff"))
                setStatusBarDarkColor(true)
                // This 48 is also subtracted when topYOffset is computed; changing one without the
                // other shifts every widget.
                setNavigationHeight(48)
                setNavTitleSize(19)
                setNavigationTitle("温馨提示")
                // Images and backgrounds are passed by resource name as strings, so renaming a
                // drawable breaks them with no compile error.
                setNavigationIcon("yidun_dialog_close")
                setNavigationIconGravity(Gravity.RIGHT)
                setNavigationTitleColor(Color.parseColor("#333333"))
                setNavTitleBold(false)
                setNavigationIconMargin(DisplayUtil.dp2px(16f, context))
                setHideLogo(true)
                setMaskNumberColor(Color.parseColor("#333333"))
                setMaskNumberSize(26)
                setMaskNumberTypeface(Typeface.SERIF)
                setMaskNumberTopYOffset(topYOffset * 2 + 25)
                setSloganSize(12)
                setSloganColor(Color.parseColor("#999999"))
                setSloganTopYOffset(topYOffset * 3 + 35)
                setLoginBtnText("一键认证")
                setLoginBtnTextColor(Color.WHITE)
                setLoginBtnBackgroundRes("yidun_dialog_auth_bt")
                // The button width and height are fixed values, unlike the offsets, so on a narrow
                // dialog the button keeps its size.
                setLoginBtnWidth(200)
                setLoginBtnHeight(42)
                setLoginBtnTextSize(15)
                setLoginBtnTopYOffset(topYOffset * 4 + 35)
                setPrivacyTextStart("我已阅读并同意")
                setProtocolText("《用户协议》")
                setProtocolLink("https://protocol.example/xieyi/sdyonghu/index.html?id=748")
                setProtocol2Text("《隐私政策》")
                setProtocol2Link("https://protocol.example/xieyi/yinsi/index.html?id=748")
                setPrivacyTextEnd("")
                setPrivacyTextColor(Color.parseColor("#999999"))
                setPrivacyProtocolColor(Color.parseColor("#3882FF"))
                setPrivacySize(13)
                setPrivacyBottomYOffset(24)
                setPrivacyMarginLeft(30)
                setPrivacyMarginRight(30)
                setPrivacyTextMarginLeft(3)
                setPrivacyTextGravityCenter(true)
                setPrivacyTextLayoutGravity(Gravity.CENTER)
                setPrivacyCheckBoxWidth(20)
                setPrivacyCheckBoxHeight(20)
                setCheckBoxGravity(Gravity.TOP)
                // The privacy checkbox starts unchecked, showing the images named
                // yidun_dialog_uncheck_cus and yidun_dialog_check_cus.
                setPrivacyState(false)
                setHidePrivacySmh(false)
                setCheckedImageName("yidun_dialog_check_cus")
                setUnCheckedImageName("yidun_dialog_uncheck_cus")
                setProtocolPageNavTitle("移动服务及隐私协议", "联通服务及隐私协议", "电信服务及隐私协议")
                setProtocolPageNavColor(Color.parseColor("#FFFFFF"))
                // Uses the dp sizes computed at the top, and the next call opens the protocol
                // pages in dialog mode too, so both screens look the same.
                setDialogMode(true, dialogWidth, dialogHeight, 0, 0, false)
                setProtocolDialogMode(true)
                setBackgroundImage("yidun_dialog_bg")
                setProtocolBackgroundImage("yidun_dialog_bg")
                setActivityTranslateAnimation("yd_dialog_fade_in", "yd_dialog_fade_out")
                // The notice gets a null listener, so taps on it do nothing; the "other_btn" view
                // gets the listener, and through it taps reach the callback in YiDunAuthUtil.
                addCustomView(customView, "tipsTv", 0, null)
                addCustomView(btn2, "other_btn", 0, listener)
            }.build(context)
    }
}
