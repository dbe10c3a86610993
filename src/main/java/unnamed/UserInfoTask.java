/*
 * Main-thread step between the two WeChat requests. It parses the access-token response, takes
 * openid and access_token, and passes them with the stored nuserRed to
 * WxBindPresenter.fetchUserInfo.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoTask extends UiTask {
    final AccessTokenCallback outer;
    final String responseStr;

    UserInfoTask(AccessTokenCallback outer, String responseStr) {
        this.outer = outer;
        this.responseStr = responseStr;
    }

    @Override
    public void run() {
        // 响应中含有access_token，不写入日志
        Log.d(outer.presenter.logTag, "responseStr getWeiXinInfo received");
        try {
            JSONObject jsonObj = new JSONObject(this.responseStr);
            String openId = jsonObj.getString("openid");
            String accessToken = jsonObj.getString("access_token");
            outer.presenter.fetchUserInfo(openId, accessToken, outer.nuserRed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
