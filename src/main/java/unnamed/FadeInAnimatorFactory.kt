/*
 * Builds one linear 300 ms alpha animation from mFrom to fully opaque.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class FadeInAnimatorFactory(private val mFrom: Float = 0f) : AnimatorFactory {

    override fun createAnimators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }
        // The animator is returned unstarted; the caller must start it.
        return arrayOf(animator)
    }
}
