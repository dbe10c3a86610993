/*
 * Trims s and parses it. Null, blank or non-numeric text, or a number beyond Int range, gives
 * defaultValue.
 */
package unnamed

object StringUtil {
    @JvmStatic
    fun toIntOrDefault(s: String?, defaultValue: Int): Int = s?.trim()?.toIntOrNull() ?: defaultValue
}
