/*
 * Aspect that plays a click sound around intercepted calls. The companion creates the single
 * instance when it is first loaded and records any failure, so aspectOf either returns that
 * instance or throws with the recorded cause.
 */
package unnamed

import android.util.Log
import com.garrilix.common.manager.SoundEffectManager
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.ProceedingJoinPoint

/**
 * 点击的切面注解类
 */
class VoiceAspect {

    companion object {
        @JvmField
        var instance: VoiceAspect? = null
        private var initFailureCause: Throwable? = null

        init {
            try {
                createInstance()
            } catch (e: Throwable) {
                initFailureCause = e
            }

        }

        private fun createInstance() {
            instance = VoiceAspect()
        }

        @JvmStatic
        fun aspectOf(): VoiceAspect {
            if (instance != null) {
                return instance as VoiceAspect
            } else {
                // The recorded init failure, if any, is attached as the cause.
                throw NoAspectBoundException("com.garrilix.common.aspect.VoiceAspectNew", initFailureCause)
            }
        }
    }

    @Throws(
        Throwable::class
    )
    /**
     * The click sound plays before joinPoint.proceed(), so it always precedes the intercepted
     * method's own work.
     */
    fun aroundClick(joinPoint: ProceedingJoinPoint, voiceEffectAnnotation: SoundEffect?) {
        try {
            Log.e("devlog", "点击了音效注解...")
            SoundEffectManager.playVoiceClick()
            joinPoint.proceed()//不然不执行目标方法

        } catch (e: Exception) {
        }

    }
}
