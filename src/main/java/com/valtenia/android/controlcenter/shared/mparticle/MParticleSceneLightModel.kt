/*
 * Data class pairing a scene light's id and name with an element count.
 */
package com.valtenia.android.controlcenter.shared.mparticle

/**
 * numberOfSceneElements becomes 0 when omitted.
 */
data class MParticleSceneLightModel(
    val id: String,
    val name: String,
    val numberOfSceneElements: Int = 0
)
