/*
 * Plays short sound effects from raw resources through one singleton MediaPlayer per effect kind.
 * playResultSound replaces the shared result player when the type matches a known result or
 * lottery code. For any other type, it restarts the existing player if that player is idle. The
 * two click methods create their player lazily on first use and then reuse it. Each method catches
 * exceptions and prints them instead of propagating them.
 */
package com.garrilix.common.manager

import android.media.MediaPlayer
import com.garrilix.common.R
import com.garrilix.common.app.AppConfig
import unnamed.KeyValueStore

object SoundEffectManager {
    private var buttonClickPlayer: MediaPlayer? = null
    private var voiceClickPlayer: MediaPlayer? = null
    private var resultPlayer: MediaPlayer? = null

    /**
     * Types 2 and 6 both select the coin/withdraw result sound, and 3 selects the lottery loop.
     */
    private var resultWinType=2
    private var resultWithdrawType=6
     val lotteryRunningType=3

    @JvmStatic
    fun playResultSound(type: Int) {
        try {


            // 根据 type 创建对应的 MediaPlayer，获取资源
            if (type == resultWinType || type == resultWithdrawType) {
                //金币、提现结果
                resultPlayer?.release()
                // The old player is released before it is replaced so its native resources are
                // freed; MediaPlayer.create returns null on failure, and the null-safe calls below
                // then do nothing.
                resultPlayer = MediaPlayer.create(
                    AppConfig.instance,
                    R.raw.coin_or_withdraw_result_autio
                )
            } else if (type == lotteryRunningType) {
                //九宫格抽奖循环音效
                resultPlayer?.release()
                resultPlayer =
                    MediaPlayer.create(AppConfig.instance, R.raw.nine_lottery_running_audio)
            }

            // 设置播放器参数
            resultPlayer?.setVolume(1f, 1f)

            // 开始播放
            if (resultPlayer != null && !resultPlayer!!.isPlaying) {
                // A freshly created player is never playing, so it always starts; an unknown type
                // only restarts the existing player when it is idle.
                resultPlayer?.start()

                // The completion callback does nothing, so the player stays allocated until the
                // next known type replaces it.
                resultPlayer?.setOnCompletionListener { mp ->
                    onPlaybackComplete(mp)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onPlaybackComplete(mediaPlayer: MediaPlayer) {
        // 播放完成后不做处理
    }


    fun playVoiceClick() {
        // Respects the user's click-sound switch, treating a key that was never stored as switched
        // on.
        if (!KeyValueStore.getBool("KEY_CLICK_VOICE", true))
            return
        try {
            if (voiceClickPlayer == null) {
                voiceClickPlayer =
                    MediaPlayer.create(AppConfig.instance, R.raw.answer_btn_click)
            }
            voiceClickPlayer?.setVolume(0.3f, 0.3f)
            voiceClickPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun playButtonClick() {
        try {
            if (buttonClickPlayer == null) {
                buttonClickPlayer =
                    MediaPlayer.create(AppConfig.instance, R.raw.answer_btn_click)
            }
            buttonClickPlayer?.setVolume(0.3f, 0.3f)
            // Drops a click that arrives while the previous click sound is still playing.
            if (buttonClickPlayer != null && !buttonClickPlayer!!.isPlaying) {
                buttonClickPlayer?.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
