/*
 * Implements the IDJXDramaListener callbacks as no-ops, so a subclass can override just the
 * request, playback, seek, gallery, unlock, page or reward-dialog events it cares about. Each
 * override ignores its arguments and does nothing, except createCustomView, which returns null.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener

/**
 * Open and concrete, so it can be instantiated directly or extended by an anonymous object that
 * overrides a few callbacks.
 */
open class DramaListenerAdapter: IDJXDramaListener() {
    override fun onDJXRequestStart(extra: Map<String?, Any?>?) {
    }

    override fun onDJXRequestSuccess(dramaList: List<out MutableMap<String?, Any?>?>?) {
    }

    override fun onDJXRequestFail(errorCode: Int, message: String?, extra: Map<String?, Any?>?) {
    }

    override fun onDJXVideoPlay(extra: Map<String?, Any?>?) {
    }

    override fun onDJXVideoPause(extra: Map<String?, Any?>?) {
    }

    override fun onDJXVideoContinue(extra: Map<String?, Any?>?) {
    }

    override fun onDJXVideoCompletion(extra: Map<String?, Any?>?) {
    }

    override fun onDJXSeekTo(recordSecond: Int, newSecond: Long) {
    }

    override fun onDJXVideoOver(extra: Map<String?, Any?>?) {
    }

    override fun onDramaGalleryShow(itemEntity: Map<String?, Any?>?) {
    }

    override fun onDramaGalleryClick(itemEntity: Map<String?, Any?>?) {
    }

    override fun onDramaSwitch(extra: Map<String?, Any?>?) {
    }

    override fun onDurationChange(totalDuration: Long) {
    }

    override fun onUnlockDialogAction(status: String?, chapterEntity: Map<String?, Any?>?) {
    }

    override fun onDJXClose() {
    }

    override fun onDJXPageChange(index: Int, extra: Map<String?, Any?>?) {
    }

    override fun onRewardDialogShow(extra: Map<String?, Any?>?) {
    }

    override fun createCustomView(
        container: ViewGroup?,
        extra: Map<String?, Any?>?
    ): View? {
        // No view is built here; a subclass that needs one overrides this and creates it for the
        // given container.
        return null
    }
}
