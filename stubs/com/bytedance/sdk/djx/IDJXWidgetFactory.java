/* Stand-in for the short-drama SDK (com.bytedance.sdk.djx): see DJXSdk. */
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public interface IDJXWidgetFactory {
    IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params);

    /** the draw widget: a feed of the catalogue's videos, one after another */
    default IDJXWidget createDraw(DJXWidgetDrawParams params) {
        return new DrawWidget((Catalogue) DJXSdk.service());
    }
}
