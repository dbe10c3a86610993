package unnamed;

/** What the draw-video page's circle red packet (DpRewardView) tells its page. */
public interface RewardCallback {
    /** All circles are done and the packet is claimed (by a tap, or by itself after 5 s). */
    void onRewardClaimed();

    /** A circle before the last one is done. */
    void onProgressAdvanced();
}
