/*
 * Answers privilege checks from the cached app config, and formats today's date for stamps.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The VIP member's privileges and the day stamp the once-shown prompts store. Each privilege id
 * (15: fewer clock-in ads, 16: fewer wallet ads, 17: sign-in reminder, 18: one pay-cancel prompt) is
 * held by a VIP member: short_play_config.is_member other than 0.
 */
object MemberHelper {

    /**
     * The id is never read, so every privilege gives the same answer from membership alone.
     */
    @JvmStatic
    fun hasPermission(id: Int): Boolean = AppConfigHolder.config.short_play_config.is_member != 0

    /**
     * Builds a new formatter on each call and uses the default time zone, so two equal stamps mean
     * the same local day.
     */
    @JvmStatic
    fun getCurrentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
}
