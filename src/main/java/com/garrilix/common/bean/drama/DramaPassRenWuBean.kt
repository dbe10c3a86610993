package com.garrilix.common.bean.drama

import androidx.annotation.Keep

/** The pass-card tasks (/Hlkk/passRenWu) and the cards won, used and left. */
@Keep
data class DramaPassRenWuBean(
    var task_list: List<Task>? = null,
    var explain_text: String? = null,
    var explain_text_two: String? = null,
    var win_pass_num: Int = 0,
    var use_pass_num: Int = 0,
    var residue_pass_num: Int = 0
) {
    /** One task: watch number_of_followup_episodes episodes (start done so far) for pass_nums cards. */
    @Keep
    data class Task(
        var pass_nums: Int = 0,
        var text_name: String? = null,
        var start: Int = 0,
        var number_of_followup_episodes: String = "0",
        var status_name: String? = null
    )
}
