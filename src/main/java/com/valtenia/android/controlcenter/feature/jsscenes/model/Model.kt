package com.valtenia.android.controlcenter.feature.jsscenes.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * These are matched against JsSceneParameters.type. The enum type string is "int_enum", not
 * "enum".
 */
const val JS_SCENE_TYPE_ENUM = "int_enum"
const val JS_SCENE_TYPE_HINT = "hint"
const val JS_SCENE_TYPE_COLOR = "color"
const val JS_SCENE_TYPE_COLOR_LIST = "color_list"
const val JS_SCENE_TYPE_INTEGER = "int"

/** Converts a JSON string into a list of [JsSceneParameters] metadata entries. */
fun String.toJsSceneParameters(): List<JsSceneParameters> =
    Gson().fromJson(this, object : TypeToken<List<JsSceneParameters>>() {}.type)
