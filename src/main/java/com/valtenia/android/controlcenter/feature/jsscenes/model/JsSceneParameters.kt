package com.valtenia.android.controlcenter.feature.jsscenes.model

/** Metadata descriptor for a single parameter exposed by a JavaScript scene. */
data class JsSceneParameters(
    val name: String? = null,
    val title: String? = null,
    val type: String? = null,
    val hidden: Boolean? = null,
    val min: Int? = null,
    val max: Int? = null,
    val default: Any? = null,
    val unit: String? = null,
    val values: Any? = null,
    val info: String? = null,
    val hint: String? = null,
)
