/*
 * A base view model for a color-picking screen. It keeps the current color as a
 * hue/saturation/brightness array and sends it both to the UI and to the target chosen by the
 * settings type read from saved state. For a light, the target is its control and linked controls;
 * for a power-on behavior, its model; in this class a scene sends nothing. User input rewrites the
 * array and merges partial values into one UiColorData, whose fields feed the separate LiveData
 * streams. Outgoing updates go through a throttle, and slider-facing fields through debounces.
 * Favorites are loaded per accessory serial number on creation and written back through the use
 * case after each edit.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.common

import android.graphics.Color

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import com.valtenia.android.controlcenter.extention.mapNotNullDistinctUntilChanged
import com.valtenia.android.controlcenter.shared.ui.base.BaseVM
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.shared.ui.views.ColorPickerView
import com.valtenia.android.controlcenter.ui.colorsettings.model.ColorSettingsType
import com.valtenia.android.controlcenter.ui.colorsettings.model.UiColorData
import com.valtenia.android.controlcenter.utils.convertAccessoryLightToViewHSVColor
import com.valtenia.android.controlcenter.utils.convertPowerSettingsColorToViewHSVColor
import com.valtenia.android.controlcenter.utils.setAccessoryLightFromViewHSVColor
import com.valtenia.android.controlcenter.utils.setPowerSettingsColorFromViewHSVColor
import com.valtenia.android.controlcenter.utils.throttle
import com.valtenia.android.controlcenter.utils.debounce

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class ColorSettingsVM(
    protected val useCase: ColorSettingsUseCase,
    protected val savedStateHandle: SavedStateHandle
) : BaseVM() {

    /**
     * The `!!` makes construction throw when the "arg_color_settings_type" entry is absent, and
     * every other member depends on this value.
     */
    protected val colorSettingsType: ColorSettingsType =
        savedStateHandle["arg_color_settings_type"]!!

    private val _uiColorData = MutableLiveData<UiColorData>()
    /**
     * Every stream below reads one field of the single shared UiColorData, so one
     * setOrUpdateUiData call can refresh several views at once.
     */
    val updateColorPicker: LiveData<List<Float>> = _uiColorData.mapNotNullDistinctUntilChanged {
        it.gradientHSBColorWithoutBrightness
    }
    val updateBrightnessTrack: LiveData<Int> = _uiColorData.mapNotNullDistinctUntilChanged {
        it.gradientColor
    }
    val updateBrightnessThumb: LiveData<Int> = _uiColorData.mapNotNullDistinctUntilChanged {
        it.resultColor
    }
    val updateBrightnessProgress: LiveData<Int> = _uiColorData.mapNotNullDistinctUntilChanged {
        it.brightness
    }
    val changePickerType: LiveData<ColorPickerView.ColorPickerType> = _uiColorData.mapNotNullDistinctUntilChanged {
        it.colorPickerType
    }
    private val _updateFavorites = MutableLiveData<List<Int>>()
    val updateFavorites: LiveData<List<Int>> = _updateFavorites

    private val _updateControl = MutableLiveData<ControlModel>()
    val updateControl: LiveData<ControlModel> = _updateControl

    private val _onPowerColorSelected = MutableLiveData<PowerSettingsModel>()
    val onPowerColorSelected: LiveData<PowerSettingsModel> = _onPowerColorSelected

    private val _close = MutableLiveData<Event<Unit>>()
    val close: LiveData<Event<Unit>> = _close

    // <Hue, Saturation, Brightness>
    protected var gradientHSBColor = floatArrayOf(0f, 0f, 0f)

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the throttle and
     * debounce properties below exist. The path it takes therefore must not reach sendUpdatedColor
     * or the debounced functions.
     */
    init {
        initColorSettingsType(colorSettingsType)
    }

    private val runUpdatingColorThrottle = throttle<Unit>(coroutineScope = viewModelScope) {
        sendUpdatedColorThrottle()
    }

    private val debounceGradientHSBColorUiData = debounce<FloatArray>(coroutineScope = viewModelScope) {
        setOrUpdateUiData(gradientHSBColor = it)
    }

    private val debounceBrightnessUiData = debounce<Int>(coroutineScope = viewModelScope) {
        setOrUpdateUiData(brightness = it)
    }

    /**
     * Scales brightness to the 0..100 slider range and truncates, so 0.456 becomes 45.
     */
    private val brightness get() = (gradientHSBColor.getBrightness() * 100).toInt()

    /**
     * Pins brightness at 1 so the picker shows the full-strength hue; for example, [120, 0.5, 0.2]
     * becomes [120, 0.5, 1].
     */
    private val gradientHSBColorWithoutBrightness get() =
        floatArrayOf(gradientHSBColor[0], gradientHSBColor[1], 1f)

    /**
     * The bright end of the brightness track, while resultColor below applies the real brightness
     * and colors the thumb.
     */
    private val gradientColor get() = Color.HSVToColor(gradientHSBColorWithoutBrightness)

    protected val resultColor get() = Color.HSVToColor(gradientHSBColor)

    /**
     * Used as the key under which favorites are read and stored, so each accessory has its own
     * list.
     */
    private val accessorySerialNumber: String
        get() = when (val type = colorSettingsType) {
            is ColorSettingsType.Light -> {
                type.data.controlModel.accessoryModel.serialNumber
            }
            is ColorSettingsType.PowerOnBehavior -> {
                type.data.accessorySN
            }
            is ColorSettingsType.Scene -> {
                type.args.serialNumber
            }
        }

    /**
     * Light and PowerOnBehavior seed the color from their model only when conversion gives
     * non-null. Otherwise, and always for Scene, the array stays at zeros. Favorites are requested
     * for every type.
     */
    private fun initColorSettingsType(type: ColorSettingsType) {
        when (type) {
            is ColorSettingsType.Light -> {
                type.data.controlModel.convertAccessoryLightToViewHSVColor()?.run { onColorUpdateFromAccessory(this) }
            }
            is ColorSettingsType.PowerOnBehavior -> {
                updatePowerSettingModel(type.data)
            }
            is ColorSettingsType.Scene -> { }
        }

        requestFavourites()
    }

    private fun updatePowerSettingModel(model: PowerSettingsModel) {
        model.convertPowerSettingsColorToViewHSVColor()?.run { onColorUpdateFromAccessory(this) }
    }

    /**
     * Every color change goes through the throttle helper, which decides when
     * sendUpdatedColorThrottle actually runs during fast drags.
     */
    protected open fun sendUpdatedColor() {
        runUpdatingColorThrottle(Unit)
    }

    protected open fun sendUpdatedColorThrottle() {
        // For Light, one updated ControlModel is published for the main control and then one per
        // linked control, all with the same HSB values.
        when (val type = colorSettingsType) {
            is ColorSettingsType.Light -> {
                val data = type.data
                sendUpdatedControl(data.controlModel, gradientHSBColor)

                data.linkedControls.forEach {
                    sendUpdatedControl(it, gradientHSBColor)
                }
            }
            is ColorSettingsType.PowerOnBehavior -> {
                type.data.setPowerSettingsColorFromViewHSVColor(gradientHSBColor).also {
                    // Converting the written model back re-seeds gradientHSBColor with what the
                    // model actually holds and refreshes the UI before the model is published.
                    updatePowerSettingModel(it)
                    _onPowerColorSelected.value = it
                }
            }
            is ColorSettingsType.Scene -> { }
        }
    }

    private fun sendUpdatedControl(controlModel: ControlModel, gradientHSBColor: FloatArray) {
        _updateControl.value = controlModel.setAccessoryLightFromViewHSVColor(gradientHSBColor)
    }

    /**
     * Pushes every UI field from the current array, so views shown again receive a complete state.
     */
    override fun onStart() {
        super.onStart()
        updateUIColor()
    }

    open fun onDoneClicked() {
        _close.value = Event(Unit)
    }

    fun onPickerTypeCheckChanged(isChecked: Boolean) {
        val type = if (isChecked) ColorPickerView.ColorPickerType.White else ColorPickerView.ColorPickerType.Color
        setOrUpdateUiData(colorPickerType = type)
    }

    fun onGradientColorChanged(hsbColor: FloatArray) {
        // Only hue and saturation come from the picker; the existing brightness is kept.
        gradientHSBColor = floatArrayOf(hsbColor[0], hsbColor[1], gradientHSBColor.getBrightness())
        // The track and thumb update at once, but the picker's own position is fed back only after
        // the debounce on the last line.
        setOrUpdateUiData(gradientColor = gradientColor, resultColor = resultColor)
        sendUpdatedColor()
        debounceGradientHSBColorUiData(gradientHSBColorWithoutBrightness)
    }

    protected fun onColorUpdateFromAccessory(hsbColor: FloatArray) {
        gradientHSBColor = hsbColor.clone()
        updateUIColor()
    }

    fun onBrightnessChanged(progress: Int) {
        // Progress from 0..100 becomes a 0..1 brightness; for example, 75 gives 0.75.
        gradientHSBColor = floatArrayOf(
            gradientHSBColor[0],
            gradientHSBColor[1],
            progress.toFloat() / 100f
        )

        setOrUpdateUiData(resultColor = resultColor)
        sendUpdatedColor()
        // Only the slider value is debounced; the result color and the outgoing update were
        // handled above.
        debounceBrightnessUiData(progress)
    }

    fun onAddFaveClicked() {
        val favoritesMutableList = getFavoritesMutableList()
        // Appends the current result color without checking for duplicates.
        favoritesMutableList.add(resultColor)
        updatePreferenceFavorites(favoritesMutableList)
    }

    fun onRemoveFaveClicked(position: Int) {
        val favoritesMutableList = getFavoritesMutableList()
        // A position outside the current list throws IndexOutOfBoundsException.
        favoritesMutableList.removeAt(position)
        updatePreferenceFavorites(favoritesMutableList)
    }

    fun onFaveListOrderChanged(newFavoriteColors: List<Int>) {
        updatePreferenceFavorites(newFavoriteColors)
    }

    fun onFaveClicked(position: Int) {
        // Indexes the current favorites list, so an out-of-range position throws.
        onSetColor(getFavoriteByPosition(position))
    }

    fun onSetColor(color: Int) {
        val hsb: FloatArray = floatArrayOf(0f, 0f, 0f)
        Color.colorToHSV(color, hsb)
        // colorToHSV fills the array in place, and copyOf(3) keeps it exactly three entries long.
        gradientHSBColor = hsb.clone().copyOf(3)

        updateUIColor()
        sendUpdatedColor()
    }

    private fun requestFavourites() {
        // Dispatched, not immediate: called from init, so onFavoritesLoaded must run after construction.
        viewModelScope.launch(Dispatchers.Main) {
            _updateFavorites.value = useCase.getFavouritesList(accessorySerialNumber)
            onFavoritesLoaded()
        }
    }

    protected open fun onFavoritesLoaded() { }

    private fun updatePreferenceFavorites(favorites: List<Int>) {
        // The LiveData is set before the use case call, so the UI shows the new list before it is
        // stored.
        viewModelScope.launch {
            _updateFavorites.value = favorites
            useCase.updatePreferenceFavorites(accessorySerialNumber, favorites)
        }
    }

    protected fun updateUIColor() {
        setOrUpdateUiData(
            gradientColor = gradientColor,
            resultColor = resultColor,
            brightness = brightness,
            gradientHSBColor = gradientHSBColorWithoutBrightness
        )
    }

    /**
     * Copies the list so edits do not change the one held by the LiveData; before favorites load,
     * it starts empty.
     */
    private fun getFavoritesMutableList() = updateFavorites.value?.toMutableList() ?: mutableListOf()

    private fun getFavoriteByPosition(position: Int) = getFavoritesMutableList()[position]

    protected open fun setOrUpdateUiData(
        gradientColor: Int? = null,
        resultColor: Int? = null,
        brightness: Int? = null,
        gradientHSBColor: FloatArray? = null,
        colorPickerType: ColorPickerView.ColorPickerType? = null
    ) {
        // Each null argument keeps the previous field, so onBrightnessChanged passing only
        // resultColor leaves the other fields alone. The first call creates UiColorData holding
        // just the passed fields. A field can never be reset to null through this method.
        _uiColorData.value = _uiColorData.value?.copy(
            gradientColor = gradientColor ?: _uiColorData.value?.gradientColor,
            resultColor = resultColor ?: _uiColorData.value?.resultColor,
            brightness = brightness ?: _uiColorData.value?.brightness,
            gradientHSBColorWithoutBrightness = gradientHSBColor?.toList() ?: _uiColorData.value?.gradientHSBColorWithoutBrightness,
            colorPickerType = colorPickerType ?: _uiColorData.value?.colorPickerType
        ) ?: UiColorData(
            gradientColor = gradientColor,
            resultColor = resultColor,
            brightness = brightness,
            gradientHSBColorWithoutBrightness = gradientHSBColor?.toList(),
            colorPickerType = colorPickerType
        )
    }
}
