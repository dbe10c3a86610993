package unnamed

/**
 * Static facade over RangeFunctionsBase; each method only forwards its arguments, so behaviour
 * matches the base.
 */
class RangeFunctions : RangeFunctionsBase() {

    companion object {
        @JvmStatic
        fun until(from: Int, to: Int): IntRange {
            return RangeFunctionsBase.until(from, to)
        }

        @JvmStatic
        fun maxOf(a: Long, b: Long): Long {
            return RangeFunctionsBase.maxOf(a, b)
        }

        @JvmStatic
        fun minOf(a: Int, b: Int): Int {
            return RangeFunctionsBase.minOf(a, b)
        }

        @JvmStatic
        fun maxOf(a: Int, b: Int): Int {
            return RangeFunctionsBase.maxOf(a, b)
        }

        @JvmStatic
        fun step(progression: IntProgression, step: Int): IntProgression {
            return RangeFunctionsBase.step(progression, step)
        }

        @JvmStatic
        fun minOf(a: Long, b: Long): Long {
            return RangeFunctionsBase.minOf(a, b)
        }

        @JvmStatic
        fun downTo(from: Int, to: Int): IntProgression {
            return RangeFunctionsBase.downTo(from, to)
        }

        /**
         * Result comes straight from RangeFunctionsBase.coerceIn with the same three arguments.
         */
        @JvmStatic
        fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
            return RangeFunctionsBase.coerceIn(value, minimumValue, maximumValue)
        }
    }
}
