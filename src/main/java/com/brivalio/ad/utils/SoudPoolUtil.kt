/*
 * Plays one bundled sound effect through a single shared SoundPool, reached through the lazily
 * created singleton instance. loadSounds must run first: it keeps the context and fills each slot
 * of soundStreamIds with the ID returned by SoundPool.load. playSound then plays slot 0 at full
 * volume, with no loop and at normal rate.
 */
package com.brivalio.ad.utils

import android.content.Context
import android.media.SoundPool
import com.brivalio.v.show.R
import kotlin.LazyThreadSafetyMode

class SoudPoolUtil {

    companion object {
        //安全的懒汉模式
        val instance: SoudPoolUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SoudPoolUtil() }

    }

    private var loaded = false  //标志音频是否加载完成、
    private var appContext: Context? = null
    private val soundPool: SoundPool = SoundPool.Builder().build()

    // 音频资源id
    private val soundResIds = arrayOf(
        R.raw.add_red_sound
    )

    // 加载后的音频id，初始为单个元素：资源个数
    private val soundStreamIds = arrayOf(soundResIds.size)

    fun getContext(): Context? {
        return appContext
    }

    fun playSound() {
        soundPool.play(soundStreamIds[0], 1F, 1F, 1, 0, 1F)
    }

    //加载音频文件
    fun loadSounds(context: Context) {
        appContext = context
        // Only the first call loads the sounds; later calls just replace the stored context.
        if (!loaded) {
            for (i in soundResIds.indices) {
                val streamId = soundPool.load(context, soundResIds[i], 1)
                soundStreamIds[i] = streamId
            }
            loaded = true
        }
    }

}
