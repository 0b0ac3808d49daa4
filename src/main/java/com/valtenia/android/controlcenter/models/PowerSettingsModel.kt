/*
 * Holds one accessory's power-on light settings, filled field by field after the empty constructor
 * or copied from a LightsSettingsData plus a serial number. contentEquals counts two models as
 * matching when their hash codes agree, so hashCode decides which fields count.
 */
package com.valtenia.android.controlcenter.models

import com.valtenia.android.controlcenter.api.entitydata.LightsSettingsData
import java.io.Serializable
import java.util.Objects

class PowerSettingsModel : BaseModel, Serializable {
	var uid: Long = 0
	/**
	 * Only the second constructor sets this. With the empty constructor it must be assigned before
	 * hashCode or toString is called, because both read it.
	 */
	lateinit var accessorySN: String

	var powerOnSaturation: Float? = null
	var powerOnHue: Float? = null
	var powerOnTemperature: Int = 143
	var powerOnBrightness: Float ? = null
	/**
	 * Holds one of the companion constants, BEHAVIOR_LAST_USED or BEHAVIOR_DEFAULTS.
	 */
	var powerOnBehavior: Int = BEHAVIOR_LAST_USED
	var switchOnDurationMs: Int? = null
	var switchOffDurationMs: Int? = null
	var colorChangeDurationMs: Int? = null

	var batterySettingsModel: BatterySettingsModel ? = null

	constructor()

	constructor(lightsSettingsData: LightsSettingsData, serialNumber: String) {
		accessorySN = serialNumber
		powerOnSaturation = lightsSettingsData.powerOnSaturation
		powerOnTemperature = lightsSettingsData.powerOnTemperature
		powerOnHue = lightsSettingsData.powerOnHue
		powerOnBrightness = lightsSettingsData.powerOnBrightness
		// Throws if the source has no power-on behavior, because this field cannot be null.
		powerOnBehavior = lightsSettingsData.powerOnBehavior!!
		switchOnDurationMs = lightsSettingsData.switchOnDurationMs
		switchOffDurationMs = lightsSettingsData.switchOffDurationMs
		colorChangeDurationMs = lightsSettingsData.colorChangeDurationMs

		batterySettingsModel = lightsSettingsData.batterySettingsModel
	}

	override fun contentEquals(model: BaseModel): Boolean {
		return model is PowerSettingsModel && hashCode() == model.hashCode()
	}

	/**
	 * uid and the switch-on and switch-off durations are not hashed, so two models that differ
	 * only in those fields still match in contentEquals.
	 */
	override fun hashCode(): Int {
		return Objects.hash(
			accessorySN,
			powerOnBehavior,
			powerOnBrightness,
			powerOnHue,
			powerOnSaturation,
			powerOnTemperature,
			colorChangeDurationMs,
			batterySettingsModel
		)
	}

	override fun toString(): String {
		return "LightSettings == " +
				"serialnumber = ".plus(accessorySN).plus("; ") +
				"power on behavior = ".plus(powerOnBehavior).plus("; ") +
				"powerOnBrightness = ".plus(powerOnBrightness).plus("; ") +
				"powerOnTemperature = ".plus(powerOnTemperature).plus("; ") +
				"powerOnHue = ".plus(powerOnHue).plus("; ") +
				"powerOnSaturation = ".plus(powerOnSaturation).plus(";").plus(";").plus(";")
	}

	companion object {
		const val BEHAVIOR_LAST_USED = 1
		const val BEHAVIOR_DEFAULTS = 2
	}
}
