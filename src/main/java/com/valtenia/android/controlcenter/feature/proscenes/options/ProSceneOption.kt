/*
 * Models a pro scene's options as a closed set of five data classes. Each fixes its
 * ProSceneOptionType in the base constructor and adds the fields its kind needs, such as integer
 * bounds, an enum value map or default colors.
 */
package com.valtenia.android.controlcenter.feature.proscenes.options

/**
 * Only the base's backing fields for name, title, info and hidden are JVM transient, so
 * serializers such as Gson skip them and read the subclass's overriding fields instead. The base
 * type field is still kept.
 */
sealed class ProSceneOption(
    open val type: ProSceneOptionType,
    @Transient open val name: String,
    @Transient open val title: String,
    @Transient open val info: String,
    @Transient open val hidden: Boolean
) {
    /**
     * A hint has no separate info text, so its title is passed as info as well.
     */
    data class ProSceneHintOption(
        override val name: String,
        override val title: String,
        override val hidden: Boolean = false
    ) : ProSceneOption(ProSceneOptionType.Hint, name, title, title, hidden)

    /**
     * min, max and default are not checked against each other here.
     */
    data class ProSceneIntegerOption(
        override val name: String,
        override val title: String,
        override val info: String,
        override val hidden: Boolean = false,
        val min: Int = 0,
        val max: Int = 100,
        val default: Int,
        val unit: String
    ) : ProSceneOption(ProSceneOptionType.Integer, name, title, info, hidden)

    data class ProSceneEnumOption(
        override val name: String,
        override val title: String,
        override val info: String,
        override val hidden: Boolean = false,
        val values: Map<String,Int>,
        val default: Int,
        val unit: String
    ) : ProSceneOption(ProSceneOptionType.Enum, name, title, info, hidden)

    data class ProSceneColorOption(
        override val name: String,
        override val title: String,
        override val info: String,
        override val hidden: Boolean = false,
        val default: String
    ) : ProSceneOption(ProSceneOptionType.Color, name, title, info, hidden)

    data class ProSceneColorListOption(
        override val name: String,
        override val title: String,
        override val info: String,
        override val hidden: Boolean = false,
        val min: Int = 1,
        val max: Int = 6,
        val default: List<String>
    ) : ProSceneOption(ProSceneOptionType.ColorList, name, title, info, hidden)
}
