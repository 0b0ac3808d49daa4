/*
 * Converts list and edit UI models back into ProScene entities. Both scene converters share one
 * option mapping, in which each UI option's current value becomes the entity's default, so values
 * chosen on screen are stored as the new defaults. Option subtypes without a case map to null and
 * are dropped from the saved options.
 */
package com.valtenia.android.controlcenter.ui.proscenes

import com.valtenia.android.controlcenter.feature.proscenes.options.ProSceneOption
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScene

/**
 * The list model's colorList and isSelected are not carried into the entity; only the identifying
 * fields, name, icon and options are.
 */
fun ProSceneUiData.toEntity() = ProScene(
    id = id,
    templateId = templateId,
    name = name,
    icon = icon ?: "",
    options = options.mapNotNull { it.toEntity() },
)

fun EditProSceneUiData.toEntity() = ProScene(
    id = id,
    templateId = templateId,
    name = name,
    icon = icon ?: "",
    options = options.mapNotNull { it.toEntity() },
)

fun ProSceneOptionUiData.toEntity(): ProSceneOption? {
    return when (this) {
        is ProSceneOptionUiData.ProSceneHintOptionUiData -> {
            ProSceneOption.ProSceneHintOption(
                name = name,
                title = title,
                hidden = hidden,
            )
        }
        is ProSceneOptionUiData.ProSceneIntegerOptionUiData -> {
            // The UI model's separate default field is not read here; only value is written to the
            // entity's default.
            ProSceneOption.ProSceneIntegerOption(
                name = name,
                title = title,
                info = info,
                hidden = hidden,
                min = min,
                max = max,
                default = value,
                unit = unit,
            )
        }
        is ProSceneOptionUiData.ProSceneEnumOptionUiData -> {
            // The values map is copied with toMap, keeping whatever keys the UI model holds.
            ProSceneOption.ProSceneEnumOption(
                name = name,
                title = title,
                info = info,
                hidden = hidden,
                values = values.toMap(),
                default = value,
                unit = unit,
            )
        }
        is ProSceneOptionUiData.ProSceneColorOptionUiData -> {
            ProSceneOption.ProSceneColorOption(
                name = name,
                title = title,
                info = info,
                hidden = hidden,
                default = value,
            )
        }
        is ProSceneOptionUiData.ProSceneColorListOptionUiData -> {
            // toList gives the entity its own list, so later changes to the UI model's list do not
            // reach the saved entity.
            ProSceneOption.ProSceneColorListOption(
                name = name,
                title = title,
                info = info,
                hidden = hidden,
                min = min,
                max = max,
                default = value.toList(),
            )
        }
        else -> null
    }
}
