/*
 * Extension helpers that return adjusted copies of a ControlModel. They step the light brightness
 * between a floor of 3 and a cap of 100 and the temperature between 143 and 344, and they add a
 * firmware-version check.
 */
@file:JvmName("ControlModelKt")

package com.valtenia.android.controlcenter.core.database.entity

/**
 * A step that would pass 100 snaps to 100: at 95 with a step of 10, the test 95 <= 90 fails and
 * the result is 100.
 */
fun ControlModel.increaseBrightnessFor(increaseStep: Float): ControlModel {
    return copy(
        light = light.copy(
            brightness = if (light.brightness <= 100 - increaseStep) light.brightness + increaseStep else 100f
        )
    )
}

/**
 * At 10 with a step of 10, the test 10 >= 13 fails, so the brightness drops to the floor of 3
 * instead of 0.
 */
fun ControlModel.decreaseBrightnessFor(decreaseStep: Float): ControlModel {
    return copy(
        light = light.copy(
            brightness = if (light.brightness >= 3 + decreaseStep) light.brightness - decreaseStep else 3f
        )
    )
}

/**
 * A null temperature is compared as 344, so with a positive step it becomes 344.
 */
fun ControlModel.increaseTemperature(increaseStep: Int): ControlModel {
    return copy(
        light = light.copy(
            temperature = if ((light.temperature ?: 344) <= 344 - increaseStep) light.temperature?.plus(increaseStep) else 344
        )
    )
}

fun ControlModel.decreaseTemperature(decreaseStep: Int): ControlModel {
    return copy(
        light = light.copy(
            temperature = if ((light.temperature ?: 143) >= 143 + decreaseStep) light.temperature?.minus(decreaseStep) else 143
        )
    )
}

val ControlModel.isShowPloSceneLoadingPopup: Boolean
    get() {
        val versionNumber = accessoryModel.firmwareVersion.split(".")
        val firstVersNum = versionNumber.getOrNull(0)?.toIntOrNull() ?: 0
        val secondVersNum = versionNumber.getOrNull(1)?.toIntOrNull() ?: 0
        val thirdVersNum = versionNumber.getOrNull(2)?.toIntOrNull() ?: 0
        val buildNumber = accessoryModel.firmwareBuildNumber
        // Missing or non-numeric parts count as 0. The result is true only for major version 0 or
        // lower, for 1.0.x with x at 0 or below, and for 1.0.1 with a build under 150. For
        // example, 1.0.1 build 149 gives true and 1.1.0 gives false.
        return when {
            firstVersNum > 1 -> {
                false
            }

            firstVersNum == 1 -> when {
                secondVersNum > 0 -> false
                thirdVersNum > 1 -> false
                thirdVersNum == 1 -> buildNumber < 150
                else -> true
            }

            else -> {
                true
            }
        }
    }
