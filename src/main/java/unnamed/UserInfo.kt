/*
 * Holds an optional user id, which the builder sets fluently before build().
 */
package unnamed

class UserInfo(val userId: String?) {

    class Builder {
        private var userId: String? = null

        fun setUserId(userId: String?) = apply { this.userId = userId }

        fun build(): UserInfo = UserInfo(userId)
    }
}
