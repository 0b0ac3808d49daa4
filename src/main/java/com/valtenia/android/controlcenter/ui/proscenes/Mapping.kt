/*
 * Converts stored pro scenes and their options into UI models for the list and edit screens. Each
 * option is mapped by its subtype. Its English title, and for enums and colors its value strings,
 * are swapped for localized resources when a known phrase matches exactly. Preview colors are
 * gathered from the defaults of the color and color-list options. They are replaced by the
 * template's default colors when fewer than two are found.
 */
package com.valtenia.android.controlcenter.ui.proscenes

import android.content.Context
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.feature.jsscenes.getDefaultColors
import com.valtenia.android.controlcenter.feature.proscenes.options.ProSceneOption
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScene
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor

/**
 * Builds the list model. Preview colors come from the color and color-list options and fall back
 * to the template's defaults when fewer than two are found. isSelected is always false here.
 */
fun ProScene.toUiData(serialNumber: String, context: Context) = ProSceneUiData(
    deviceSerialNumber = serialNumber,
    id = id,
    templateId = templateId,
    name = name,
    icon = icon,
    options = options.mapNotNull { it.toUiData(context) },
    colorList = options.flatMap { it.toSceneColors() }.addDefaultColorsIfEmpty(templateId),
    isSelected = false
)

/**
 * Builds the same option list as toUiData but computes no preview colors; options whose subtype
 * has no UI mapping are dropped by mapNotNull.
 */
fun ProScene.toEditUiData(serialNumber: String, context: Context) = EditProSceneUiData(
    deviceSerialNumber = serialNumber,
    id = id,
    templateId = templateId,
    name = name,
    icon = icon,
    options = options.mapNotNull { it.toUiData(context) }
)

/**
 * Matches the whole title exactly and case-sensitively: "Speed" maps to R.string.speed, while
 * "speed" or "Speed " matches nothing.
 */
private fun getTitleLocalized(title: String, context: Context): String {
    val id = when (title) {
        "Number of stars" -> R.string.pro_scene_number_of_stars
        "Duration" -> R.string.duration
        "Define up to 7 colors for your scene." -> R.string.pick_scene_color_description_7
        "Define up to 6 colors for your scene." -> R.string.pick_scene_color_description
        "Foreground" -> R.string.pro_scene_foreground_color
        "This scene uses random colors." -> R.string.pro_scene_uses_random_colors
        "Speed" -> R.string.speed
        "Transition" -> R.string.pro_scene_transition_type
        "Transition Speed" -> R.string.transition_speed
        "Background" -> R.string.pro_scene_background_color
        "This scene uses pre-defined colors." -> R.string.pro_scene_uses_predefined_colors
        "Direction" -> R.string.direction
        "Define 2 colors for your scene." -> R.string.pro_scene_define_two_colors
        "Colors" -> R.string.color_settings_color
        "Pulse Width" -> R.string.pulse_width
        else -> null
    }
    // An unmatched title is returned unchanged, so titles unknown to this table show in their
    // stored language.
    return id?.let { context.getString(it) } ?: title
}

private fun getValueLocalized(title: String, context: Context): String {
    val id = when (title) {
        "Medium" -> R.string.transition_speed_medium
        "Backwards" -> R.string.pro_scene_direction_backwards
        "Fast" -> R.string.transition_speed_fast
        "Slow" -> R.string.transition_speed_slow
        "Very Slow" -> R.string.transition_speed_very_slow
        "Forward" -> R.string.pro_scene_direction_forward
        else -> null
    }
    return id?.let { context.getString(it) } ?: title
}

/**
 * Only five option subtypes get a UI model; any other subtype yields null, which callers filter
 * out with mapNotNull.
 */
fun ProSceneOption.toUiData(context: Context): ProSceneOptionUiData? {
    return when (this) {
        is ProSceneOption.ProSceneHintOption -> {
            ProSceneOptionUiData.ProSceneHintOptionUiData(
                name = name,
                title = getTitleLocalized(title, context),
                hidden = hidden,
            )
        }
        is ProSceneOption.ProSceneIntegerOption -> {
            // Both value and default start as the stored default, so the editor opens on the saved
            // setting.
            ProSceneOptionUiData.ProSceneIntegerOptionUiData(
                name = name,
                title = getTitleLocalized(title, context),
                info = info,
                hidden = hidden,
                min = min,
                max = max,
                value = default,
                unit = unit,
                default = default,
            )
        }
        is ProSceneOption.ProSceneEnumOption -> {
            // Only the enum keys, which are the display labels, are localized and the values stay
            // as stored. With mapKeys, if two keys localize to the same label, the later entry
            // overwrites the earlier.
            ProSceneOptionUiData.ProSceneEnumOptionUiData(
                name = name,
                title = getTitleLocalized(title, context),
                info = info,
                hidden = hidden,
                values = values.toMap().mapKeys { getValueLocalized(it.key, context) },
                value = default,
                unit = unit,
                default = default,
            )
        }
        is ProSceneOption.ProSceneColorOption -> {
            // The color string goes through the value localizer, which only knows six words such
            // as "Fast" or "Forward", so any other string passes through unchanged.
            ProSceneOptionUiData.ProSceneColorOptionUiData(
                name = name,
                title = getTitleLocalized(title, context),
                info = info,
                hidden = hidden,
                value = getValueLocalized(default, context),
                default = getValueLocalized(default, context),
            )
        }
        is ProSceneOption.ProSceneColorListOption -> {
            // Each entry of the color list is passed through the same value localizer, one by one,
            // keeping the order and size of the stored list.
            ProSceneOptionUiData.ProSceneColorListOptionUiData(
                name = name,
                title = getTitleLocalized(title, context),
                info = info,
                hidden = hidden,
                min = min,
                max = max,
                value = default.toList().map { getValueLocalized(it, context) },
                default = default.toList().map { getValueLocalized(it, context) },
            )
        }
        else -> null
    }
}

/**
 * Reads the stored defaults rather than edited values: a color option gives one color, a list
 * gives one per entry, and an empty list or any other subtype gives none.
 */
fun ProSceneOption.toSceneColors(): List<SceneColor> {
    return when (this) {
        is ProSceneOption.ProSceneColorOption -> listOf(SceneColor.fromString(default))
        is ProSceneOption.ProSceneColorListOption -> default.map { SceneColor.fromString(it) }
        else -> emptyList()
    }
}

// Falls back to the scene's default colors when fewer than two colors are present.
fun List<SceneColor>?.addDefaultColorsIfEmpty(sceneId: String): List<SceneColor> =
    if (this.isNullOrEmpty() || this.size == 1) {
        // A scene whose only color source is a single color option yields a list of size 1, so
        // that color is discarded and the template defaults are used instead.
        getDefaultSceneColors(sceneId)
    } else {
        this
    }

/**
 * Looks up the default color strings for the given template id and parses each one with
 * SceneColor.fromString.
 */
private fun getDefaultSceneColors(sceneId: String): List<SceneColor> =
    getDefaultColors(sceneId).map { SceneColor.fromString(it) }
