/*
 * One shared instance reads and writes two KeyValueStore keys. Nothing is cached, so each getter
 * sees the latest save or clear.
 */
package unnamed

/**
 * The signed-in user's id and token, kept in KeyValueStore; empty until the user is known.
 */
class UserManager private constructor() {

    fun getUserId(): String = KeyValueStore.getString(KEY_USER_ID)

    fun getToken(): String = KeyValueStore.getString(KEY_TOKEN)

    /**
     * Built fresh on each call from the stored id.
     */
    fun getUserIdentity() = UserIdentity(getUserId())

    /**
     * The two keys are written one after the other, not together.
     */
    fun save(userId: String, token: String) {
        KeyValueStore.putString(KEY_USER_ID, userId)
        KeyValueStore.putString(KEY_TOKEN, token)
    }

    fun clear() {
        KeyValueStore.removeKey(KEY_USER_ID)
        KeyValueStore.removeKey(KEY_TOKEN)
    }

    companion object {
        private const val KEY_USER_ID = "KEY_USER_ID"
        /**
         * The stored key name is KEY_USER_TOKEN, unlike the constant's name.
         */
        private const val KEY_TOKEN = "KEY_USER_TOKEN"
        private val instance = UserManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
