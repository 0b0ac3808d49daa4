/*
 * Holds the color state for picking one pro-scene color, on top of the shared color settings view
 * model. Only when the type is a Scene carrying EditProSceneColor data does it seed the picker
 * from that data's color at creation, and on Done convert the picked HSV back to a color int for
 * that data's onColorSelected callback.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.pro

import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsUseCase
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsVM
import com.valtenia.android.controlcenter.ui.colorsettings.model.ColorSettingsType
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings
import javax.inject.Inject
import kotlin.math.max

class ProSceneSingleColorSettingsVM @Inject constructor(
    useCase: ColorSettingsUseCase,
    savedStateHandle: SavedStateHandle
) : ColorSettingsVM(useCase, savedStateHandle) {

    init {
        if (colorSettingsType is ColorSettingsType.Scene &&
            (colorSettingsType as ColorSettingsType.Scene).data is OpenSceneEditColorSettings.EditProSceneColor
        ) {
            setInitialColor(
                (colorSettingsType as ColorSettingsType.Scene).data as OpenSceneEditColorSettings.EditProSceneColor
            )
            updateUIColor()
        }
    }

    private fun setInitialColor(data: OpenSceneEditColorSettings.EditProSceneColor) {
        val hsbColor = floatArrayOf(0f, 0f, 0f)
        // colorToHSV writes hue (0 to 360), then saturation and value (0 to 1), and ignores alpha;
        // pure red 0xFFFF0000 gives [0, 1, 1].
        Color.colorToHSV(data.color, hsbColor)
        gradientHSBColor = hsbColor
    }

    override fun onDoneClicked() {
        super.onDoneClicked()
        onColorSelected()
    }

    private fun onColorSelected() {
        if (colorSettingsType is ColorSettingsType.Scene &&
            (colorSettingsType as ColorSettingsType.Scene).data is OpenSceneEditColorSettings.EditProSceneColor
        ) {
            val data =
                (colorSettingsType as ColorSettingsType.Scene).data as OpenSceneEditColorSettings.EditProSceneColor
            // Brightness is kept at a minimum of 0.03 so the chosen color is never fully black
            val hex = Color.HSVToColor(
                floatArrayOf(
                    gradientHSBColor[0],
                    gradientHSBColor[1],
                    max(gradientHSBColor[2], 0.03f)
                )
            )
            data.onColorSelected.invoke(hex)
        }
    }
}
