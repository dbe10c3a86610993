/*
 * attach stores the host fragment, and show creates the SDK widget and puts its fragment into the
 * container. setUserVisible later passes the host's visibility on to it. The same fragment is
 * handed to VideoPlayerHelper.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

/** Hosts the drama SDK's draw widget (the video feed) in a container of a fragment's layout. */
public class DrawVideoHelper {
    private Fragment host;
    private IDJXWidget widget;

    public void attach(Fragment host) {
        this.host = host;
    }

    /** Places the feed in containerId; before the SDK has started there is no feed to place. */
    public void show(FragmentManager manager, int containerId) {
        if (!DJXSdk.isStartSuccess()) return;
        widget = DJXSdk.factory().createDraw(DJXWidgetDrawParams.obtain());
        // Each show creates a new widget and replaces the container's fragment; state loss is
        // allowed, so a commit made after the host saved its state does not throw.
        manager.beginTransaction().replace(containerId, widget.getFragment()).commitAllowingStateLoss();
        VideoPlayerHelper.getInstance().setPlayer(widget.getFragment());
    }

    /** The feed plays while visible and pauses otherwise. */
    @SuppressWarnings("deprecation")
    public void setUserVisible(boolean visible) {
        // The feed counts as visible only while the host is also resumed; before attach, host is
        // null and the feed is told it is hidden.
        if (widget != null) widget.getFragment().setUserVisibleHint(visible && host != null && host.isResumed());
    }

    public Fragment getFragment() {
        // Null until show has placed a feed.
        return widget == null ? null : widget.getFragment();
    }
}
