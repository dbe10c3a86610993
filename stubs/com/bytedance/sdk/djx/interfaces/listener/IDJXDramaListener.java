/* Stand-in for the short-drama SDK (com.bytedance.sdk.djx): see DJXSdk. */
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * What the drama detail widget reports. The maps carry drama_id (Long), title, cover_image, status,
 * index and total (Integer) of the episode concerned.
 */
public abstract class IDJXDramaListener {
    public void onDJXRequestStart(Map<String, Object> extra) {
    }

    public void onDJXRequestSuccess(List<Map<String, Object>> dramaList) {
    }

    public void onDJXRequestFail(int errorCode, String message, Map<String, Object> extra) {
    }

    public void onDJXVideoPlay(Map<String, Object> extra) {
    }

    public void onDJXVideoPause(Map<String, Object> extra) {
    }

    public void onDJXVideoContinue(Map<String, Object> extra) {
    }

    public void onDJXVideoCompletion(Map<String, Object> extra) {
    }

    public void onDJXSeekTo(int recordSecond, long newSecond) {
    }

    /** the last episode has played to its end */
    public void onDJXVideoOver(Map<String, Object> extra) {
    }

    public void onDramaGalleryShow(Map<String, Object> itemEntity) {
    }

    public void onDramaGalleryClick(Map<String, Object> itemEntity) {
    }

    public void onDramaSwitch(Map<String, Object> extra) {
    }

    public void onDurationChange(long totalDuration) {
    }

    public void onUnlockDialogAction(String status, Map<String, Object> chapterEntity) {
    }

    public void onDJXClose() {
    }

    /** the widget has moved to episode index */
    public void onDJXPageChange(int index, Map<String, Object> extra) {
    }

    public void onRewardDialogShow(Map<String, Object> extra) {
    }

    public View createCustomView(ViewGroup container, Map<String, Object> extra) {
        return null;
    }
}
