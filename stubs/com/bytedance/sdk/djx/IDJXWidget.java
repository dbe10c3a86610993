/* Stand-in for the short-drama SDK (com.bytedance.sdk.djx): see DJXSdk. */
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    /** the page the app places in its own layout */
    Fragment getFragment();

    /** jump to episode index (1-based); a locked one goes through the unlock listener first */
    void setCurrentDramaIndex(int index);

    void destroy();
}
