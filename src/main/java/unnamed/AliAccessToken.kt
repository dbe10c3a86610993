/*
 * A plain holder: every field starts empty and is set by its user.
 */
package unnamed

/** What an Alipay authorization grants: the user, the open id and the single-use auth code to bind. */
class AliAccessToken {
    var userId: String = ""
    var aliPayOpenId: String = ""
    var authCode: String = ""
}
