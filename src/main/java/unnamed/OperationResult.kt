/*
 * Carries only whether an operation succeeded.
 */
package unnamed

class OperationResult(val isSuccess: Boolean)
