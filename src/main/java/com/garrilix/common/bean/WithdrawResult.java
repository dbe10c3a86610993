/*
 * Holds the outcome of a withdrawal. The string fields start empty, so a key the answer omits
 * reads as "" rather than null. Only status has a setter; every other field is filled from the
 * answer and read through getters.
 */
package com.garrilix.common.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The result of a withdrawal. status is set by the view models to the request type. A Java bean:
 * Kotlin callers read waiter_url both as getWaiter_url() and as a property.
 */
@Keep
public class WithdrawResult {

    private String money = "";
    /**
     * The JSON key pay_type is mapped onto payType.
     */
    @SerializedName("pay_type")
    private int payType;
    private String withdraw_tips2 = "";
    private String detx_btn_text = "";
    private String waiter_url = "";
    private boolean is_big;
    private int today_left_times;
    /**
     * Stays 0 until a caller runs setStatus; it is never read from the answer's own keys.
     */
    private int status;

    public String getMoney() {
        return money;
    }

    public int getPayType() {
        return payType;
    }

    public String getWithdraw_tips2() {
        return withdraw_tips2;
    }

    public String getDetx_btn_text() {
        return detx_btn_text;
    }

    public String getWaiter_url() {
        return waiter_url;
    }

    /**
     * The doubled "is" comes from the boolean field's name is_big.
     */
    public boolean isIs_big() {
        return is_big;
    }

    public int getToday_left_times() {
        return today_left_times;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
