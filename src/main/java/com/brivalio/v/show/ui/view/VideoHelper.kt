package com.brivalio.v.show.ui.view

import android.app.Activity

/** Follows the drama page's playback: the play state the player reports, paused with the page, released with it. */
class VideoHelper {
    /** 1 playing, 0 paused */
    var playState = 0
        private set
    private var released = false

    fun updatePlayState(state: Int) {
        if (!released) playState = state
    }

    fun resume(activity: Activity) {
        if (!released && !activity.isFinishing) playState = 1
    }

    fun pause() {
        playState = 0
    }

    fun release() {
        released = true
        playState = 0
    }
}
