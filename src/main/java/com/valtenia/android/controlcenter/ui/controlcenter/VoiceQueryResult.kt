/*
 * Represents the outcome of a voice query. Success carries the updated controls. Both out-of-range
 * cases carry a message string resource in text. Unknown leaves text null.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import androidx.annotation.StringRes
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.ControlModel

sealed class VoiceQueryResult(@StringRes val text: Int? = null) {
    data class Success(val updatedList: List<ControlModel>): VoiceQueryResult()
    object TemperatureOutOfRange : VoiceQueryResult(
        R.string.temperature_value_is_null_or_out_of_range
    )
    object BrightnessOutOfRange : VoiceQueryResult(
        R.string.brightness_value_is_null_or_out_of_range
    )
    object Unknown : VoiceQueryResult()
}
