/*
 * Holds a failure's server flag, error code and message; defaults are false, 0, empty.
 */
package unnamed

data class RequestFailModel(var serverError: Boolean = false, var errCode: Int = 0, var errMsg: String = "")
