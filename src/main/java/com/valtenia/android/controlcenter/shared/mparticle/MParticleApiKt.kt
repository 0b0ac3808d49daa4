/*
 * Declares the public mParticle debounce constant, set to 500L.
 */
package com.valtenia.android.controlcenter.shared.mparticle

const val MPARTICLE_EVENT_DEBOUNCE = 500L
