/*
 * Compile-time constants; the class cannot be instantiated.
 */
package unnamed;

/** Switches of the app's features. */
public final class FeatureFlags {
    /** The draw-video page hosts the drama SDK's video feed. */
    public static final boolean drawVideoEnabled = true;

    private FeatureFlags() {
    }
}
