package unnamed

/**
 * Static facade over the functions of RangesKt.kt; each method only forwards its arguments, so
 * behaviour matches them.
 */
class RangeFunctions {

    companion object {
        @JvmStatic
        fun until(from: Int, to: Int): IntRange {
            return from.until(to)
        }

        @JvmStatic
        fun maxOf(a: Long, b: Long): Long {
            return unnamed.maxOf(a, b)
        }

        @JvmStatic
        fun minOf(a: Int, b: Int): Int {
            return unnamed.minOf(a, b)
        }

        @JvmStatic
        fun maxOf(a: Int, b: Int): Int {
            return unnamed.maxOf(a, b)
        }

        @JvmStatic
        fun step(progression: IntProgression, step: Int): IntProgression {
            return progression.step(step)
        }

        @JvmStatic
        fun minOf(a: Long, b: Long): Long {
            return unnamed.minOf(a, b)
        }

        @JvmStatic
        fun downTo(from: Int, to: Int): IntProgression {
            return from.downTo(to)
        }

        /**
         * Result comes straight from coerceIn of RangesKt.kt with the same three arguments.
         */
        @JvmStatic
        fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
            return value.coerceIn(minimumValue, maximumValue)
        }
    }
}
