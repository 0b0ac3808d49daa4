/*
 * Turns a voice-assistant URI into a lighting command. The URI path picks the action, the "name"
 * query parameter picks the accessory, and for absolute adjustments the "value" parameter gives
 * the target. Each branch calls DeviceLightingManager and wraps the list it returns in
 * VoiceQueryResult.Success. Switch on and switch off return an empty list. A missing or
 * out-of-range value gives a dedicated out-of-range result, and an unmatched path gives Unknown.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import android.net.Uri
import com.valtenia.android.controlcenter.core.lighting.ChangeValueMode
import com.valtenia.android.controlcenter.core.lighting.DeviceLightingManager
import com.valtenia.android.controlcenter.utils.Constants
import com.valtenia.android.controlcenter.utils.asMirekValue
import javax.inject.Inject

private const val QUERY_PARAM_NAME = "name"
private const val QUERY_PARAM_VALUE = "value"

class ControlCenterHandleQueryHelper @Inject constructor(
    private val deviceLightingManager: DeviceLightingManager
) {

    /**
     * This is a suspend function because it awaits the manager calls. The when compares the whole
     * URI path with each AssistantPath value in turn.
     */
    suspend fun handleQuery(data: Uri): VoiceQueryResult = when (data.path) {

        AssistantPath.SWITCH_ON.path -> {
            // getQueryParameter returns null when "name" is absent, and the nullable name is
            // passed to the manager as it is.
            val accessoryName = data.getQueryParameter(QUERY_PARAM_NAME)
            deviceLightingManager.switchAccessoryLightState(accessoryName, true)
            VoiceQueryResult.Success(emptyList())
        }

        AssistantPath.SWITCH_OFF.path -> {
            val accessoryName = data.getQueryParameter(QUERY_PARAM_NAME)
            deviceLightingManager.switchAccessoryLightState(accessoryName, false)
            VoiceQueryResult.Success(emptyList())
        }

        AssistantPath.INCREASE_BRIGHTNESS.path -> {
            val accessoryName = data.getQueryParameter(QUERY_PARAM_NAME)
            val mode = ChangeValueMode.INCREASE
            VoiceQueryResult.Success(deviceLightingManager.changeBrightnessForDevice(accessoryName, mode))
        }

        AssistantPath.DECREASE_BRIGHTNESS.path -> {
            val accessoryName = data.getQueryParameter(QUERY_PARAM_NAME)
            val mode = ChangeValueMode.DECREASE
            VoiceQueryResult.Success(deviceLightingManager.changeBrightnessForDevice(accessoryName, mode))
        }

        AssistantPath.INCREASE_TEMPERATURE.path -> {
            val accessoryName = data.getQueryParameter(QUERY_PARAM_NAME)
            val mode = ChangeValueMode.INCREASE
            VoiceQueryResult.Success(deviceLightingManager.changeTemperatureForDevice(accessoryName, mode))
        }

        AssistantPath.DECREASE_TEMPERATURE.path -> {
            val accessoryName = data.getQueryParameter(QUERY_PARAM_NAME)
            val mode = ChangeValueMode.DECREASE
            VoiceQueryResult.Success(deviceLightingManager.changeTemperatureForDevice(accessoryName, mode))
        }

        AssistantPath.ADJUST_BRIGHTNESS.path -> {
            // Brightness is a float percentage.
            val value = data.getQueryParameter(QUERY_PARAM_VALUE)?.toFloat()
            // The bounds are inclusive: value=50 or value=3 passes, while value=2.9, value=101 or
            // no value at all gives BrightnessOutOfRange.
            if (value != null && value in 3.0f..100.0f) {
                VoiceQueryResult.Success(deviceLightingManager.adjustBrightnessForDevice(
                    data.getQueryParameter(QUERY_PARAM_NAME),
                    value
                ))
            } else {
                VoiceQueryResult.BrightnessOutOfRange
            }
        }

        AssistantPath.ADJUST_TEMPERATURE.path -> {
            // The integer from the query is converted by asMirekValue before the range check. The
            // Constants bounds therefore apply to the converted value, not to the raw query
            // number.
            val value = data.getQueryParameter(QUERY_PARAM_VALUE)?.toInt()?.asMirekValue()
            if (value != null && value in Constants.MIN_TEMPERATURE_VALUE..Constants.MAX_TEMPERATURE_VALUE) {
                VoiceQueryResult.Success(deviceLightingManager.adjustTemperatureForDevice(
                    data.getQueryParameter(QUERY_PARAM_NAME),
                    value
                ))
            } else {
                VoiceQueryResult.TemperatureOutOfRange
            }
        }

        else -> VoiceQueryResult.Unknown

    }
}
