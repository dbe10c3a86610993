package unnamed

/**
 * Returns a range from this value up to but excluding the specified [to] value.
 *
 * If the [to] value is less than or equal to this value, then the returned range is empty.
 */
public infix fun Int.until(to: Int): IntRange {
    // Subtracting 1 from Int.MIN_VALUE would wrap to Int.MAX_VALUE, so that case returns the empty
    // range instead.
    return if (to <= Int.MIN_VALUE) IntRange.EMPTY else this .. (to - 1).toInt()
}


/**
 * Returns a progression over the same range in the same direction with the given absolute step.
 */
public infix fun IntProgression.step(step: Int): IntProgression {
    checkStepIsPositive(step > 0, step)
    // The sign of the new step follows the old direction: (10 downTo 1) step 3 gives 10, 7, 4, 1.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}


/**
 * Returns a progression from this value down to the specified [to] value with the step -1.
 */
public infix fun Int.downTo(to: Int): IntProgression {
    // If to is greater than this value, the progression is empty.
    return IntProgression.fromClosedRange(this, to.toInt(), -1)
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An inverted range cannot hold any value, so it is rejected rather than picking one bound.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Returns the greater of two values.
 */
public fun maxOf(a: Long, b: Long): Long {
    return if (a >= b) a else b
}


/**
 * Returns the smaller of two values.
 */
public fun minOf(a: Int, b: Int): Int {
    return if (a <= b) a else b
}



/**
 * Returns the greater of two values.
 */
public fun maxOf(a: Int, b: Int): Int {
    return if (a >= b) a else b
}

public fun minOf(a: Long, b: Long): Long {
    return if (a <= b) a else b
}

internal fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
}
