/*
 * Parses value.toString(), so 2.499 gives 2.5. toPlainString keeps 100 from printing as 1E+2.
 */
package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

object RoundUtil {
    /** The value to at most two decimals, without trailing zeros ("2", "0.35"). */
    @JvmStatic
    fun round(value: Number): String =
        BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
