/*
 * Maps scene ids to script paths under the scenes asset folder and lists the shared scripts that
 * JsBridgeCreator loads before each scene script.
 */
@file:JvmName("JsModulesKt")

package com.valtenia.android.controlcenter.feature.jsscenes.proxy

/**
 * Example: "com.valtenia.cc.sc.flow" becomes "scenes/flow.js".
 */
fun String.sceneIdToAssetPath(): String {
    val assetName = sceneIdToAssetName(this)
    return "$ASSETS_SCENES_FOLDER/$assetName"
}

/**
 * Only the thirteen listed ids are accepted, and any other string throws IllegalArgumentException
 * with no message. Asset names need not match the id suffix: "com.valtenia.cc.sc.rainbow-pro"
 * gives "rainbow.js", so the resulting path is "scenes/rainbow.js".
 */
private fun sceneIdToAssetName(sceneId: String): String {
    return when (sceneId) {
        "com.valtenia.cc.sc.comet" -> "comet.js"
        "com.valtenia.cc.sc.dynamic" -> "dynamic.js"
        "com.valtenia.cc.sc.flow" -> "flow.js"
        "com.valtenia.cc.sc.fusion" -> "fusion.js"
        "com.valtenia.cc.sc.glitch" -> "glitch.js"
        "com.valtenia.cc.sc.kaleidoscope" -> "kaleidoscope.js"
        "com.valtenia.cc.sc.pendulum" -> "pendulum.js"
        "com.valtenia.cc.sc.rainbow-pro" -> "rainbow.js"
        "com.valtenia.cc.sc.siren" -> "siren.js"
        "com.valtenia.cc.sc.spectrum" -> "spectrum.js"
        "com.valtenia.cc.sc.stargazer" -> "stargazer.js"
        "com.valtenia.cc.sc.trailblazer" -> "trailblazer.js"
        "com.valtenia.cc.sc.trickle" -> "trickle.js"
        else -> throw IllegalArgumentException()
    }
}

private const val ASSETS_SCENES_FOLDER = "scenes"

/**
 * JsBridgeCreator evaluates these files in list order, before the scene script.
 */
val COMMON_JS_MODULES = listOf(
    "$ASSETS_SCENES_FOLDER/common.inc.js",
    "$ASSETS_SCENES_FOLDER/base64js.inc.js",
    "$ASSETS_SCENES_FOLDER/pako.min.inc.js"
)
