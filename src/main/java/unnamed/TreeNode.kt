/*
 * Base for tree nodes whose child list may be null or a list.
 */
package unnamed

abstract class TreeNode {
    abstract val children: List<TreeNode>?
}
