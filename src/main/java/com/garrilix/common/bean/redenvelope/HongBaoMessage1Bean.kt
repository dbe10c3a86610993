package com.garrilix.common.bean.redenvelope

/**
 * Adds nothing to HongBaoBean; the separate type lets the list show type 2 messages (from others)
 * with their own row.
 */
class HongBaoMessage1Bean : HongBaoBean()
