package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/** Number text helpers of the gold dialog. */
object NumberUtils {
    /** The whole number a text holds, 0 for none. */
    @JvmStatic
    fun toInt(s: String?): Int = s?.trim()?.toIntOrNull() ?: 0

    /** The yuan that an amount of gold coins is worth (10000 gold a yuan), with two decimals. */
    @JvmStatic
    fun formatMoney(gold: Int): String =
        BigDecimal(gold).divide(BigDecimal(10000), 2, RoundingMode.DOWN).toPlainString()
}
