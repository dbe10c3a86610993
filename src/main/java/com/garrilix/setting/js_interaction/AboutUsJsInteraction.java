/*
 * Gives page JavaScript three calls: start an update check on the UI thread, clear the app cache,
 * and report its size. The cache calls catch any exception, print it, log the outcome and return
 * false or 0, so the script always gets a value.
 */
package com.garrilix.setting.js_interaction;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.azhon.appupdate.helper.UpdateAppHelper;
import com.garrilix.common.webview.JsInteraction;

import unnamed.CacheUtils;

public class AboutUsJsInteraction extends JsInteraction {

    private Activity activity;

    public AboutUsJsInteraction(Activity context) {
        super(context);
        activity = context;
    }

    private void runUpdateCheck() {
        UpdateAppHelper.getInstance().update(activity, "3");
    }

    @JavascriptInterface
    public void checkAppUpdate() {
        if(activity == null){
            return;
        }
        // JavascriptInterface methods run on a background thread, so the update check is posted to
        // the UI thread.
        activity.runOnUiThread(()->{
           runUpdateCheck();
        });
    }

    @JavascriptInterface
    public boolean clearAppCache(){
        boolean result = false;
        try{
            CacheUtils.clearCache(activity);
            result = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.v("JsInteraction", "clearAppCache = "+result);
        return result;
    }

    @JavascriptInterface
    public int getAppCache(){
        int result = 0;
        try{
            result = CacheUtils.getCacheSize(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.v("JsInteraction", "getAppCache = "+result);
        return result;
    }

}
