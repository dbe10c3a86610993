/*
 * Overlays a looping Lottie animation, loaded from the given asset folder and file, next to a
 * target view. showAt detaches the view from any old parent and adds it to the given container at
 * a temporary top margin. It then waits for the first global layout, when both its own size and
 * the target's screen position are known, and moves itself by rewriting its margins. dismiss and
 * removeFromParent detach it again, and isAttachedToParent reports whether it currently has a
 * parent.
 */
package com.brivalio.v.show.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.brivalio.v.show.R
import unnamed.ScreenUtils

class FingerTipView constructor(context: Context,
                                              var imageAssetsFolder:String,var fileName:String,
                                              var  xOff:Float = 0F,
                                              attrs: AttributeSet? = null ):FrameLayout(context,attrs) {
    val TAG ="FingerTipView"
    var contentView: View =
        LayoutInflater.from(context).inflate(R.layout.view_finger_tip,this,false)
    var lottieAnimationView :LottieAnimationView  = contentView.findViewById<LottieAnimationView>(R.id.lottieAnimationView)
    init{
        addView(contentView)
        lottieAnimationView.imageAssetsFolder = imageAssetsFolder
        lottieAnimationView.setAnimation(fileName)
        lottieAnimationView.repeatCount = ValueAnimator.INFINITE
    }
    /**
     * Runnable that detaches this view when run.
     */
    var running = Runnable { removeFromParent() }


    fun dismiss(){
        removeFromParent()
    }

    fun removeFromParent() {
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }

    fun isAttachedToParent(): Boolean {
        return parent != null
    }

    /**
     *
     * xOff 表示相对于目标View的x坐标偏移
     * */
    fun showAt(target: View,parent : ViewGroup?): Boolean {
        // Detaching first lets showAt be called again on a tip that is already shown without
        // adding the same view twice. When parent is null, the view still ends up detached and
        // false is returned.
        if (this.parent != null && this.parent is ViewGroup ) {
            (this.parent as ViewGroup).removeView(this)
        }

        if(parent != null){
            val layoutParam = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
            layoutParam.topMargin = ScreenUtils.getStatusBarHeight(context) + 100
            parent.addView(this,layoutParam)
        }else{
            return false
        }

        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Unregisters at once, so the repositioning runs only on the first layout after
                // this call.
                this@FingerTipView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                var targetPosition = IntArray(2)
                target.getLocationOnScreen(targetPosition);
                var targetWidth = target.width
                var targetHeight = target.height

                var srcWidth = this@FingerTipView.width
                var srcHeight = this@FingerTipView.height

                Log.d(TAG,"onGlobalLayout() called " +
                        " targetPosition=${targetPosition[0]},${targetPosition[1]} \n" +
                        "targetHeight=$targetHeight,targetWidth=$targetWidth \n" +
                        "srcWidth=$srcWidth ,srcHeight=$srcHeight")

                // The cast needs the params to stay FrameLayout.LayoutParams. For example, a
                // target at x 100 with width 200, a tip width of 80 and xOff 0.5 give leftMargin
                // 100 + 60 + 40 = 200, and the top is the target's screen y plus half its height.
                this@FingerTipView.layoutParams.let {
                    var layoutParam = it as LayoutParams
                    layoutParam.leftMargin = (targetPosition[0]+ (targetWidth-srcWidth)/2F  + xOff*srcWidth ).toInt()
                    layoutParam.topMargin = (targetPosition[1] + targetHeight/2F  ).toInt()
                    this@FingerTipView.layoutParams = it
                }
            }

        })
        return true
    }
}
