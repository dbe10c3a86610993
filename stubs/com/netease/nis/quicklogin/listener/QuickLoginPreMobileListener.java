/*
 * Stand-in for NetEase YiDun quick login (com.netease.nis.quicklogin, not on Maven Central): the
 * answer of a number prefetch.
 */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
