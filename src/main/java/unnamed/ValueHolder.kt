/*
 * An open base type with a single Int setter; it holds no field.
 */
package unnamed

open class ValueHolder {
    // 无实现，调用时抛出 NullPointerException
    fun setValue(newValue: Int) {
        throw NullPointerException()
    }
}
