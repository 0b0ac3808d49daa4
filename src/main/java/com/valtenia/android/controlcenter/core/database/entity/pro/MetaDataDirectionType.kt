/*
 * Enumerates two directions, each with an integer code; SerializedName makes Gson write each
 * constant as its code in quotes.
 */
package com.valtenia.android.controlcenter.core.database.entity.pro

import com.google.gson.annotations.SerializedName

enum class MetaDataDirectionType(val type: Int) {
    @SerializedName("1")
    Forward(1),
    @SerializedName("2")
    Backward(2);

    companion object {
        /**
         * Null gives null, a matching code gives its constant, and any other code falls back to
         * Forward, so fromType(7) returns Forward.
         */
        fun fromType(type: Int?): MetaDataDirectionType? {
            if (type == null) return null
            var direction: MetaDataDirectionType? = null
            values().forEach {
                if (it.type == type) {
                    direction = it
                    return@forEach
                }
            }
            return direction ?: Forward
        }
    }
}
