/*
 * Defines what ColorSettingsPresenter drives on screen: picker mode, the brightness slider's
 * track, thumb and progress, picker position, the chosen HSB color, the favorites list and
 * closing.
 */
package com.valtenia.android.controlcenter.ui.colorsettings

import com.valtenia.android.controlcenter.mvpbase.IView
import com.valtenia.android.controlcenter.views.ColorPickerView

interface ColorSettingsView: IView {
    fun changePickerType(type: ColorPickerView.ColorPickerType)
    fun updateBrightnessTrack(color: Int)
    fun updateBrightnessThumb(color: Int)
    fun updateBrightnessProgress(progress: Int)
    fun updateColorPicker(hsb: FloatArray)
    fun updateSelectedColor(hsb: FloatArray)
    fun updateFavorites(favorites: List<Int>)
    fun close()
}
