package com.valtenia.android.controlcenter.feature.jsscenes

/** Common root identifier for JavaScript scene presets. */
const val JS_SCENE_ID_PREFIX = "com.valtenia.cc.sc"

/** Default LED count for generated JSON scenes. */
const val DEFAULT_LED_COUNT = 120

/**
 * Every id is the shared prefix plus a suffix, for example "com.valtenia.cc.sc.comet". The rainbow
 * id ends in "rainbow-pro", not "rainbow". A new id must also be added to SUPPORTED_JS_SCENES to
 * be listed there.
 */
const val JS_SCENE_COMET_ID = "$JS_SCENE_ID_PREFIX.comet"
const val JS_SCENE_DYNAMIC_ID = "$JS_SCENE_ID_PREFIX.dynamic"
const val JS_SCENE_FLOW_ID = "$JS_SCENE_ID_PREFIX.flow"
const val JS_SCENE_FUSION_ID = "$JS_SCENE_ID_PREFIX.fusion"
const val JS_SCENE_GLITCH_ID = "$JS_SCENE_ID_PREFIX.glitch"
const val JS_SCENE_KALEIDOSCOPE_ID = "$JS_SCENE_ID_PREFIX.kaleidoscope"
const val JS_SCENE_PENDULUM_ID = "$JS_SCENE_ID_PREFIX.pendulum"
const val JS_SCENE_RAINBOW_ID = "$JS_SCENE_ID_PREFIX.rainbow-pro"
const val JS_SCENE_SIREN_ID = "$JS_SCENE_ID_PREFIX.siren"
const val JS_SCENE_SPECTRUM_ID = "$JS_SCENE_ID_PREFIX.spectrum"
const val JS_SCENE_STARGAZER_ID = "$JS_SCENE_ID_PREFIX.stargazer"
const val JS_SCENE_TRAILBLAZER_ID = "$JS_SCENE_ID_PREFIX.trailblazer"
const val JS_SCENE_TRICKLE_ID = "$JS_SCENE_ID_PREFIX.trickle"

/** Supported JavaScript preset identifiers. */
val SUPPORTED_JS_SCENES: List<String> = listOf(
    JS_SCENE_COMET_ID,
    JS_SCENE_DYNAMIC_ID,
    JS_SCENE_FLOW_ID,
    JS_SCENE_FUSION_ID,
    JS_SCENE_GLITCH_ID,
    JS_SCENE_KALEIDOSCOPE_ID,
    JS_SCENE_PENDULUM_ID,
    JS_SCENE_RAINBOW_ID,
    JS_SCENE_SIREN_ID,
    JS_SCENE_SPECTRUM_ID,
    JS_SCENE_STARGAZER_ID,
    JS_SCENE_TRAILBLAZER_ID,
    JS_SCENE_TRICKLE_ID,
)
