/*
 * Stand-in for NetEase YiDun quick login (com.netease.nis.quicklogin, not on Maven Central): the
 * answer of a one-tap login.
 */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);

    default void onCancelGetToken() {
    }
}
