package com.brivalio.v.show.ninelottery

/** Posted when the lottery dialog closes after a withdrawal; nothing subscribes to it yet. */
class ReloadEvent
