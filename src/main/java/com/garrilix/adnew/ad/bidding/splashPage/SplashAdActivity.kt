/*
 * Full-screen activity that shows one SplashPageAd. Launcher.start puts the ad in a static slot
 * and opens the activity, and onCreate takes it out and clears the slot. onCreate then checks that
 * the media ad is ready, sends the media ad's show, dismiss, click and close events to the ad's
 * listener2, and shows the ad in the layout container. Back presses are ignored, and the activity
 * finishes either on close or when no ready ad is there.
 */
package com.garrilix.adnew.ad.bidding.splashPage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.ad.msdk.R
import unnamed.ImmersiveHelper
import unnamed.SplashAd

class SplashAdActivity : AppCompatActivity() {

    private val TAG = "JLAd-SplashBiddingActivity"

    var ad: SplashPageAd? = null
        private set

    private val adContainer by lazy { findViewById<FrameLayout>(R.id.splash_ad_container) }

    /**
     * Hands one ad from the launcher to the next onCreate; it holds at most one ad at a time.
     */
    companion object Launcher {
        // 存放待展示的广告
        private var pendingAd: SplashPageAd? = null

        fun setPendingAd(ad: SplashPageAd?) {
            this.pendingAd = ad

        }

        // 传递广告参数
        fun start(ad: SplashPageAd, activity: Activity) {
            // The ad must be stored before startActivity, because onCreate reads it.
            setPendingAd(ad)
            activity.startActivity(
                Intent(
                    activity,
                    SplashAdActivity::class.java
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An enabled callback with an empty body consumes every back press, so the user cannot
        // leave the splash screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 禁止返回键
            }
        })

        // 全屏沉浸式
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, // 去除状态栏
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        ImmersiveHelper.applyImmersive(this)


        // 获取广告
        ad = pendingAd
        // Clearing the slot means that a later launch without a new start finds null and fails the
        // check below.
        pendingAd = null

        // The layout must be set before adContainer is first read, because its lazy lookup uses
        // findViewById.
        setContentView(R.layout.activity_core_splash_bidding)

        // 检查广告有效性
        if (ad?.mediaAd == null || !(ad?.mediaAd?.isReady3()
                ?: false)
        ) {
            ad?.listener2?.onFail(-1, "无开屏广告可展示")
            finish()
            return
        }

        ad?.mediaAd?.callback = object : SplashAd.SplashAdCallback {
            override fun onAdShow(ad: SplashAd) {
                Log.d(TAG, "onAdShow() called")
                // The `!!` cannot fail here, because the check above ensured that ad is not null.
                this@SplashAdActivity.ad?.listener2?.onAdShow(this@SplashAdActivity.ad!!)
            }

            override fun onAdDismiss(ad: SplashAd) {
                Log.d(TAG, "onSuccess() called")
                this@SplashAdActivity.ad?.listener2?.onSuccess(this@SplashAdActivity.ad!!)
            }

            override fun onAdClick(ad: SplashAd) {
                Log.d(TAG, "onAdClicked() called")
                this@SplashAdActivity.ad?.listener2?.onAdClicked(this@SplashAdActivity.ad!!)
            }

            override fun onAdClose(ad: SplashAd, closeType: Int) {
                Log.d(TAG, "onAdClose() called with: closeType = $closeType")
                this@SplashAdActivity.ad?.listener2?.onAdClose(this@SplashAdActivity.ad!!, closeType)
                // Finishing on close returns the user to the screen that opened the splash
                // activity.
                this@SplashAdActivity.finish()
            }
        }
        // 显示广告
        ad?.mediaAd?.showInContainer(adContainer)

    }


}
