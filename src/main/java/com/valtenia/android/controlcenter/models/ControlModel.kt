/*
 * Pairs an accessory with its light, plus optional battery info and a bypass flag, as one item of
 * the control list. Identity and hashCode follow the accessory alone, while contentEquals also
 * hashes the light. A changed brightness on the same accessory is therefore equal but not
 * content-equal.
 */
package com.valtenia.android.controlcenter.models

import java.util.Objects

class ControlModel(
    accessoryModel: AccessoryModel,
    light: Light
) : BaseModel() {

    var accessoryModel: AccessoryModel
    var light: Light
    var batteryInfoModel: BatteryInfoModel? = null
    /**
     * Declared nullable, but both constructors leave it non-null: false by default, or the value
     * passed in.
     */
    var isBypassActive: Boolean? = false

    init {
        this.accessoryModel = accessoryModel
        this.light = light
    }

    constructor(
        accessoryModel: AccessoryModel,
        light: Light,
        batteryInfoModel: BatteryInfoModel?,
        isBypassActive: Boolean
    ) : this(
        accessoryModel,
        light
    ) {
        this.batteryInfoModel = batteryInfoModel
        this.isBypassActive = isBypassActive
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ControlModel) return false
        return this.accessoryModel == other.accessoryModel
    }

    override fun contentEquals(model: BaseModel): Boolean {
        return model is ControlModel &&
            Objects.hash(model.light, model.accessoryModel) == Objects.hash(light, accessoryModel)
    }

    override fun hashCode(): Int {
        return accessoryModel.hashCode()
    }
}
