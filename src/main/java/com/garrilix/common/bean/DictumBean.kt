/*
 * Gson target for a JSON object whose nested "one" object carries an author, content text and an
 * integer type id.
 */
package com.garrilix.common.bean

import com.google.gson.annotations.SerializedName

data class DictumBean(

        @SerializedName("one")
        var one: One
){
    data class One(

            @SerializedName("author")
            var author: String,
            @SerializedName("content")
            var content: String,
            @SerializedName("typeid")
            var typeid: Int
    )
}
