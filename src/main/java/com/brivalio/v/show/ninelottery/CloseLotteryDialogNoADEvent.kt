/*
 * Event payload holding one optional close flag, which defaults to false.
 */
package com.brivalio.v.show.ninelottery

data class CloseLotteryDialogNoADEvent constructor(
        private var  isClose: Boolean? = false
)
