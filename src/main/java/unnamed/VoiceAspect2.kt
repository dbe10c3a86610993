/*
 * Plays a click sound, then proceeds with each method annotated with VoiceEffect. Any Exception
 * from either step is swallowed, and the method's return value is not passed back.
 */
package unnamed

import com.garrilix.common.manager.SoundEffectManager
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect

@Aspect
object VoiceAspect2 {

    /** The aspect instance, as the woven callers ask for it. */
    @JvmStatic
    fun aspectOf(): VoiceAspect2 = this

    @Around("@annotation(com.garrilix.common.app.widgets.aop.VoiceEffect)")
    fun aroundVoiceAction(joinPoint: ProceedingJoinPoint): Unit{
        try {
            SoundEffectManager.playVoiceClick()
            joinPoint.proceed()
        }catch (e :Exception){
            //不处理
        }

    }
}
