/*
 * Wraps a response code and message around a result holding five daily tasks. Each task tracks its
 * required and finished counts, whether its reward was claimed, and the amount.
 */
package com.garrilix.common.bean

data class DailyTaskResultBean(
    var code: Int? = 0,
    var msg: String? = "",
    var result: Result? = Result(),
) {
    data class Result(
        var cgrwtx: Task? = Task(),
        var zqrwtx: Task? = Task(),
        var hbyrwtx: Task? = Task(),
        var qhbrwtx: Task? = Task(),
        var xjdrwtx: Task? = Task(),
    ) {
        data class Task(
            var need_num: Int = 0,   //  需要完成次数
            var finish_num: Int = 0, //  已经完成次数
            var is_tx: Boolean = false,    //　是否已经领取奖励
            var money: String? = "",       //　领取金额
        )
    }
}
