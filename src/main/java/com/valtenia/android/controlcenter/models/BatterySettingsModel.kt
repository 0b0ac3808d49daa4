/*
 * Battery settings model whose fields Gson maps from the JSON keys named in the SerializedName
 * annotations. Energy-saving and brightness-adjust settings are nested as inner classes. Each
 * level hashes its own fields, and contentEquals compares the top-level hashes, so nested values
 * feed into the comparison.
 */
package com.valtenia.android.controlcenter.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

class BatterySettingsModel : BaseModel, Serializable {

    @SerializedName(value = "bypass")
    var bypassBattery: Int = 0

    @SerializedName(value = "energySaving")
    var energySaving: EnergySaving? = null

    /**
     * The no-argument constructor leaves bypassBattery at 0 and energySaving null.
     */
    constructor() : super()

    constructor(bypassBattery: Int, energySaving: EnergySaving?) : super() {
        this.bypassBattery = bypassBattery
        this.energySaving = energySaving
    }

    /**
     * EnergySaving overrides hashCode from its fields. Two settings with the same content
     * hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(bypassBattery, energySaving)
    }

    override fun contentEquals(model: BaseModel): Boolean {
        return model is BatterySettingsModel && this.hashCode() == model.hashCode()
    }

    inner class EnergySaving : Serializable {

        @SerializedName(value = "adjustBrightness")
        var adjustBrightness: AdjustBrightness? = null

        @SerializedName(value = "enable")
        var enableEnergySavingMode: Int = 0

        /**
         * Starts at 15, and disableWifi starts at 1, until a value is assigned.
         */
        @SerializedName(value = "minimumBatteryLevel")
        var minimumBatteryLevel: Float = 15f

        @SerializedName(value = "disableWifi")
        var disableWifi: Int = 1

        override fun hashCode(): Int {
            return Objects.hash(adjustBrightness, enableEnergySavingMode, minimumBatteryLevel, disableWifi)
        }

        /**
         * Nested inside EnergySaving; its hash feeds into EnergySaving.hashCode and from there
         * into the outer model's hash.
         */
        inner class AdjustBrightness : Serializable {
            @SerializedName(value = "enable")
            var enableAdjustBrightness: Int = 0

            @SerializedName(value = "brightness")
            var brightnessLevel: Float = 10f

            override fun hashCode(): Int {
                return Objects.hash(enableAdjustBrightness, brightnessLevel)
            }
        }
    }
}
