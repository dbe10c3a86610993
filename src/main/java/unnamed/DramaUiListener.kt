/*
 * Adds nothing to ItemTypeProvider; it only gives that contract another name.
 */
package unnamed

interface DramaUiListener : ItemTypeProvider {

}
