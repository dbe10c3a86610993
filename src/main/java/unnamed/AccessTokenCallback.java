/*
 * Receives the asynchronous OkHttp result of the access-token request started by
 * WxBindPresenter.requestAccessToken and moves it to the main thread. Failures go to
 * NetworkErrorTask and response bodies go to UserInfoTask, and both read presenter and nuserRed
 * from this object.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AccessTokenCallback implements Callback {
    final WxBindPresenter presenter;
    final String nuserRed;

    AccessTokenCallback(WxBindPresenter presenter, String nuserRed) {
        this.presenter = presenter;
        this.nuserRed = nuserRed;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ThreadUtils.runOnMain(new NetworkErrorTask(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");

        ThreadUtils.runOnMain(new UserInfoTask(this, responseStr));

    }
}
