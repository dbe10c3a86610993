/*
 * Answers whether this install is an RTA target.
 */
package com.garrilix.common.bean;

import androidx.annotation.Keep;

/**
 * Whether this install is an RTA target. A Java bean: Kotlin callers read it both as
 * is_rta_target() and as the property is_rta_target.
 */
@Keep
public class RtaIsTargetBean {

    /**
     * Starts false, so an answer without the key reads as not a target.
     */
    private Boolean is_rta_target = false;

    public Boolean is_rta_target() {
        return is_rta_target;
    }
}
