/*
 * Main-thread task for a failed token request: it logs under the presenter's tag and reports an
 * error to the presenter's callback when one is set.
 */
package unnamed;

import android.util.Log;

class NetworkErrorTask extends UiTask {
    final AccessTokenCallback outer;

    NetworkErrorTask(AccessTokenCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Log.d(outer.presenter.logTag, "网络连接失败，请重试...");
        if (outer.presenter.callback != null)
            outer.presenter.callback.onError("获取微信授权access_token失败！");
    }
}
