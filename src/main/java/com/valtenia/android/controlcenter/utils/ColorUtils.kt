/*
 * Converts the light colors stored on ControlModel and PowerSettingsModel to and from Android's
 * color forms. The models keep hue in degrees and saturation and brightness on a 0–100 scale,
 * while views use packed ARGB ints or HSV arrays with 0–1 components. Setters multiply by 100 and
 * getters divide by 100. Getters log and return null when a required component is null. The "Full"
 * variants force the HSV value to 1, so the color shows at maximum brightness whatever brightness
 * is stored. Scene variants turn each scene element or pro-scene option into one color, and return
 * an empty list when there is no scene.
 */
package com.valtenia.android.controlcenter.utils

import android.graphics.Color
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import com.valtenia.android.controlcenter.core.database.entity.pro.asProScene
import com.valtenia.android.controlcenter.exception.NullControlModelColorException
import com.valtenia.android.controlcenter.exception.NullPowerSettingsColorException
import com.valtenia.android.controlcenter.extention.toFullSceneColors
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor
import com.valtenia.android.controlcenter.ui.proscenes.addDefaultColorsIfEmpty
import com.valtenia.android.controlcenter.ui.proscenes.toSceneColors
import timber.log.Timber

/**
 * The alpha channel is dropped. Pure red 0xFFFF0000 becomes hue 0, saturation 100, brightness 100.
 * The type is chosen from the receiver's temperature before this copy clears it: TBType if a
 * temperature was set, otherwise HSBType.
 */
fun ControlModel.setAccessoryLightFromViewColor(color: Int): ControlModel {
    val hsvColor = FloatArray(3)
    Color.colorToHSV(color, hsvColor)
    return copy(
        light = light.copy(
            hue = hsvColor[0],
            saturation = hsvColor[1] * 100f,
            brightness = hsvColor[2] * 100f,
            temperature = null,
            type = if (light.temperature == null) LightType.HSBType else LightType.TBType
        )
    )
}

/**
 * Same as the Int version, but it takes an HSV array with at least three 0–1 style components,
 * such as one returned by convertAccessoryLightToViewHSVColor.
 */
fun ControlModel.setAccessoryLightFromViewHSVColor(hsv: FloatArray): ControlModel =
    copy(
        light = light.copy(
            hue = hsv[0],
            saturation = hsv[1] * 100f,
            brightness = hsv[2] * 100f,
            temperature = null,
            type = if (light.temperature == null) LightType.HSBType else LightType.TBType
        )
    )

/**
 * Brightness is used without a null check, because only hue and saturation can throw. Hue 120,
 * saturation 50 and brightness 80 give HSVToColor(120, 0.5, 0.8), an opaque mid-dark green.
 */
fun ControlModel.convertAccessoryLightToViewColor(): Int? {
    try {
        val hue = light.hue ?: throw NullControlModelColorException()
        val saturation = light.saturation ?: throw NullControlModelColorException()
        val brightness = light.brightness

        return Color.HSVToColor(
            floatArrayOf(
                hue,
                saturation / 100f,
                brightness / 100f
            )
        )
    } catch (e: NullControlModelColorException) {
        Timber.w(e)
        return null
    }
}

/**
 * Each element has its own hue and saturation but shares the light's single brightness. A missing
 * sceneLight or element list gives an empty list.
 */
fun ControlModel.convertAccessoryLightToSceneColors(): List<Int> =
    light.sceneLight?.sceneElementList?.map {
        Color.HSVToColor(
            floatArrayOf(
                it.hue,
                it.saturation / 100f,
                light.brightness / 100f
            )
        )
    } ?: emptyList()

fun ControlModel.convertAccessoryLightToViewHSVColor(): FloatArray? {
    try {
        val hsvColor = FloatArray(3)
        hsvColor[0] = light.hue ?: throw NullControlModelColorException()
        hsvColor[1] = (light.saturation ?: throw NullControlModelColorException()) / 100f
        hsvColor[2] = light.brightness / 100f
        return hsvColor
    } catch (e: NullControlModelColorException) {
        Timber.w(e)
        return null
    }
}

/**
 * Hue 120 with saturation 50 always yields HSVToColor(120, 0.5, 1), whatever the stored
 * brightness.
 */
