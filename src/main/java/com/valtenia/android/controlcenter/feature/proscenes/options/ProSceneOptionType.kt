/*
 * Lists the option kinds, each with a wire string that Gson maps through @SerializedName and that
 * fromString matches against value.
 */
package com.valtenia.android.controlcenter.feature.proscenes.options

import com.google.gson.annotations.SerializedName

enum class ProSceneOptionType(val value: String) {
    @SerializedName("hint")
    Hint("hint"),

    @SerializedName("int")
    Integer("int"),

    @SerializedName("int_enum")
    Enum("int_enum"),

    @SerializedName("color")
    Color("color"),

    @SerializedName("color_list")
    ColorList("color_list");

    companion object {
        /**
         * Returns null for a null or unmatched string, and matching is exact and case-sensitive.
         */
        fun fromString(value: String?): ProSceneOptionType? {
            return entries.firstOrNull { it.value == value }
        }
    }
}
