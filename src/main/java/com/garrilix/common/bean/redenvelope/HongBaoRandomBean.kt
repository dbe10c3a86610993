/*
 * Adds nothing to HongBaoBean; it only provides a distinct subtype.
 */
package com.garrilix.common.bean.redenvelope

class HongBaoRandomBean : HongBaoBean()
