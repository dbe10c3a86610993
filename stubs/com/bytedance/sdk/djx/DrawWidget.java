/* Stand-in for the short-drama SDK (com.bytedance.sdk.djx): see DJXSdk. The draw widget (video feed). */
package com.bytedance.sdk.djx;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.ArrayList;
import java.util.List;

/** Plays the catalogue's videos one after another, each for EPISODE_MILLIS, while its page is visible. */
final class DrawWidget implements IDJXWidget {
    private final List<DJXDrama> videos = new ArrayList<>();
    private final FeedFragment fragment = new FeedFragment();
    private int current;
    private final Runnable next = () -> setCurrentDramaIndex(current + 1);

    DrawWidget(Catalogue catalogue) {
        if (catalogue != null) videos.addAll(catalogue.all());
        fragment.widget = this;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    /** jump to video index (wraps around the feed) */
    @Override
    public void setCurrentDramaIndex(int index) {
        DJXSdk.MAIN.removeCallbacks(next);
        if (videos.isEmpty()) return;
        current = index % videos.size();
        fragment.show(videos.get(current));
        if (fragment.playing()) DJXSdk.MAIN.postDelayed(next, DramaDetailWidget.EPISODE_MILLIS);
    }

    @Override
    public void destroy() {
        DJXSdk.MAIN.removeCallbacks(next);
        fragment.widget = null;
    }

    /** The feed page: the playing video's title on its cover colour. */
    public static class FeedFragment extends Fragment {
        DrawWidget widget;
        private TextView title;
        private boolean visible = true;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            title = new TextView(inflater.getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            return title;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (widget != null) widget.setCurrentDramaIndex(widget.current);
        }

        @Override
        public void onPause() {
            super.onPause();
            if (widget != null) DJXSdk.MAIN.removeCallbacks(widget.next);
        }

        /** the host tells the page whether the user sees it: hidden, the video pauses */
        @Override
        @SuppressWarnings("deprecation")
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            visible = isVisibleToUser;
            if (widget == null) return;
            if (playing()) widget.setCurrentDramaIndex(widget.current);
            else DJXSdk.MAIN.removeCallbacks(widget.next);
        }

        boolean playing() {
            return visible && isResumed();
        }

        void show(DJXDrama video) {
            if (title == null) return;
            title.setText(video.title);
            title.setBackgroundColor(Color.parseColor(video.coverImage));
        }
    }
}
