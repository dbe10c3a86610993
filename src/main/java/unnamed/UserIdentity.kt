package unnamed

/**
 * The id may be null.
 */
class UserIdentity(val userId: String?) {

    class Builder {
        private var userId: String? = null

        /**
         * 配置当前用户的 id
         *
         * @param userId 用户 id
         * @return Builder
         */
        fun setUserId(userId: String?): Builder {
            this.userId = userId
            return this
        }

        /**
         * @return 用户身份
         */
        fun build(): UserIdentity {
            // The id is null unless setUserId was called.
            return UserIdentity(userId)
        }
    }
}
