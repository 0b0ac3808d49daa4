package com.valtenia.android.controlcenter.ui.controlcenter

import android.graphics.Color
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.isProSceneSupport
import com.valtenia.android.controlcenter.core.database.entity.isRGB
import com.valtenia.android.controlcenter.core.database.entity.isSceneSupport
import com.valtenia.android.controlcenter.extention.isSameRgbGroup
import com.valtenia.android.controlcenter.extention.isSameSerial
import com.valtenia.android.controlcenter.shared.mparticle.customevent.MPCustomEventTemplate
import com.valtenia.android.controlcenter.shared.mparticle.customevent.MPCustomEventType
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem

/**
 * When controls are linked, a favourite color reaches every model in the same RGB group. Otherwise
 * it reaches only the model with the same serial.
 */
internal fun ControlModel.isNeedToUpdateFavouriteColor(
    controlModelToCompare: ControlModel,
    isLinkControls: Boolean,
): Boolean {
    return if (isLinkControls) {
        this.isSameRgbGroup(controlModelToCompare)
    } else {
        this.isSameSerial(controlModelToCompare)
    }
}

internal fun ControlModel.isNeedToUpdateScene(
    controlModelToCompare: ControlModel,
    isLinkControls: Boolean,
): Boolean {
    return if (isLinkControls) {
        // Linked scene updates apply to any pair where both accessories support scenes, whatever
        // their group or serial.
        this.accessoryModel.isSceneSupport() && controlModelToCompare.accessoryModel.isSceneSupport()
    } else {
        this.isSameSerial(controlModelToCompare)
    }
}

internal fun ControlModel.isNeedToUpdateProScene(
    controlModelToCompare: ControlModel,
    isLinkControls: Boolean,
): Boolean {
    return if (isLinkControls) {
        this.accessoryModel.isProSceneSupport() && controlModelToCompare.accessoryModel.isProSceneSupport()
    } else {
        this.isSameSerial(controlModelToCompare)
    }
}

internal fun ControlModel.isNeedToUpdateTemperature(
    controlModelToCompare: ControlModel,
    isLinkControls: Boolean,
): Boolean {
    return if (isLinkControls) {
        // The linked branch ignores the compared model, so every non-RGB accessory gets the
        // temperature.
        !this.accessoryModel.isRGB()
    } else {
        this.isSameSerial(controlModelToCompare)
    }
}

internal fun ControlModel.isNeedToUpdateBrightness(
    controlModelToCompare: ControlModel,
    isLinkControls: Boolean,
): Boolean {
    return if (isLinkControls) {
        this.isSameRgbGroup(controlModelToCompare)
    } else {
        this.isSameSerial(controlModelToCompare)
    }
}

internal fun ControlModel.isNeedToUpdatePowerState(
    controlModelToCompare: ControlModel,
    isLinkControls: Boolean,
): Boolean {
    return if (isLinkControls) {
        this.isSameRgbGroup(controlModelToCompare)
    } else {
        this.isSameSerial(controlModelToCompare)
    }
}

internal fun Light.isSceneSelected(sceneId: String): Boolean {
    // Non-scene lights never match. A null sceneLight never matches either, because sceneId is
    // non-null.
    return if (this.type == LightType.SceneType) this.sceneLight?.id == sceneId else false
}

internal fun Light.isColorSelected(color: Int): Boolean {
    // Only TBType and HSBType lights can match a color. Every other type returns false.
    if (type != LightType.TBType && type != LightType.HSBType) return false

    val hsv = floatArrayOf(0f, 0f, 0f)
    Color.colorToHSV(color, hsv)
    val chosenHue = hsv[0]
    // colorToHSV gives saturation and value in 0..1, so they are scaled by 100 before comparing.
    // For example, 0xFFFF0000 gives hue 0, saturation 100 and brightness 100.
    val chosenSaturation = hsv[1] * 100
    val chosenBrightness = hsv[2] * 100

    // All values are truncated by toInt, so 49.9 and 49.0 match. A null hue or saturation never
    // equals an Int, so the result is false.
    return this.hue?.toInt() == chosenHue.toInt() && this.saturation?.toInt() == chosenSaturation.toInt() && this.brightness.toInt() == chosenBrightness.toInt()
}

private fun ControlModelItem.isSameSerial(item: ControlModelItem): Boolean {
    return this.controlModel.accessoryModel.serialNumber == item.controlModel.accessoryModel.serialNumber
}

private fun ControlModelItem.isSameSerial(controlModel: ControlModel): Boolean {
    return this.controlModel.accessoryModel.serialNumber == controlModel.accessoryModel.serialNumber
}

internal fun ControlModelItem.asMPCustomEventTemplate(eventType: MPCustomEventType): MPCustomEventTemplate {
    return MPCustomEventTemplate(
        eventType, controlModel.accessoryModel.toMParticleModel(), controlModel.light.toMParticleModel()
    )
}
