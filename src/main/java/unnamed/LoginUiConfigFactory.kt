/*
 * Builds the configuration for the one-tap phone verification dialog. It sizes the dialog from the
 * screen in dp and derives one vertical step, topYOffset, from the dialog height. It then places
 * the masked number, the slogan, the login button and a custom link at growing multiples of that
 * step, so they spread out on taller screens. Two TextViews are created on each call and bound to
 * the given context. The result is the built UnifyUiConfig; the object holds no state between
 * calls.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.utils.LoginUiHelper

object LoginUiConfigFactory {
    fun createConfig(context: Context, listener: LoginUiHelper.CustomViewListener): UnifyUiConfig {
        // Dialog is 80% of screen width and 60% of screen height, in dp: 1080x2400 at density 3 gives 288x480.
        val density = context.resources.displayMetrics.density
        // toInt truncates, so a fractional dp width is dropped rather than rounded.
        val dialogWidth = (DimensionUtils.getScreenWidth(context) * 0.8 / density).toInt()
        val dialogHeight = (DimensionUtils.getScreenHeight(context) * 0.6 / density).toInt()
        // One tenth of the height left below the 48-unit navigation bar; with height 480 this is
        // (480-48)/10 = 43.
        val topYOffset: Int = (dialogHeight - 48) / 10
        // A grey explanatory paragraph added as a custom view. Its margins and line spacing are
        // turned into pixels here, while the builder offsets below are plain integers.
        val tipsTv = TextView(context)
        val lp2 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        tipsTv.text = "为了保证您的资金安全性，现为您做如下手机真实性验证，以确保安全。如号码存在问题，请选择其他手机号验证"
        tipsTv.setLineSpacing(  DimensionUtils.dpToPx(3f, context).toFloat(), 1.0f)
        tipsTv.setTextColor(Color.parseColor("#666666"))
        tipsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        lp2.setMargins(  DimensionUtils.dpToPx(15f, context), DimensionUtils.dpToPx(5f, context), DimensionUtils.dpToPx(15f, context), 0)
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL)
        tipsTv.layoutParams = lp2

        // The link that lets the user verify another phone number. It is the only custom view
        // given the caller's listener, so only its clicks reach the caller.
        val align_other_btn = TextView(context)
        val lp3 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        align_other_btn.text = "其他手机认证"
        align_other_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        align_other_btn.setTextColor(Color.parseColor("#3882FF"))
        // This view sits lowest of the stacked elements. With topYOffset 43 its top margin is 25 +
        // 43*6 = 283, converted to pixels.
        lp3.setMargins(0,   DimensionUtils.dpToPx((25 + topYOffset * 6).toFloat(), context), 0, 0)
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL)
        align_other_btn.layoutParams = lp3


        // The vertical offsets all use the same step. With topYOffset 43 they are number 25 + 86 =
        // 111, slogan 35 + 129 = 164 and login button 35 + 172 = 207, so the order from top to
        // bottom is fixed. If dialogHeight is under 58, integer division makes the step 0 or
        // negative: for a height of 40, (40 - 48) / 10 truncates to 0.
        val i = UnifyUiConfig
            .Builder()
            .setStatusBarColor(Color.parseColor("#ffffff"))
            .setStatusBarDarkColor(true)    //设置状态栏深色还是亮色字体
            .setNavigationHeight(48)  //设置导航栏高度
            .setNavTitleSize(19) //修改标题栏字号大小
            .setNavigationTitle("温馨提示") //修改标题栏文字文案
            .setNavigationIcon("yidun_dialog_close") //修改标题栏关闭按钮样式
            .setNavigationIconGravity(Gravity.RIGHT) //修改关闭图标位置
            .setNavigationTitleColor(Color.parseColor("#333333"))  //修改标题栏文字颜色
            .setNavTitleBold(false)  //设置标题栏文字是否加粗
            .setNavigationIconMargin(  DimensionUtils.dpToPx(16f, context))  //修改关闭按钮边距
            .setHideLogo(true)   //隐藏logo，默认不隐藏
            .setMaskNumberColor(Color.parseColor("#333333")) // 修改手机号颜色
            .setMaskNumberSize(26) // 修改手机号字号
            .setMaskNumberTypeface(Typeface.SERIF) //设置字体样式
            .setMaskNumberTopYOffset(  (25 + topYOffset * 2)) //手机号距离顶部的位置
            .setSloganSize(12) // 修改标语字号
            .setSloganColor(Color.parseColor("#999999")) // 修改標語顏色
            .setSloganTopYOffset( (35 + topYOffset * 3)) //设置标语距离顶部位置
            .setLoginBtnText("一键认证")   // 修改登录按钮文字文案
            .setLoginBtnTextColor(Color.WHITE)  // 修改登录按钮文字颜色
            .setLoginBtnBackgroundRes("yidun_dialog_auth_bt")   // 修改登录按钮图片样式
            .setLoginBtnWidth(200)   // 修改登录按钮宽度
            .setLoginBtnHeight(39)   // 修改登录按钮高度
            .setLoginBtnTextSize(16)  // 修改登录按钮字号
            .setLoginBtnTopYOffset( (35 + topYOffset * 4)) //设置登录按钮距离顶部位置
            .setPrivacyTextStart("我已阅读并同意") //首字前
            .setProtocolText("《用户协议》") //中间协议名称
            .setProtocolLink("https://app.example/xieyi/sdyonghu/index.html?id=748") //协议名称的跳转地址
            .setProtocol2Text("《隐私政策》") //中间协议名称
            .setProtocol2Link("https://app.example/xieyi/yinsi/index.html?id=748") //协议名称的跳转地址
            .setPrivacyTextEnd("") //后尾
            .setPrivacyTextColor(Color.parseColor("#999999")) //设置隐私条款文本字体颜色
            .setPrivacyProtocolColor(Color.parseColor("#3882FF")) //设置隐私条款中间文本字体颜色
            .setPrivacySize(13) //设置隐私条款文本字号
            .setPrivacyBottomYOffset( 24) //设置隐私条款本距离底部的偏移值
            .setPrivacyMarginLeft( 30) //设置隐私条款左边距
            .setPrivacyMarginRight( 30)  //设置隐私条款右边距
            .setPrivacyTextMarginLeft(  3) //设置隐私条款文本和勾选框的距离
            .setPrivacyTextGravityCenter(true) // 设置隐私条款居中显示
            .setPrivacyTextLayoutGravity(Gravity.CENTER) // 设置隐私条款居中显示
            .setPrivacyCheckBoxWidth( 20) //设置隐私条款勾选框图片宽
            .setPrivacyCheckBoxHeight(20) //设置隐私条款勾选框图片高
            .setCheckBoxGravity(Gravity.TOP) //设置勾选框位置
            .setPrivacyState(false) //设置复选框是否默认选中
            .setHidePrivacySmh(false) //设置隐私条款是否隐藏符号（“《》“）
            .setCheckedImageName("yidun_dialog_check_cus") // 设置复选框勾选图片
            .setUnCheckedImageName("yidun_dialog_uncheck_cus") // 设置复选框未勾选图片
            .setProtocolPageNavTitle(
                "移动服务及隐私协议",
                "联通服务及隐私协议",
                "电信服务及隐私协议"
            ) // 自定义三个运营商协议页的导航栏标题
            .setProtocolPageNavColor(Color.parseColor("#FFFFFF")) //协议导航栏的背景颜色
            .setDialogMode(
                true, dialogWidth, dialogHeight,
                0, 0, false
            )  //设置弹窗模式
            .setProtocolDialogMode(true) // 协议页设置为dialog模式
            .setBackgroundImage("yidun_dialog_bg")  //设置弹窗背景图片
            .setProtocolBackgroundImage("yidun_dialog_bg")
            .setActivityTranslateAnimation(
                "yd_dialog_fade_in",
                "yd_dialog_fade_out"
            )  //入场出场动画
            .addCustomView(tipsTv, "tipsTv", 0, null)
            .addCustomView(align_other_btn, "other_btn", 0, listener)
            .build(context)
        return i
    }
}
