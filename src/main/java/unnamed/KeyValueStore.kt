/*
 * Static wrapper around one MMKV instance opened in single-process mode with a crypt key. Each
 * getter and setter forwards to MMKV's encode or decode, and a getter returns the caller's default
 * when the key is missing.
 */
package unnamed

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import kotlin.jvm.JvmStatic

object KeyValueStore {
    /**
     * Opened once, on first access to the object, and shared by every method.
     */
    private var mmkv = MMKV.mmkvWithID("MyID", MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")

    @JvmStatic
    fun putInt(key: String, value: Int) {
        if (mmkv != null) {
            mmkv.encode(key, value)
        }
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return mmkv.decodeInt(key, defaultValue)
    }

    @JvmStatic
    fun getBool(key: String, defaultValue: Boolean = false): Boolean {
        return mmkv.decodeBool(key, defaultValue)
    }

    @JvmStatic
    fun putParcelable(key: String, value: Parcelable?) {
        mmkv.encode(key, value)
    }

    @JvmStatic
    fun getAllKeys(): Array<String>? {
        return mmkv.allKeys()
    }

    @JvmStatic
    fun removeKey(key: String) {
        mmkv.remove(key)
    }

    @JvmStatic
    fun putBool(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    @JvmStatic
    fun putLong(key: String, value: Long) {
        if (mmkv != null) {
            mmkv.encode(key, value)
        }
    }

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long {
        return mmkv.decodeLong(key, defaultValue)
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String = ""): String {
        // String.valueOf turns a null from decodeString into the text "null" instead of returning
        // null, which keeps the return type non-null.
        return java.lang.String.valueOf(mmkv.decodeString(key, defaultValue))
    }

    @JvmStatic
    fun <T : Parcelable?> getParcelable(key: String, mClass: Class<T>, defaultValue: T): T {
        // T may be nullable, so for a missing key the returned defaultValue can itself be null.
        return mmkv.decodeParcelable(key, mClass, defaultValue)
    }
}
