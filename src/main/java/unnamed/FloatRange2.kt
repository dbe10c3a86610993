/*
 * A closed range of floats in which every empty range is equal to every other.
 */
package unnamed

internal class FloatRange(override val start: Float, override val endInclusive: Float) : ClosedRange<Float> {
    override fun equals(other: Any?): Boolean {
        return other is FloatRange && (isEmpty() && other.isEmpty() ||
                start == other.start &&
                endInclusive == other.endInclusive)
    }

    /**
     * All empty ranges hash to -1, in line with equals. A non-empty range combines the two bound
     * hashes as 31 * start + end.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"

    /**
     * A NaN bound makes this true, because the comparison fails.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)
}
