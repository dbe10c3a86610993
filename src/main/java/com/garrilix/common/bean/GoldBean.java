/*
 * Carries the gold amount and message of a doubling answer; with no setters, gold stays 0 and msg
 * null unless the answer fills them.
 */
package com.garrilix.common.bean;

import androidx.annotation.Keep;

/**
 * The answer to a gold-doubling request. A Java bean: its Kotlin caller (RewardVideoManager)
 * calls getGold()/getMsg().
 */
@Keep
public class GoldBean {

    private float gold;
    private String msg;

    public float getGold() {
        return gold;
    }

    public String getMsg() {
        return msg;
    }
}
