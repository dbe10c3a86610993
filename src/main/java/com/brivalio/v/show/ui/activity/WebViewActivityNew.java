/*
 * Shows a web page in a full-screen activity and lets that page start membership payments.
 * initView reads the launch extras first, because initWebView relies on them for the header and
 * status-bar style and for the URL to load. It then wires the back and close buttons and builds
 * the PayPresenter, whose callback handles success and cancellation. The page calls startPay
 * through the JavaScript object named android, which stores the order details in fields so the
 * cancel dialog can retry the same payment. Every exit this code triggers goes through finish.
 */
package com.brivalio.v.show.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.R;
import com.garrilix.common.event.MemberChangeEvent;
import com.garrilix.common.event.WebViewExitEvent;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.webview.JLWebView;
import com.garrilix.common.webview.JsInteraction;
import com.garrilix.common.webview.WebViewViewModel;
import com.garrilix.mvvm.base.BaseNoDbActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.brivalio.v.show.ui.dialog.VipPayCancelDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfigHolder;
import unnamed.ClickGuard;
import unnamed.JsCallback;
import unnamed.KeyValueStore;
import unnamed.LogUtil;
import unnamed.MemberHelper;
import unnamed.PayCallback;
import unnamed.PayPresenter;
import unnamed.StatisticsManager;
import unnamed.ThreadUtils;
import unnamed.UiTask;
import unnamed.WebLoadingListener;

public class WebViewActivityNew extends BaseNoDbActivity<WebViewViewModel> implements WebLoadingListener {

    private String title = "查看详情";//标题
    private String dramaName;
    private String task = "";

    private String url = "";//将要加载的url
    /**
     * money, vipType, payType and productId hold the values from the latest startPay call, and the
     * cancel-dialog retry reuses them.
     */
    private String money;
    private String vipType;
    private int payType;
    private String productId;

    private boolean statusDark;//是否是暗色状态栏

    private int position;
    /**
     * Both come from the launch intent and default to 0. sceneId goes into every pay call, but
     * actionType is used only by the cancel-dialog retry, because startPay passes its own argument
     * instead.
     */
    private int sceneId = 0;
    private int actionType = 0;
    /**
     * 承载WebView的容器
     */
    private RelativeLayout webViewContainer;
    private JLWebView webView;
    private RelativeLayout headerLayout;
    ProgressBar progressBar;
    private PayPresenter payPresenter;
    /**
     * 是否显示标题栏
     */
    private boolean showHeader, showCloseButton;
    private Context activityContext;

    /**
     * vipFlag is 1 only when the latest vipType parses to 3, and it is passed to
     * VipPayCancelDialog. vipTypeValue is that parsed number, and it is written as the member type
     * on success.
     */
    private int vipFlag;
    private int vipTypeValue = 0;


    @Override
    public int layoutId() {
        return R.layout.activity_wb_layout;
    }

