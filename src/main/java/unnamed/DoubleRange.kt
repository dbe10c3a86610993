/*
 * A closed range of doubles in which every empty range counts as equal to every other, whatever
 * its bounds.
 */
package unnamed

internal class DoubleRange(override val start: Double, override val endInclusive: Double) : ClosedRange<Double> {
    /**
     * DoubleRange(2.0, 1.0) equals DoubleRange(5.0, 0.0) because both are empty. Non-empty ranges
     * need equal bounds.
     */
    override fun equals(other: Any?): Boolean {
        return other is DoubleRange && (isEmpty() && other.isEmpty() ||
                start == other.start &&
                endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        // Empty ranges all return -1, so they match the equals rule above. Otherwise each bound's
        // 64-bit pattern is folded to 32 bits and the two are combined with factor 31.
        if (isEmpty()) return -1
        var temp = java.lang.Double.doubleToLongBits(start)
        var result = (temp xor (temp ushr 32)).toInt()
        temp = java.lang.Double.doubleToLongBits(endInclusive)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        return result
    }

    override fun toString(): String = "$start..$endInclusive"

    /**
     * Written as a negation so that a NaN bound, which fails every comparison, makes the range
     * empty.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)
}
