/*
 * Defines three signal strength levels, declared in order from LOW to HIGH.
 */
package com.valtenia.android.controlcenter.shared.core.model

/**
 * Signal Strength
 */
enum class SignalStrength {
    LOW, MEDIUM, HIGH
}
