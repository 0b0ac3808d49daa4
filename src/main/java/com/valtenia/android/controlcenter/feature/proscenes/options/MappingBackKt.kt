/*
 * Converts each ProSceneOption subtype back into a JsSceneParameters, the reverse of
 * toProSceneOption. Each branch copies only the fields its subtype carries and leaves the rest to
 * the JsSceneParameters defaults, and enum values are turned back into the number-text-to-label
 * shape.
 */
@file:JvmName("MappingBackKt")

package com.valtenia.android.controlcenter.feature.proscenes.options

import com.valtenia.android.controlcenter.feature.jsscenes.model.JsSceneParameters

/**
 * Удобная функция, позволяющая перевести ProSceneOption
 * в JsSceneParameters.
 */
fun ProSceneOption.toJsSceneParameter(): JsSceneParameters
{
    // The when is returned with no else branch, so the compiler requires a branch for every
    // subtype, and a new subtype must be added here.
    return when(this)
    {
        is ProSceneOption.ProSceneColorListOption -> this.run {
            JsSceneParameters(
                name = name,
                title = title,
                info = info,
                hidden = hidden,
                min = min,
                max = max,
                default = default,
            )
        }
        is ProSceneOption.ProSceneColorOption -> this.run {
            JsSceneParameters(
                name = name,
                title = title,
                info = info,
                hidden = hidden,
                default = default
            )
        }
        is ProSceneOption.ProSceneEnumOption -> this.run {
            JsSceneParameters(
                name = name,
                title = title,
                info = info,
                hidden = hidden,
                default = default,
                unit = unit,
                values = (values as Map<String, Int>).map {
                    // Swaps each label-to-number pair back, so "Slow" to 1 becomes "1" to "Slow",
                    // the shape toProSceneOption reads.
                    it.value.toString() to it.key
                }.toMap()
            )
        }
        is ProSceneOption.ProSceneHintOption -> this.run {
            JsSceneParameters(
                name = name,
                title = title,
                hidden = hidden
            )
        }
        is ProSceneOption.ProSceneIntegerOption -> this.run {
            JsSceneParameters(
                name = name,
                title = title,
                min = min,
                max = max,
                info = info,
                default = default,
                unit = unit,
                hidden = hidden
            )
        }
    }
}