fun ControlModel.convertAccessoryLightToFullViewColor(): Int? {
    try {
        val hue = light.hue ?: throw NullControlModelColorException()
        val saturation = light.saturation ?: throw NullControlModelColorException()

        return Color.HSVToColor(
            floatArrayOf(
                hue,
                saturation / 100f,
                1f
            )
        )
    } catch (e: NullControlModelColorException) {
        Timber.w(e)
        return null
    }
}

fun ControlModel.convertAccessoryLightToFullSceneColors(): List<Int> =
    light.sceneLight?.sceneElementList?.map {
        Color.HSVToColor(
            floatArrayOf(
                it.hue,
                it.saturation / 100f,
                1f
            )
        )
    } ?: emptyList()

fun ControlModel.convertProSceneToFullSceneColors(): List<Int> =
    convertProSceneToColors(isFull = true)

fun ControlModel.convertProSceneToSceneColors(): List<Int> =
    convertProSceneToColors(isFull = false)

/**
 * Any null link in the chain, from sceneLight down to the converted scene, gives an empty list.
 * isFull is passed on unchanged to toFullSceneColors.
 */
private fun ControlModel.convertProSceneToColors(isFull: Boolean): List<Int> {
    val scene = light.sceneLight?.proSceneData?.proScene?.asProScene()
    // Colors of all options together, with the template's defaults when there are none
    val sceneColors: List<SceneColor>? = scene?.options
        ?.flatMap { it.toSceneColors() }
        ?.addDefaultColorsIfEmpty(scene.templateId)
    return sceneColors?.toFullSceneColors(isFull) ?: emptyList()
}

/**
 * Only the power-on color fields change. Unlike the ControlModel setters, there is no type or
 * temperature to update here.
 */
fun PowerSettingsModel.setPowerSettingsColorFromViewHSVColor(hsv: FloatArray): PowerSettingsModel =
    copy(
        powerOnHue = hsv[0],
        powerOnSaturation = hsv[1] * 100f,
        powerOnBrightness = hsv[2] * 100f,
    )

/**
 * Unlike the ControlModel getters, brightness is also required here. Any one of the three
 * components being null gives null.
 */
fun PowerSettingsModel.convertPowerSettingsColorToViewColor(): Int? {
    try {
        return Color.HSVToColor(
            floatArrayOf(
                powerOnHue ?: throw NullPowerSettingsColorException(),
                (powerOnSaturation ?: throw NullPowerSettingsColorException()) / 100f,
                (powerOnBrightness ?: throw NullPowerSettingsColorException()) / 100f
            )
        )
    } catch (e: NullPowerSettingsColorException) {
        Timber.w(e)
        return null
    }
}

fun PowerSettingsModel.convertPowerSettingsColorToViewHSVColor(): FloatArray? {
    try {
        val hsvColor = FloatArray(3)
        hsvColor[0] = powerOnHue ?: throw NullPowerSettingsColorException()
        hsvColor[1] = (powerOnSaturation ?: throw NullPowerSettingsColorException()) / 100f
        hsvColor[2] = (powerOnBrightness ?: throw NullPowerSettingsColorException()) / 100f
        return hsvColor
    } catch (e: NullPowerSettingsColorException) {
        Timber.w(e)
        return null
    }
}

fun PowerSettingsModel.convertPowerSettingsColorToFullViewColor(): Int? {
    try {
        return Color.HSVToColor(
            floatArrayOf(
                powerOnHue ?: throw NullPowerSettingsColorException(),
                (powerOnSaturation ?: throw NullPowerSettingsColorException()) / 100f,
                1f
            )
        )
    } catch (e: NullPowerSettingsColorException) {
        Timber.w(e)
        return null
    }
}

/**
 * maxBrightness must not be negative, because coerceIn throws on an empty range. With brightness
 * 128 and max 255, the ratio is about 0.502, so red 200 becomes 100 after truncation. The "* 100f
 * / 100f" leaves the ratio unchanged. Alpha is kept as is.
 */
fun Int.adjustBrightness(brightness: Int, maxBrightness: Int): Int {
    val keyBrightness = brightness.coerceIn(
        minimumValue = 0,
        maximumValue = maxBrightness
    ).toFloat() / maxBrightness.toFloat() * 100f / 100f

    val alpha = Color.alpha(this)
    val red = (Color.red(this) * keyBrightness).toInt()
    val green = (Color.green(this) * keyBrightness).toInt()
    val blue = (Color.blue(this) * keyBrightness).toInt()

    return Color.argb(alpha, red, green, blue)
}
