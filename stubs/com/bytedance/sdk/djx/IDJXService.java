/* Stand-in for the short-drama SDK (com.bytedance.sdk.djx): see DJXSdk. */
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.List;
import java.util.Map;

/** The SDK's catalogue. Pages count from 1; each answer comes on the main looper. */
public interface IDJXService {
    /** every drama; newestFirst orders by the time a drama came in, else by id */
    void requestAllDrama(int page, int count, boolean newestFirst, IDJXDramaCallback callback);

    /** the dramas with these ids, in the order asked; unknown ids are left out */
    void requestDrama(List<Long> ids, IDJXDramaCallback callback);

    void requestDramaByCategory(String category, int page, int count, IDJXDramaCallback callback);

    /** fuzzy: titles containing the query, else titles equal to it */
    void searchDrama(String query, boolean isFuzzy, int page, int count, IDJXDramaCallback callback);

    interface IDJXDramaCallback {
        void onSuccess(List<DJXDrama> list, Map<String, Object> extra);

        void onError(int code, String msg);
    }
}