    /**
     * Used when the header is hidden. The status bar becomes transparent with the content drawn
     * under it, and statusDark chooses dark or light status-bar text.
     */
    public void initImmersionBarTransform() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.navigationBarColorTransform("#ffffff");
        immersionBar.statusBarDarkFont(statusDark, 0.2f);
        immersionBar.init();
    }

    /**
     * Used when the header is shown. The status bar takes the main color, the content is laid out
     * below it, and the status-bar text is light.
     */
    private void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.mainColor);
        immersionBar.fitsSystemWindows(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.navigationBarColorTransform("#ffffff");
        immersionBar.statusBarDarkFont(false, 0.2F);
        immersionBar.init();

    }


    private void initWebView() {
        webViewContainer = (RelativeLayout) findViewById(R.id.fl_web_view_layout);
        headerLayout = (RelativeLayout) findViewById(R.id.header_lay);

        // receiveMessage may have forced showHeader to false for certain URLs, so this must run
        // after it.
        if (showHeader) {
            initImmersionBar();
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            initImmersionBarTransform();
            headerLayout.setVisibility(View.GONE);
        }

        progressBar = findViewById(R.id.id_progress);
        TextView titleView = (TextView) findViewById(R.id.title);
        //创建WebView
        webView = new JLWebView(this, this);
        titleView.setText(title);
        //设置WebView
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(mParam);
        webView.loadUrl(url);
        PayJsInterface payJsInterface = new PayJsInterface(this);
        payJsInterface.setJsHbyListener(new JsCallback() {
            @Override
            public void callNative(String result) {

            }

            @Override
            public void close() {
                Log.e("zhangsan", "close0000调用了---");
                // WebView calls JavaScript-interface methods on its own thread, so the history
                // check and finish are posted to the main thread.
                ThreadUtils.runOnMain(new UiTask() {
                    @Override
                    public void run() {
                        //判断当前页面是否还有上一级页面（页面只有一个就是false）
                        if (!canBack()) {
                            //没有上一级页面就退出当前Activity
                            finish();
                        }


                    }
                });

            }
        });
        // Registered under the name android, so pages call window.android.startPay(...).
        webView.addJavascriptInterface(payJsInterface, "android");
        webView.setWebLoadingListener(this);
        LogUtil.d("DT-WebViewActivity", "loadUrl = " + url);

        // Clearing the container first leaves it holding only this web view.
        webViewContainer.removeAllViews();
        webViewContainer.addView(webView);
    }


    //接收首页传来的数据 ，（标题，网页地址）.
    private void receiveMessage() {
        // Any exception, such as a missing Url extra making replace throw, is only printed. Fields
        // set before the failure keep their new values, and the rest keep their defaults.
        try {
            Intent intent = getIntent();
            if (null != intent) {
                title = intent.getStringExtra("Title");
                dramaName = intent.getStringExtra("drama_name");
                task = intent.getStringExtra("Task");
                intent.getIntExtra("ViewTime", 0);
                intent.getBooleanExtra("HasGot", false);

                // HTML-escaped ampersands are turned back into plain ones, so a=1&amp;b=2 loads as
                // a=1&b=2.
                url = intent.getStringExtra("Url").replace("&amp;", "&");
                showHeader = intent.getBooleanExtra("isShow", true);
                statusDark = intent.getBooleanExtra("statusDark", true);
                showCloseButton = intent.getBooleanExtra("isShowClose", true);
                sceneId = intent.getIntExtra("sceneId", 0);
                actionType = intent.getIntExtra("actionType", 0);
                position = intent.getIntExtra("position", 0);
                LogUtil.d("DT-WebViewActivity", "接收首页的 Title  = " + title + " mPosition = " + position + " mType = " + task);
                LogUtil.d("DT-WebViewActivity", "接收首页的 Url  = " + url);
                //数据统计->进入webView的次数
                StatisticsManager.getInstance().report(this, "count_into_webview");

                // A URL containing this marker always hides the header, whatever the isShow extra
                // said.
                if (!TextUtils.isEmpty(url) && url.contains("youhui.launcher.")) {
                    showHeader = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has a side effect. When the web view has history, it navigates back and returns true; it
     * returns false only when the web view is gone or is on its first page. Callers finish on
     * false, so back walks the history before leaving.
     */
    final boolean canBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activityContext = this;
        // Must come before initWebView, which reads the URL, title and header flags set here.
        receiveMessage();
        initWebView();
        ImageView backButton = (ImageView) findViewById(R.id.btn_back);
        ImageView closeButton = (ImageView) findViewById(R.id.closeIv);
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        //设置点击事件
        backButton.setOnClickListener(new BackClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));

        // Results of every pay call, whether from startPay or from the dialog retry, come back
        // through this callback.
        payPresenter = new PayPresenter(this, new PayCallback() {
            @Override
            public void onPayFail(String message, int payType) {
                ToastHelper.show(message);
            }

            @Override
            public void onPaySuccess(String orderId, int payType) {
                // vipTypeValue comes from the latest startPay call. Paying with vipType "3"
                // therefore marks the user as member type 3 in the shared config before the event
                // is posted.
                int memberType = vipTypeValue;
                AppConfigHolder.config.getShort_play_config().setIs_member(memberType);

                EventBus.getDefault().post(new MemberChangeEvent(memberType, productId));
                ToastHelper.show("会员已开通");
                finish();
            }

            @Override
            public void onPayCancel(String orderId, int payType) {
                if (ClickGuard.isClickAllowed()) {
                    // The dialog is skipped when MemberHelper.hasPermission(18) holds and a value
                    // is already stored under KEY_PAY_CANCEL_DIALOG. Only emptiness is tested, so
                    // once any date is saved it keeps suppressing the dialog for such users.
                    if (MemberHelper.hasPermission(18) && !TextUtils.isEmpty(KeyValueStore.getString("KEY_PAY_CANCEL_DIALOG", ""))) {
                        return;

                    }
                    // The dialog is built on the main thread. The current date is saved right
                    // after showing it, which arms the check above.
                    ThreadUtils.runOnMain(new UiTask() {
                        @Override
                        public void run() {
                            showCancelPayDialog();
                            KeyValueStore.putString("KEY_PAY_CANCEL_DIALOG", MemberHelper.getCurrentDate());

                        }
                    });
                }

            }
        });
    }


    /**
     * JavaScript bridge that writes its arguments into the outer activity's fields, so the pay
     * callback and the cancel dialog can read them later.
     */
    private class PayJsInterface extends JsInteraction {

        public PayJsInterface(Activity activity) {
            super(activity);
        }

        @JavascriptInterface
        public void startPay(String money, String vipType, int payType, String productId) {
            // Form for pages that send no action type; it forwards with actionType 0.
            startPay(money, vipType, payType, productId, 0);
        }

        @JavascriptInterface
        public void startPay(String money, String vipType, int payType, String productId, int actionType) {
            WebViewActivityNew.this.money = money;
            WebViewActivityNew.this.vipType = vipType;
            WebViewActivityNew.this.payType = payType;
            WebViewActivityNew.this.productId = productId;
            // An empty or null vipType counts as 0. A non-numeric one makes parseInt throw before
            // any pay call is made.
            WebViewActivityNew.this.vipTypeValue = TextUtils.isEmpty(vipType) ? 0 : Integer.parseInt(vipType);
            WebViewActivityNew.this.vipFlag = vipTypeValue == 3 ? 1 : 0;
            Log.e("zhangsan", "money:" + money);
            Log.e("zhangsan", "drama_name:" + dramaName);
            Log.e("zhangsan", "vipType:" + vipType);
            Log.e("zhangsan", "payType:" + payType);
            Log.e("zhangsan", "actionType:" + actionType);
            // Only payType 2 is passed through as 2; any other value, such as 0 or 5, is sent as
            // 1. The actionType used here is this call's argument, not the field.
            if (payType == 2) {

                payPresenter.pay(money, vipType, 2, productId, sceneId, actionType);

            } else {
                payPresenter.pay(money, vipType, 1, productId, sceneId, actionType);

            }
        }
    }

    public void showCancelPayDialog() {
        XPopup.Builder builder1 = new XPopup.Builder(activityContext);

        builder1.dismissOnTouchOutside(true);

        builder1.dismissOnBackPressed(true);

        BasePopupView payCancelDialog = null;
        // A null dramaName is shown as an empty string, which is what launches through
        // startWebViewNoDrama produce.
        payCancelDialog = new VipPayCancelDialog(activityContext, vipFlag, TextUtils.isEmpty(dramaName) ? "" : dramaName,

                new Function1<Integer, Unit>() {

                    @Override
                    public Unit invoke(Integer integer) {
                        // The retry repeats the stored order with the same payType mapping as
                        // startPay, but uses the intent's actionType. The dialog's Integer
                        // argument is ignored.
                        if (payType == 2) {
                            payPresenter.pay(money, vipType, 2, productId, sceneId, actionType);

                        } else {
                            payPresenter.pay(money, vipType, 1, productId, sceneId, actionType);

                        }


                        return null;
                    }
                });
        builder1.asCustom(payCancelDialog);
        payCancelDialog.show();
    }


    @Override
    public void finish() {
        // The back key, the back and close buttons, a JavaScript close and a successful payment
        // all leave through here, so each one posts this event and releases the presenter.
        EventBus.getDefault().post(new WebViewExitEvent("DT-WebViewActivity"));

        if (payPresenter != null) {
            payPresenter.release();
        }
        super.finish();
    }


    @Override
    public void onBackPressed() {
        Log.e("zhangsan", "onBackPressed-----" + webView.canGoBack());
        //判断当前页面是否还有上一级页面（页面只有一个就是false）
        if (!canBack()) {
            //没有上一级页面就退出当前Activity
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (webView != null) {

            // Stays null unless the result is OK and carries a data string, so a cancelled pick
            // still answers the web view, with null. For example, RESULT_OK with a data string
            // gives a one-element array.
            Uri[] results = null;

            //Check if Activity has been canceled

            if (resultCode == Activity.RESULT_OK) {

                if (intent != null) {

                    String dataString = intent.getDataString();

                    if (dataString != null) {

                        results = new Uri[]{Uri.parse(dataString)};

                    }

                }

            }
            webView.dataCallback(results);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before it is detached. It is then cleared so that canBack,
        // onPause and onResume skip it afterwards.
        if (webView != null) {
            webView.destroy();
            webViewContainer.removeView(webView);
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shows the bar again on each new page, since onProgressChanged hides it at 100.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar == null) {
            return;
        }
        // For example, 40 moves the bar to 40, while 100 hides it until the next page starts.
        if (newProgress < 100) {
            progressBar.setProgress(newProgress);
        } else {

            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (null != webView) {
            webView.onResume();
        }
    }


    /**
     * 带标题的文件栏 web页面
     *
     * @param title 标题
     */
    public static void startWebView(final Context context, final String url, final String title, String dramaName, boolean showCloseButton,
                                    boolean isShow, final boolean statusDark, int sceneId, int actionType) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivityNew.class);
        intent.putExtra("Url", url);
        intent.putExtra("Title", title);
        intent.putExtra("drama_name", dramaName);
        intent.putExtra("isShowClose", showCloseButton);
        intent.putExtra("isShow", isShow);
        intent.putExtra("statusDark", statusDark);
        // A negative sceneId is left out, so the activity reads the default 0; for example, -1
        // arrives as 0.
        if (sceneId >= 0) {
            intent.putExtra("sceneId", sceneId);
        }
        intent.putExtra("actionType", actionType);

        context.startActivity(intent);
    }

    /**
     * 带标题的文件栏 web页面
     *
     * @param title 标题
     */
    public static void startWebViewNoDrama(final Context context, final String url, final String title, boolean showCloseButton,
                                           boolean isShow, final boolean statusDark, int sceneId, int actionType) {
        if (context == null) {
            return;
        }
        // Same as startWebView but without drama_name, so the activity's dramaName stays null.
        Intent intent = new Intent(context, WebViewActivityNew.class);
        intent.putExtra("Url", url);
        intent.putExtra("Title", title);
        intent.putExtra("isShowClose", showCloseButton);
        intent.putExtra("isShow", isShow);
        intent.putExtra("statusDark", statusDark);
        if (sceneId >= 0) {
            intent.putExtra("sceneId", sceneId);
        }
        intent.putExtra("actionType", actionType);

        context.startActivity(intent);
    }


    public static void startWebViewSimple(final Context context, final String url, final String title, boolean showCloseButton, boolean isShow, boolean statusDark) {
        // Fixes sceneId and actionType at 0, the same values the activity assumes when those
        // extras are absent.
        startWebViewNoDrama(context, url, title, showCloseButton, isShow, statusDark, 0, 0);
    }
}
