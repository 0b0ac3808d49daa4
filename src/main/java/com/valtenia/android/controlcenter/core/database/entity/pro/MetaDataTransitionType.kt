/*
 * Enumerates two transitions, each with an integer code; SerializedName makes Gson write each
 * constant as its code in quotes.
 */
package com.valtenia.android.controlcenter.core.database.entity.pro

import com.google.gson.annotations.SerializedName

enum class MetaDataTransitionType(val type: Int) {
    @SerializedName("0")
    Crossfade(0),
    @SerializedName("1")
    Breathing(1);

    companion object {
        /**
         * Null gives null, a matching code gives its constant, and any other code falls back to
         * Crossfade, so fromType(3) returns Crossfade.
         */
        fun fromType(type: Int?): MetaDataTransitionType? {
            if (type == null) return null
            var transition: MetaDataTransitionType? = null
            values().forEach {
                if (it.type == type) {
                    transition = it
                    return@forEach
                }
            }
            return transition ?: Crossfade
        }
    }
}
