/*
 * Extension helpers on ControlModel that compare devices by display name, serial or RGB
 * capability, and count lights that are on. The update helpers return copies whose light is copied
 * too and tagged with a ReasonForChangeType naming the changed property. Callers must use the
 * returned model, because the receiver is left as it was.
 */
package com.valtenia.android.controlcenter.extention

import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.ReasonForChangeType
import com.valtenia.android.controlcenter.core.database.entity.getDisplayName
import com.valtenia.android.controlcenter.core.database.entity.isRGB

/**
 * A null name matches any device; otherwise the display name is compared ignoring case.
 */
fun ControlModel.isDeviceNameEquals(name: String?) = name?.let { accessoryModel.getDisplayName().equals(it, ignoreCase = true) } ?: true

fun ControlModel.isSameSerial(controlModel: ControlModel) = this.accessoryModel.serialNumber == controlModel.accessoryModel.serialNumber

fun ControlModel.isSameRgbGroup(controlModel: ControlModel) = this.accessoryModel.isRGB() == controlModel.accessoryModel.isRGB()

/**
 * Needs two or more lights on, so an empty or one-item list gives false.
 */
fun List<ControlModel>.hasAtLeastTwoLightsTurnedOn() = count { it.light.on } >= 2

/**
 * An empty list returns true, since all holds vacuously.
 */
fun List<ControlModel>.hasAllLightsTurnedOn() = all { it.light.on }

/**
 * reasonForChange is set on the copied light after copy, so it is not a constructor argument.
 */
fun ControlModel.updateBrightness(brightness: Int) =
    copy(light = light.copy(brightness = brightness.toFloat()).apply { reasonForChange = ReasonForChangeType.BRIGHTNESS })

fun ControlModel.updateTemperature(temperature: Int) =
    copy(light = light.copy(temperature = temperature).apply { reasonForChange = ReasonForChangeType.TEMPERATURE })

/**
 * With no state the power flag is toggled, so on becomes off; an explicit state is applied as
 * given.
 */
fun ControlModel.switchPowerState(state: Boolean? = null) =
    copy(light = light.copy(on = state ?: !light.on).apply { reasonForChange = ReasonForChangeType.ON_OFF })
