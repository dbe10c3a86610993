/*
 * Lets an object report its item type as an integer.
 */
package unnamed

interface ItemTypeProvider {

    /**
     * item类型
     */
    fun getItemType(): Int

}
