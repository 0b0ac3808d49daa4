/*
 * Builds the ProSceneOption that matches the type string of a JsSceneParameters and fills absent
 * fields with fixed fallbacks, so the built option holds no nulls in those fields. A type that the
 * when does not list yields null, so callers must handle a missing option.
 */
@file:JvmName("MappingKt")

package com.valtenia.android.controlcenter.feature.proscenes.options

import com.valtenia.android.controlcenter.feature.jsscenes.model.JsSceneParameters

/**
 * Удобная функция, позволяющая перевести JsSceneParameters
 * в ProSceneOption.
 */
fun JsSceneParameters.toProSceneOption(): ProSceneOption?
{
    // Выбор между всеми участниками sealed class ProSceneOption
    // и дальнейшее приведение JsSceneParameters к ним.
    return when(this.type)
    {
        "hint" -> {
            ProSceneOption.ProSceneHintOption(
                name = this.name ?: "",
                title = this.title ?: "",
                hidden = this.hidden ?: false
            )
        }
        "int" -> {
            // Missing bounds fall back to 0..100. The default goes through text and Double before
            // Int, so 42, "42" and 42.7 all become 42, and anything that can't be parsed becomes
            // 0.
            ProSceneOption.ProSceneIntegerOption(
                name = this.name ?: "",
                title = this.title ?: "",
                info = this.info ?: "",
                hidden = this.hidden ?: false,
                min = this.min ?: 0,
                max = this.max ?: 100,
                default = this.default.toString().toDoubleOrNull()?.toInt() ?: 0,
                unit = this.unit ?: ""
            )
        }
        "int_enum" -> {
            ProSceneOption.ProSceneEnumOption(
                name = this.name ?: "",
                title = this.title ?: "",
                info = this.info ?: "",
                hidden = this.hidden ?: false,
                values = (this.values as Map<String, String>).map {
                    // Keys must be integer text: "1" to "Slow" becomes "Slow" to 1, and a key that
                    // is not a number makes toInt throw. If two keys share a label, toMap keeps
                    // the last one.
                    it.value to it.key.toInt()
                }.toMap(),
                default = this.default.toString().toDoubleOrNull()?.toInt() ?: 0,
                unit = unit ?: ""
            )
        }
        "color" -> {
            ProSceneOption.ProSceneColorOption(
                name = this.name ?: "",
                title = this.title ?: "",
                info = this.info ?: "",
                hidden = this.hidden ?: false,
                default = this.default.toString()
            )
        }
        "color_list" -> {
            // Missing bounds fall back to 1..6, unlike the 0..100 used for int.
            ProSceneOption.ProSceneColorListOption(
                name = this.name ?: "",
                title = this.title ?: "",
                info = this.info ?: "",
                hidden = this.hidden ?: false,
                min = this.min ?: 1,
                max = this.max ?: 6,
                default = this.default as List<String>,
            )
        }
        else -> null
    }
}
