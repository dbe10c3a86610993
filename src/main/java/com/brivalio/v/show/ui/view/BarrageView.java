package com.brivalio.v.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The draw-video page's barrage strip: each bound item crosses it from right to left in 6 s. */
public class BarrageView extends FrameLayout {
    private static final long CROSS_MILLIS = 6000;
    private final Controller controller = new Controller();

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Controller getController() {
        return controller;
    }

    /** Adds barrage items and pauses or resumes their crossing. */
    public class Controller {
        public void bindView(View item) {
            addView(item);
            item.setTranslationX(getWidth());
            item.animate().translationX(-getWidth()).setDuration(CROSS_MILLIS)
                    .withEndAction(() -> removeView(item)).start();
        }

        public void pause() {
            setVisibility(View.INVISIBLE);
        }

        public void resume() {
            setVisibility(View.VISIBLE);
        }
    }
}
