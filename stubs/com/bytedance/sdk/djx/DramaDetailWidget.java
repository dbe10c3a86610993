/* Stand-in for the short-drama SDK (com.bytedance.sdk.djx): see DJXSdk. The drama detail widget. */
package com.bytedance.sdk.djx;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

import java.util.HashMap;
import java.util.Map;

final class DramaDetailWidget implements IDJXWidget {
    /** how long an episode "plays" */
    static final long EPISODE_MILLIS = 60_000;

    private final DJXDramaDetailConfig config;
    private final IDJXDramaListener listener;
    private final DJXDrama drama;
    private final long dramaId;
    private final PlayerFragment fragment = new PlayerFragment();
    private final Runnable completion = this::complete;
    private boolean playing;
    private boolean paused;

    DramaDetailWidget(Catalogue catalogue, DJXWidgetDramaDetailParams params) {
        config = params.config;
        listener = config.listener != null ? config.listener : new IDJXDramaListener() {
        };
        dramaId = params.id;
        drama = catalogue == null ? null : catalogue.find(params.id);
        if (drama != null) drama.index = Math.max(1, Math.min(params.index, drama.total));
        fragment.widget = this;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        play(index);
    }

    @Override
    public void destroy() {
        stop();
        fragment.widget = null;
    }

    private void stop() {
        DJXSdk.MAIN.removeCallbacks(completion);
        playing = false;
        paused = false;
    }

    void start() {
        if (drama == null) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("drama_id", dramaId);
            listener.onDJXRequestFail(-1, "no drama " + dramaId, extra);
            fragment.show("短剧不存在", "");
            return;
        }
        play(drama.index);
    }

    void play(int index) {
        if (drama == null || index < 1 || index > drama.total) return;
        stop();
        drama.index = index;
        listener.onDJXPageChange(index, extra());
        if (index > config.freeSet && !DJXSdk.unlocked(drama.id).contains(index)) {
            fragment.show(drama.title, "第" + index + "集 / 共" + drama.total + "集 · 未解锁");
            askUnlock(index);
            return;
        }
        DJXSdk.PROGRESS.put(drama.id, index);
        fragment.show(drama.title, "第" + index + "集 / 共" + drama.total + "集 · 播放中");
        listener.onDJXVideoPlay(extra());
        playing = true;
        DJXSdk.MAIN.postDelayed(completion, EPISODE_MILLIS);
    }

    private void complete() {
        playing = false;
        listener.onDJXVideoCompletion(extra());
        if (drama.index < drama.total) {
            play(drama.index + 1);
        } else {
            fragment.show(drama.title, "共" + drama.total + "集 · 已看完");
            listener.onDJXVideoOver(extra());
        }
    }

    void pause() {
        if (!playing) return;
        stop();
        paused = true;
        listener.onDJXVideoPause(extra());
    }

    void resume() {
        if (!paused) return;
        paused = false;
        playing = true;
        listener.onDJXVideoContinue(extra());
        DJXSdk.MAIN.postDelayed(completion, EPISODE_MILLIS);
    }

    /** the unlock listener confirms how many episodes, shows its ad, and a verified reward unlocks them */
    private void askUnlock(int index) {
        IDJXDramaUnlockListener unlock = config.unlockListener;
        unlock.unlockFlowStart(drama, info -> unlock.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
            private boolean done;

            @Override
            public void onShow(String ecpm) {
            }

            @Override
            public void onRewardVerify(DJXRewardAdResult result) {
                if (done) return;
                done = true;
                if (!result.verify) {
                    unlock.unlockFlowEnd(drama, IDJXDramaUnlockListener.UnlockErrorStatus.REWARD_NOT_VERIFIED, extra());
                    return;
                }
                for (int i = index; i < index + info.lockSet && i <= drama.total; i++) DJXSdk.unlocked(drama.id).add(i);
                unlock.unlockFlowEnd(drama, null, extra());
                if (drama.index == index) play(index);
            }
        }), extra());
    }

    private Map<String, Object> extra() {
        Map<String, Object> m = new HashMap<>();
        m.put("drama_id", drama.id);
        m.put("title", drama.title);
        m.put("cover_image", drama.coverImage);
        m.put("status", drama.status);
        m.put("index", drama.index);
        m.put("total", drama.total);
        return m;
    }

    /** The widget's page: the drama's title and the episode it is at, on the cover colour. */
    public static class PlayerFragment extends Fragment {
        DramaDetailWidget widget;
        private TextView title;
        private TextView episode;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            title = new TextView(inflater.getContext());
            episode = new TextView(inflater.getContext());
            title.setTextColor(Color.WHITE);
            episode.setTextColor(Color.WHITE);
            root.addView(title);
            root.addView(episode);
            if (widget != null && widget.drama != null) root.setBackgroundColor(Color.parseColor(widget.drama.coverImage));
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (widget != null) widget.start();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (widget != null) widget.resume();
        }

        @Override
        public void onPause() {
            super.onPause();
            if (widget != null) widget.pause();
        }

        void show(String titleText, String episodeText) {
            if (title == null) return;
            title.setText(titleText);
            episode.setText(episodeText);
        }
    }
}
