/*
 * Walks chars from first toward last inclusive, adding step each time, and throws once the final
 * char has been returned.
 */
package unnamed

import java.util.NoSuchElementException

class CharRangeIterator(first: Char, last: Char, private val step: Int) : CharIterator() {

    private val finalElement: Int = last.code

    private var hasNextElement: Boolean = if (step > 0) first <= last else first >= last

    private var nextValue: Int = if (hasNextElement) first.code else finalElement

    override fun hasNext(): Boolean {
        return hasNextElement
    }

    override fun nextChar(): Char {
        val value = nextValue
        // Iteration ends only when the value equals last, so last must be first plus whole steps;
        // e.g. 'a', 'e', 2 gives a, c, e.
        if (value == finalElement) {
            if (!hasNextElement) {
                throw NoSuchElementException()
            }
            hasNextElement = false
        } else {
            nextValue = step + value
        }
        return value.toChar()
    }
}
