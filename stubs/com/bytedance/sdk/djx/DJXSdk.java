/*
 * Stand-in for the Pangle/CSJ short-drama SDK (com.bytedance.sdk.djx), which is not served: only the
 * members the app calls. Its catalogue is the data file dramas.json beside this class (titles,
 * categories, episode counts, cover colours), which the service pages, filters by category and
 * searches. The drama detail widget is a plain view, not a player: it "plays" episode N of M for
 * EPISODE_MILLIS on the main looper, reports play, page change and completion to the drama listener,
 * goes on to the next episode, and asks the unlock listener (after the page change to it) before an
 * episode that is neither free nor unlocked. Unlocks and the episode reached are kept per drama in memory. Answers and timing run on
 * the main looper (Robolectric tests advance it with ShadowLooper).
 */
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DJXSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** episodes unlocked, per drama id */
    static final Map<Long, Set<Integer>> UNLOCKED = new HashMap<>();
    /** the episode last played, per drama id */
    static final Map<Long, Integer> PROGRESS = new HashMap<>();

    private static boolean initialised;
    private static Catalogue catalogue;

    private DJXSdk() {
    }

    /** settingsFile names the platform account's settings, which the stand-in has no use for. */
    public static void init(Context context, String settingsFile, DJXSdkConfig config) {
        initialised = true;
    }

    /** Loads the catalogue; fails when init has not run or the catalogue cannot be read. */
    public static void start(StartListener listener) {
        String error = null;
        if (!initialised) {
            error = "init first";
        } else if (catalogue == null) {
            try {
                catalogue = Catalogue.load();
            } catch (Exception e) {
                error = "catalogue: " + e.getMessage();
            }
        }
        boolean success = error == null;
        String message = success ? "ok" : error;
        MAIN.post(() -> listener.onStartComplete(success, message));
    }

    public static boolean isStartSuccess() {
        return catalogue != null;
    }

    public static IDJXService service() {
        return catalogue;
    }

    public static IDJXWidgetFactory factory() {
        return params -> new DramaDetailWidget(catalogue, params);
    }

    static Set<Integer> unlocked(long dramaId) {
        Set<Integer> set = UNLOCKED.get(dramaId);
        if (set == null) UNLOCKED.put(dramaId, set = new HashSet<>());
        return set;
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }
}
