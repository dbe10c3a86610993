/*
 * Wraps a single nullable data value in a private mutable field.
 */
package unnamed

class DataWrapper(
    //父组件的key
    tag: String?,
    data: Any?
) {

    //数据，可能是父组件的值，也可能没有值
    private var data: Any? = data
}
