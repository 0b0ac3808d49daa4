/*
 * Pairs an event type with the same optional accessory and light models that
 * MPCustomAttributes.Builder accepts.
 */
package com.valtenia.android.controlcenter.shared.mparticle.customevent

import com.valtenia.android.controlcenter.shared.mparticle.MParticleAccessoryModel
import com.valtenia.android.controlcenter.shared.mparticle.MParticleLightModel

data class MPCustomEventTemplate(
    val type: MPCustomEventType,
    val accessoryModel: MParticleAccessoryModel?,
    val light: MParticleLightModel?
)
