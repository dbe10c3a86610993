/*
 * Two calls, one for each answer the user can give.
 */
package unnamed

/**
 * The consent dialog's answer.
 */
interface AgreementListener {
    fun onAgree()

    fun onDisagree()
}
