/*
 * Backs the screen for editing a scene's list of colors, layered on the shared color-settings view
 * model. It keeps the scene name, the color list and the selected index in LiveData, plus a
 * brightness fraction loaded from the use case. Choosing an index loads that color into the picker
 * through onSetColor. Picker changes come back through setOrUpdateUiData and overwrite the color
 * at the selected index. Live previews go out scaled by scene brightness, and onSaveSettings
 * persists the whole list. List writes are launched on viewModelScope rather than assigned
 * directly.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.scene

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.valtenia.android.controlcenter.extention.multiplyBrightness
import com.valtenia.android.controlcenter.extention.toHSV
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedColors
import com.valtenia.android.controlcenter.shared.ui.views.ColorPickerView
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsUseCase
import com.valtenia.android.controlcenter.ui.colorsettings.common.ColorSettingsVM
import com.valtenia.android.controlcenter.ui.colorsettings.model.ColorSettingsType
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor
import com.valtenia.android.controlcenter.ui.scenes.edit.OpenSceneEditColorSettings
import javax.inject.Inject
import kotlinx.coroutines.launch

class SceneColorSettingsVM @Inject constructor(
    colorSettingsUseCase: ColorSettingsUseCase,
    private val editSceneColorsUseCase: EditSceneColorsUseCase,
    savedStateHandle: SavedStateHandle
) : ColorSettingsVM(
    colorSettingsUseCase, savedStateHandle
) {

    /**
     * Brightness as a fraction, loaded asynchronously during init and left at 0 until that load
     * finishes; it scales the preview color and is multiplied by 100 when saving.
     */
    private var sceneBrightness: Float = 0f

    private var mutableSceneName = MutableLiveData<String>()
    val sceneName: LiveData<String> = mutableSceneName

    private var mutableSceneColors = MutableLiveData<List<Int>>()
    val sceneColors: LiveData<List<Int>> = mutableSceneColors

    private var mutablePosition = MutableLiveData<Int>()
    val position: LiveData<Int> = mutablePosition

    override fun onFavoritesLoaded() {
        // Only AddColor entry data appends a slot, so with 3 existing colors a default color is
        // added at index 3 and that index is selected.
        val openAddSceneColor = (colorSettingsType as? ColorSettingsType.Scene)?.data as? OpenSceneEditColorSettings.AddColor
        if (openAddSceneColor != null) {
            val newColorsList = openAddSceneColor.colors.toMutableList()
            newColorsList.add(getDefaultColor())
            updatePreferenceSceneColors(newColorsList.toList())
            onSceneColorClicked(openAddSceneColor.colors.size)
        }
    }

    /**
     * Seeding runs only for the Scene settings type; other types leave the scene LiveData unset.
     */
    init {
        (colorSettingsType as? ColorSettingsType.Scene)?.let {
            initColorSettingsType(it)
        }
    }

    private fun initColorSettingsType(colorSettingsSceneType: ColorSettingsType.Scene) {
        val data = colorSettingsSceneType.data

        viewModelScope.launch {
            sceneBrightness = editSceneColorsUseCase.getSceneBrightness(colorSettingsSceneType.args)
        }

        mutableSceneName.value = data.sceneName
        mutableSceneColors.value = data.colors
        mutablePosition.value = data.position

        // The entry position can equal the list size, as in the add-color case, so the picker is
        // seeded only when that index exists.
        if (data.position < data.colors.size) {
            onColorUpdateFromAccessory(data.colors[data.position].toHSV())
        }
    }

    private fun getDefaultColor(): Int {
        // The first favorite is used if one is loaded; otherwise the predefined blue.
        return updateFavorites?.value?.firstOrNull()
            ?: PredefinedColors.defaultBlueColorRGB
    }

    private fun getSceneColorsMutableList(): MutableList<Int> {
        return mutableSceneColors.value?.toMutableList() ?: mutableListOf()
    }

    fun onSceneColorListOrderChanged(newSceneColors: List<Int>) {
        updatePreferenceSceneColors(newSceneColors)
    }

    fun onAddSceneColorClicked() {
        val sceneColors = getSceneColorsMutableList()
        // The color currently shown in the picker is appended and the new last index is selected.
        sceneColors.add(resultColor)
        updatePreferenceSceneColors(sceneColors)
        viewModelScope.launch {
            onSceneColorClicked(sceneColors.size - 1)
        }
    }

    fun onRemoveSceneColorClicked(position: Int) {
        val sceneColors = getSceneColorsMutableList()
        sceneColors.removeAt(position)
        updatePreferenceSceneColors(sceneColors)

        val selectedPosition = this.position.value ?: 0
        viewModelScope.launch {
            // The selection follows the removal; with 3 colors and index 2 selected, removing 0
            // selects 1, removing 2 selects min(2, 1) = 1, and removing a later index keeps 2.
            // Emptying the list yields 0, which canSelectColorAtPosition rejects.
            onSceneColorClicked(
                when {
                    position < selectedPosition -> (selectedPosition - 1).coerceAtLeast(0)
                    position == selectedPosition -> selectedPosition.coerceAtMost(sceneColors.size - 1).coerceAtLeast(0)
                    else -> selectedPosition
                }
            )
        }
    }

    fun onSceneColorClicked(position: Int) {
        viewModelScope.launch {
            // Indices outside the current list, including any index on an empty list, are ignored,
            // leaving both the selection and the picker unchanged.
            if (canSelectColorAtPosition(position)) {
                mutablePosition.value = position
                onSetColor(getSceneColorsByPosition(position))
            }
        }
    }

    private fun canSelectColorAtPosition(position: Int) =
        mutableSceneColors.value?.let { position in 0 until it.size } == true

    private fun getSceneColorsByPosition(position: Int) =
        getSceneColorsMutableList()[position]

    fun onSaveSettings() {
        viewModelScope.launch {
            // The cast assumes the Scene type; in any other mode it throws inside the coroutine.
            val args = (colorSettingsType as ColorSettingsType.Scene).args
            val sceneColorsList = getSceneColorsMutableList().map { SceneColor.fromInt(it) }
            // Brightness goes out as a percentage, so 0.5 becomes 50.
            editSceneColorsUseCase.updateSceneColors(args, sceneColorsList, sceneBrightness * 100f)
        }
    }

    override fun setOrUpdateUiData(
        gradientColor: Int?,
        resultColor: Int?,
        brightness: Int?,
        gradientHSBColor: FloatArray?,
        colorPickerType: ColorPickerView.ColorPickerType?,
    ) {
        // After the base state is updated, the new result color is written into the selected slot,
        // so the list tracks the picker.
        super.setOrUpdateUiData(gradientColor, resultColor, brightness, gradientHSBColor, colorPickerType)
        // May run before this class's properties are initialized
        updateSceneColor(position?.value, resultColor)
    }

    override fun sendUpdatedColor() {
        val sceneType = (colorSettingsType as? ColorSettingsType.Scene)
        if (sceneType != null) {
            viewModelScope.launch {
                // Scene previews send the picker color scaled by the scene brightness; other types
                // use the base behavior.
                editSceneColorsUseCase.updateSolidColor(
                    args = sceneType.args,
                    color = resultColor.multiplyBrightness(sceneBrightness)
                )
            }
        } else {
            super.sendUpdatedColor()
        }
    }

    private fun updateSceneColor(position: Int?, color: Int?) {
        val scenes = getSceneColorsMutableList()
        // A missing selection, an index past the end or a null color leaves the list untouched.
        if (position == null || position >= scenes.size || color == null) {
            return
        }

        scenes[position] = color
        updatePreferenceSceneColors(scenes)
    }

    private fun updatePreferenceSceneColors(colors: List<Int>) {
        // Both the add flow and picker edits store their new list through this one path.
        viewModelScope.launch {
            mutableSceneColors?.value = colors
        }
    }
}
