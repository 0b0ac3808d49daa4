/*
 * Value type for a light's state: only brightness is required alongside serial and on flag, while
 * the remaining readings may be null.
 */
package com.valtenia.android.controlcenter.shared.mparticle

/**
 * The suppression silences the long-parameter-list lint check for these eight properties.
 */
@Suppress("LongParameterList")
data class MParticleLightModel(
    val accessorySN: String,
    val on: Boolean,
    val brightness: Float,
    val duration: Int?,
    val temperature: Int?,
    val hue: Float?,
    val saturation: Float?,
    val sceneLight: MParticleSceneLightModel?
)
