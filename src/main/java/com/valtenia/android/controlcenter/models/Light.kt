/*
 * Room entity storing one accessory's light state, keyed by accessorySN. It can be built from
 * explicit fields, from raw values where on arrives as an Int, or from LightData through that raw
 * path. hashCode covers every stored field, and contentEquals compares those hashes.
 */
package com.valtenia.android.controlcenter.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.valtenia.android.controlcenter.api.entitydata.LightData
import java.io.Serializable
import java.util.Objects

@Entity
class Light: BaseModel, Serializable {

    @PrimaryKey
    lateinit var accessorySN: String
    var type: LightType = LightType.HSBType
    var on: Boolean = false
    var brightness: Float = 0f
    var duration: Int = 0
    var temperature: Int? = null
    var hue: Float? = null
    var saturation: Float? = null

    constructor(
        accessorySN: String,
        on: Boolean,
        brightness: Float,
        duration: Int,
        temperature: Int?,
        hue: Float?,
        saturation: Float?,
        type: LightType
    ): super() {
        this.accessorySN = accessorySN
        this.on = on
        this.brightness = brightness
        this.duration = duration
        this.temperature = temperature
        this.hue = hue
        this.saturation = saturation
        this.type = type
    }

    /**
     * on becomes true only for 1; any other int, such as 2, gives false. The type is inferred: a
     * non-null temperature selects TBType, otherwise HSBType, even when hue and saturation are
     * also set.
     */
    constructor(serialNumber: String, on: Int, hue: Float?, saturation: Float?, temperature: Int?, brightness: Float, duration: Int) : super() {
        this.accessorySN = serialNumber
        this.on = on == 1
        this.hue = hue
        this.saturation = saturation
        this.temperature = temperature
        this.brightness = brightness
        this.duration = duration

        if (this.temperature != null) {
            this.type = LightType.TBType
        } else {
            this.type = LightType.HSBType
        }
    }

    /**
     * Delegates to the raw constructor, so the Int-to-Boolean mapping and the type rule also apply
     * to LightData. Pass serialNumber to key the row to its accessory.
     */
    constructor(light: LightData, serialNumber: String = "") : this(
        serialNumber,
        light.on,
        light.hue,
        light.saturation,
        light.temperature,
        light.brightness,
        light.duration
    )

    override fun toString(): String {
        return "light = \n " +
                "serial" +
                " number = $accessorySN; on = $on; brightness = $brightness; temperature = $temperature"
    }

    override fun contentEquals(model: BaseModel): Boolean {
        return model is Light && model.hashCode() == this.hashCode()
    }

    override fun hashCode(): Int {
        return Objects.hash(accessorySN, on, brightness, duration, temperature, hue, saturation, type)
    }

    /**
     * Int codes are 0 for HSBType and 1 for TBType.
     */
    enum class LightType(val type: Int) {
        HSBType(0),
        TBType(1)
    }

}
