/*
 * Pairs each transition speed with a string resource and a numeric value, and maps a number back
 * to the highest speed whose value it reaches.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit

import com.valtenia.android.controlcenter.R

enum class SpeedTransition(val title: Int, val protoValue: Int) {
    FAST(R.string.transition_speed_fast, 1),
    MEDIUM(R.string.transition_speed_medium, 1000),
    SLOW(R.string.transition_speed_slow, 5000),
    VERY_SLOW(R.string.transition_speed_very_slow, 10000);

    companion object {
        fun convertNumberToEnum(value: Int): SpeedTransition {
            // Thresholds are checked from largest down: 3000 gives MEDIUM, 20000 gives VERY_SLOW,
            // and anything below 1000, including 0 or negatives, gives FAST.
            return when {
                value >= VERY_SLOW.protoValue -> {
                    VERY_SLOW
                }
                value >= SLOW.protoValue -> {
                    SLOW
                }
                value >= MEDIUM.protoValue -> {
                    MEDIUM
                }
                else -> {
                    FAST
                }
            }
        }
    }
}
