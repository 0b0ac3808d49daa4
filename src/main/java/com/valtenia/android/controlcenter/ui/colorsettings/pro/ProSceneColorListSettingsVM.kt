/*
 * Edits an ordered list of scene colors on top of the shared picker logic in ColorSettingsVM. For
 * a scene settings type, init copies the scene name, colors and selected index into LiveData and
 * loads the selected color into the picker. After that, each picker update that arrives through
 * setOrUpdateUiData overwrites the selected entry. Add, remove, reorder and the favorites hook
 * rewrite the list inside viewModelScope coroutines and move the selection through
 * onSceneColorClicked. onSaveSettings hands the final list to the callback carried by the scene
 * data.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.pro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.valtenia.android.controlcenter.extention.toHSV
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedColors
import com.valtenia.android.controlcenter.shared.ui.views.ColorPickerView
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsUseCase
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsVM
import com.valtenia.android.controlcenter.ui.colorsettings.model.ColorSettingsType
import com.valtenia.android.controlcenter.ui.colorsettings.scene.EditSceneColorsUseCase
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings
import javax.inject.Inject
import kotlinx.coroutines.launch

class ProSceneColorListSettingsVM @Inject constructor(
    colorSettingsUseCase: ColorSettingsUseCase,
    private val editSceneColorsUseCase: EditSceneColorsUseCase,
    savedStateHandle: SavedStateHandle
) : ColorSettingsVM(colorSettingsUseCase, savedStateHandle) {

    private val _sceneName = MutableLiveData<String>()
    val sceneName: LiveData<String> = _sceneName

    private val _sceneColors = MutableLiveData<List<Int>>()
    val sceneColors: LiveData<List<Int>> = _sceneColors

    /**
     * Index of the selected color in _sceneColors. It can keep an old value, because a selection
     * outside the list is ignored.
     */
    private val _position = MutableLiveData<Int>()
    val position: LiveData<Int> = _position

    private var sceneBrightness: Float = 1f

    init {
        if (colorSettingsType is ColorSettingsType.Scene) {
            initColorSettingsType(colorSettingsType)
        }
    }

    private fun initColorSettingsType(type: ColorSettingsType.Scene) {
        _sceneName.value = type.data.sceneName
        _sceneColors.value = type.data.colors
        _position.value = type.data.position
        // The picker is seeded only when the stored index points into the list. For example, with
        // position 3 and 3 colors, nothing is loaded into the picker.
        if (type.data.position < type.data.colors.size) {
            onColorUpdateFromAccessory(type.data.colors[type.data.position].toHSV())
        }
    }

    /**
     * Appends the picker's current resultColor and then selects it at the new last index. For
     * example, 2 colors become 3 and index 2 is selected.
     */
    fun onAddSceneColorClicked() {
        val newSceneColors = getSceneColorsMutableList()
        newSceneColors.add(resultColor)
        updatePreferenceSceneColors(newSceneColors)
        viewModelScope.launch {
            onSceneColorClicked(newSceneColors.size - 1)
        }
    }

    fun onRemoveSceneColorClicked(position: Int) {
        val currentSceneColors = getSceneColorsMutableList()
        currentSceneColors.removeAt(position)
        updatePreferenceSceneColors(currentSceneColors)

        // If no position has been set, this treats the selection as index 0.
        val selectedColorPosition = _position.value ?: 0
        viewModelScope.launch {
            // Keeps the same color selected where possible. With [A,B,C] and C selected at 2,
            // removing index 0 selects 1, which is still C. Removing the selected index 2 clamps
            // it to the new last index 1. If the list becomes empty, the chosen index 0 is
            // rejected by canSelectColorAtPosition.
            onSceneColorClicked(
                when {
                    position < selectedColorPosition -> (selectedColorPosition - 1).coerceAtLeast(0)
                    position == selectedColorPosition ->
                        selectedColorPosition
                            .coerceAtMost(currentSceneColors.size - 1)
                            .coerceAtLeast(0)
                    else -> selectedColorPosition
                }
            )
        }
    }

    fun onSceneColorListOrderChanged(newSceneColors: List<Int>) {
        updatePreferenceSceneColors(newSceneColors)
    }

    /**
     * The bounds check and the read are done inside the coroutine against the list as it is at
     * that moment. An out-of-range index leaves both the selection and the picker unchanged.
     */
    fun onSceneColorClicked(position: Int) {
        viewModelScope.launch {
            if (canSelectColorAtPosition(position)) {
                _position.value = position
                onSetColor(getSceneColorsByPosition(position))
            }
        }
    }

    /**
     * An index is valid only when a list exists and 0 <= position < size.
     */
    private fun canSelectColorAtPosition(position: Int): Boolean {
        val currentSceneColors = _sceneColors.value
        return currentSceneColors != null && position >= 0 && position < currentSceneColors.size
    }

    override fun onFavoritesLoaded() {
        // when adding a color, append the default color to the scene color list and select it
        val type = colorSettingsType
        // Only the two add variants append a color. For example, a scene with 3 colors gets the
        // default color at index 3, and index 3 is selected.
        if (type is ColorSettingsType.Scene &&
            (type.data is OpenSceneEditColorSettings.AddColor ||
                    type.data is OpenSceneEditColorSettings.AddProSceneColor)
        ) {
            val mutableEditSceneColors = type.data.colors.toMutableList()
            mutableEditSceneColors.add(getDefaultColor())
            updatePreferenceSceneColors(mutableEditSceneColors.toList())
            onSceneColorClicked(type.data.colors.size)
        }
    }

    override fun setOrUpdateUiData(
        gradientColor: Int?,
        resultColor: Int?,
        brightness: Int?,
        gradientHSBColor: FloatArray?,
        colorPickerType: ColorPickerView.ColorPickerType?
    ) {
        super.setOrUpdateUiData(
            gradientColor,
            resultColor,
            brightness,
            gradientHSBColor,
            colorPickerType
        )
        // Calls super first, then writes the picker's result color into the selected list entry,
        // so the list follows the picker.
        updateSceneColor(position.value, resultColor)
    }

    override fun sendUpdatedColor() {
        // For scene settings, nothing is forwarded here. The list leaves this ViewModel only
        // through onSaveSettings.
        if (colorSettingsType is ColorSettingsType.Scene) {
            viewModelScope.launch {
            }
        } else {
            super.sendUpdatedColor()
        }
    }

    private fun getDefaultColor(): Int {
        // first favorite color, or the predefined default blue
        return updateFavorites?.value?.firstOrNull() ?: PredefinedColors.defaultBlueColorRGB
    }

    /**
     * Returns a fresh copy, so callers can mutate it without changing the LiveData value in place.
     */
    private fun getSceneColorsMutableList(): MutableList<Int> =
        _sceneColors.value?.toMutableList() ?: mutableListOf()

    /**
     * Throws for an out-of-range index. onSceneColorClicked checks the bounds before it calls
     * this.
     */
    private fun getSceneColorsByPosition(position: Int): Int =
        getSceneColorsMutableList()[position]

    private fun updateSceneColor(position: Int?, newColor: Int?) {
        // Reads the list when the update runs, after the list updates queued before it, so a
        // pending list change (e.g. the colour appended once favourites load) is not overwritten.
        viewModelScope.launch {
            val mutableSceneColors = getSceneColorsMutableList()
            // Does nothing when the position or color is null, or when the position is at or past
            // the end of the list.
            if (position != null && position < mutableSceneColors.size && newColor != null) {
                mutableSceneColors[position] = newColor
                _sceneColors.value = mutableSceneColors
            }
        }
    }

    /**
     * Every list replacement goes through this method, including reorders that come from the UI.
     */
    private fun updatePreferenceSceneColors(newSceneColors: List<Int>) {
        viewModelScope.launch {
            _sceneColors.value = newSceneColors
        }
    }

    fun onSaveSettings() {
        viewModelScope.launch {
            // Does nothing when no list has been set yet.
            sceneColors.value?.let { onColorListSelected(it) }
        }
    }

    private fun onColorListSelected(sceneColors: List<Int>) {
        val type = colorSettingsType
        if (type is ColorSettingsType.Scene) {
            // Only AddProSceneColor and EditProSceneColorList carry a callback that receives the
            // list. Other scene kinds, such as AddColor, end here without delivering it.
            when (type.data) {
                is OpenSceneEditColorSettings.AddProSceneColor -> {
                    type.data.onColorListUpdated.invoke(sceneColors)
                }
                is OpenSceneEditColorSettings.EditProSceneColorList -> {
                    type.data.onColorListUpdated.invoke(sceneColors)
                }
                else -> {
                }
            }
        }
    }
}
