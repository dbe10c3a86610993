package com.garrilix.common.bean.redenvelope

/**
 * Adds nothing to HongBaoBean; the separate type lets the list show type 3 messages (sent by the
 * user) with their own row.
 */
class HongBaoMessage2Bean : HongBaoBean()
