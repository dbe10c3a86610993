/*
 * Shows the splash ad of an SRIBiddingAd in a fullscreen, immersive activity. The ad is handed
 * over through the static pendingAd rather than the Intent: start stashes it before launching, and
 * onCreate takes it and clears the slot. The activity then routes the SplashAd's callbacks to the
 * bidding ad's listener3. It finishes when the ad closes or when there is no splash ad.
 */
package com.garrilix.adnew.ad.bidding.sri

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

class SplashBiddingActivity : AppCompatActivity() {

    companion object {
        private var pendingAd: SRIBiddingAd? = null

        fun start(ad: SRIBiddingAd, activity: Activity) {
            stashAd(ad)
            val intent = Intent(activity, SplashBiddingActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Overwrites any ad still waiting; passing null clears it.
         */
        fun stashAd(ad: SRIBiddingAd?) {
            pendingAd = ad
        }
    }

    private val TAG = "JLAd-SplashBiddingActivity"
    var currentAd: SRIBiddingAd? = null
        private set
    private val adContainer: FrameLayout by lazy { findViewById(R.id.splash_ad_container) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                // Back is ignored while the splash ad is showing
            }

        })
        // Window features must be requested before setContentView, which comes later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        ImmersiveHelper.applyImmersive(this)

        currentAd = pendingAd
        // Clearing the slot stops a later launch from picking up the same ad.
        pendingAd = null

        setContentView(R.layout.activity_core_splash_bidding)
        // With no ad, there is nothing to show, so the activity closes itself.
        if (currentAd?.splashAd == null) {
            finish()
            return
        }
        currentAd?.splashAd?.callback = object : SplashAd.SplashAdCallback {
            override fun onAdShow(ad: SplashAd) {
                Log.d(TAG, "onAdShow() called")
                currentAd?.listener3?.onAdShow(currentAd!!)
            }

            // Dismiss is reported as success, separately from close.
            override fun onAdDismiss(ad: SplashAd) {
                Log.d(TAG, "onSuccess() called")
                currentAd?.listener3?.onAdSuccess(currentAd!!)
            }

            override fun onAdClick(ad: SplashAd) {
                Log.d(TAG, "onAdClicked() called")
                currentAd?.listener3?.onAdClicked(currentAd!!)
            }

            override fun onAdClose(ad: SplashAd, closeType: Int) {
                Log.d(TAG, "onAdClose() called with: closeType = $closeType")
                // Close always reports the reward as arrived, then ends the activity.
                currentAd?.listener3?.onAdClose(currentAd!!, true)
                finish()
            }

        }
        // currentAd is a mutable property, so it is read again into a local instead of relying on
        // the earlier null check.
        val splashAd = currentAd?.splashAd ?: return
        splashAd.showInContainer(adContainer)
    }
}
