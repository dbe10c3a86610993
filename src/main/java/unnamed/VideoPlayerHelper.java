/*
 * A process-wide singleton holds one player fragment and toggles its user-visible hint to pause or
 * resume it. With no player set, both calls do nothing.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/** The video playing on the draw-video page (the drama SDK's feed page): pauses and resumes it. */
public final class VideoPlayerHelper {
    private static final VideoPlayerHelper INSTANCE = new VideoPlayerHelper();

    private Fragment player;

    public static VideoPlayerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private, so only code in this package can attach the player.
     */
    void setPlayer(Fragment player) {
        this.player = player;
    }

    @SuppressWarnings("deprecation")
    public void pause() {
        if (player != null) player.setUserVisibleHint(false);
    }

    @SuppressWarnings("deprecation")
    public void resume() {
        if (player != null) player.setUserVisibleHint(true);
    }

    public void release() {
        // Dropping the reference keeps the singleton from holding a fragment that has gone away.
        player = null;
    }
}
