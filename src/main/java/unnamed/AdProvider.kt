/*
 * Declares one contract for objects that supply a TreeNode.
 */
package unnamed

interface AdProvider {
    fun getProvider():TreeNode
}
