/*
 * Each payment ends in one of three calls, and each carries a text and the pay channel.
 */
package unnamed;

/**
 * The outcome of a PayPresenter payment; type is the pay channel (1 WeChat, 2 Alipay).
 */
public interface PayCallback {

    void onPayFail(String msg, int type);

    void onPaySuccess(String msg, int type);

    void onPayCancel(String msg, int type);
}
