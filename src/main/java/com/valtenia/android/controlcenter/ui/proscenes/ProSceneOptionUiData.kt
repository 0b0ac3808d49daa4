/*
 * Holds UI state for the options of a pro scene as a sealed set of five option kinds (color, color
 * list, enum, hint and integer), each of which fixes its own type tag. The copyWithValue method
 * lets a caller move a user-chosen value onto a fresh option description: the value is taken over
 * only when both options are of the same kind, and otherwise an unchanged copy comes back.
 */
package com.valtenia.android.controlcenter.ui.proscenes

import com.valtenia.android.controlcenter.feature.proscenes.options.ProSceneOptionType

/**
 * Each subclass overrides these properties in its own constructor, so a data class's equals and
 * copy cover them, but not type, which is passed as a constant.
 */
sealed class ProSceneOptionUiData(
    open val type: ProSceneOptionType,
    open val name: String,
    open val title: String,
    open val info: String,
    open val hidden: Boolean,
) {
    data class ProSceneColorOptionUiData(
        override val name: String,
        override val title: String,
        override val info: String = "",
        override val hidden: Boolean = false,
        val default: String,
        val value: String,
    ) : ProSceneOptionUiData(ProSceneOptionType.Color, name, title, info, hidden) {
        /**
         * Only value moves across; title, default and info stay from this instance, and a source
         * of another kind, such as an integer option, leaves the result equal to this.
         */
        override fun copyWithValue(source: ProSceneOptionUiData) =
            if (source is ProSceneColorOptionUiData) copy(value = source.value) else copy()
    }

    /**
     * By default, min and max are 1 and 6.
     */
    data class ProSceneColorListOptionUiData(
        override val name: String,
        override val title: String,
        override val info: String = "",
        override val hidden: Boolean = false,
        val min: Int = 1,
        val max: Int = 6,
        val default: List<String>,
        val value: List<String>,
    ) : ProSceneOptionUiData(ProSceneOptionType.ColorList, name, title, info, hidden) {
        override fun copyWithValue(source: ProSceneOptionUiData) =
            if (source is ProSceneColorListOptionUiData) copy(value = source.value) else copy()
    }

    /**
     * Here value and default are plain Ints, and nothing in this class ties them to the entries of
     * values.
     */
    data class ProSceneEnumOptionUiData(
        override val name: String,
        override val title: String,
        override val info: String = "",
        override val hidden: Boolean = false,
        val values: Map<String, Int>,
        val default: Int,
        val unit: String = "",
        val value: Int,
    ) : ProSceneOptionUiData(ProSceneOptionType.Enum, name, title, info, hidden) {
        override fun copyWithValue(source: ProSceneOptionUiData) =
            if (source is ProSceneEnumOptionUiData) copy(value = source.value) else copy()
    }

    /**
     * A hint reuses title as its info and carries no value.
     */
    data class ProSceneHintOptionUiData(
        override val name: String,
        override val title: String,
        override val hidden: Boolean = false,
    ) : ProSceneOptionUiData(ProSceneOptionType.Hint, name, title, title, hidden) {
        /**
         * Because a hint has no value, the source is ignored.
         */
        override fun copyWithValue(source: ProSceneOptionUiData) = copy()
    }

    data class ProSceneIntegerOptionUiData(
        override val name: String,
        override val title: String,
        override val info: String = "",
        override val hidden: Boolean = false,
        val min: Int = 0,
        val max: Int = 100,
        val default: Int,
        val unit: String = "",
        val value: Int,
    ) : ProSceneOptionUiData(ProSceneOptionType.Integer, name, title, info, hidden) {
        /**
         * The source value is copied as is without clamping, so a value of 150 stays 150 even when
         * max is 100.
         */
        override fun copyWithValue(source: ProSceneOptionUiData) =
            if (source is ProSceneIntegerOptionUiData) copy(value = source.value) else copy()
    }

    /**
     * Returns a copy of this option that takes its value from [source] when [source] is of the same kind.
     */
    abstract fun copyWithValue(source: ProSceneOptionUiData): ProSceneOptionUiData
}
