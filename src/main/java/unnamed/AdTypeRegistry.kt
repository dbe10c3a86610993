/*
 * Answers ad-type questions from the typeCodes map. isVipType and isNormalType look up only two
 * specific type keys, while hasType accepts any key.
 */
package unnamed

import com.google.gson.Gson

object AdTypeRegistry {

    private val gson: Gson = Gson()

    /**
     * 类型对应类型码
     */
    private var typeCodes: Map<String, Int> = emptyMap()


    private val TAG : String =  javaClass.name

    fun isVipType(type: String): Boolean {
        // Any other type gives null, so both checks return false. Code 2 means VIP, code 1 means
        // normal, and any other code means neither.
        val code = if (type == "xrhbfbkjlsp") {
            typeCodes["xrhbfbkjlsp"]
        } else if (type == "zfbqdmrscksp") {
            typeCodes["zfbqdmrscksp"]
        }else {
            null
        }

        return code != null && code == 2

    }

    fun isNormalType(type: String): Boolean {
        val code = if (type == "xrhbfbkjlsp") {
            typeCodes["xrhbfbkjlsp"]
        } else if (type == "zfbqdmrscksp") {
            typeCodes["zfbqdmrscksp"]
        }else {
            null
        }
        return code != null && code == 1
    }

    /** 是否包含该广告类型 */
    fun hasType(type: String): Boolean {
        return typeCodes[type] != null
    }
}
