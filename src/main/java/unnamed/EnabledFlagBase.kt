/*
 * Adds a mutable enabled flag, true by default, to TreeNode subclasses.
 */
package unnamed

abstract class EnabledFlagBase : TreeNode() {
    var isEnabled: Boolean = true
}
