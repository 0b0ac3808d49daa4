package com.valtenia.android.controlcenter.feature.jsscenes

/** Default rainbow gradient, also the fallback for scenes without their own palette. */
private val DEFAULT_RAINBOW_COLORS =
    listOf(
        "#FF0000",
        "#FFA600",
        "#FFFF00",
        "#00FF00",
        "#0000FF",
        "#9500FF",
        "#FF8CFF",
    )

/** Default flow gradient — blue/cyan shades used by the JS flow scene. */
private val DEFAULT_FLOW_COLORS = listOf("#0000FF", "#0040FF", "#0080FF", "#00C0FF")

/** Default fusion gradient — the six-colour palette used by the JS fusion scene. */
private val DEFAULT_FUSION_COLORS = listOf("#FF0000", "#FFA500", "#FFFF00", "#008000", "#0000FF", "#4B0082")

/** Default glitch palette used by the JS glitch scene. */
private val DEFAULT_GLITCH_COLORS =
    listOf(
        "#AAFF33",
        "#C1FF05",
        "#FF05A8",
        "#19FF30",
        "#FF82FB",
        "#FF6BC4",
        "#42FFBA",
        "#7BFF42",
        "#5BFF03",
        "#8CFFF2",
        "#95FF1C",
        "#FF8FD6",
    )

/**
 * Returns a sensible default colour palette for a given [sceneId].
 *
 * Scenes without a dedicated palette fall back to the rainbow colours.
 */
fun getDefaultColors(sceneId: String = JS_SCENE_RAINBOW_ID): List<String> =
    when (sceneId) {
        // Only the flow, glitch and fusion ids get their own palette. Every other id falls through
        // to rainbow, including supported scenes such as comet and any unknown id. The match is on
        // the exact id string, so changing the prefix affects it too.
        JS_SCENE_FLOW_ID -> DEFAULT_FLOW_COLORS
        JS_SCENE_GLITCH_ID -> DEFAULT_GLITCH_COLORS
        JS_SCENE_FUSION_ID -> DEFAULT_FUSION_COLORS
        else -> DEFAULT_RAINBOW_COLORS
    }
