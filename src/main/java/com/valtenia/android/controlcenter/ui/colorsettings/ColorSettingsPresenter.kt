/*
 * Keeps a color picker's state as a hue/saturation gradient color plus a separate brightness, and
 * pushes derived colors to the view when the user, the accessory or a favorite changes them. The
 * color shown on screen combines the gradient's hue and saturation with the brightness field.
 * Favorites are kept per accessory serial number in PrefManager. initAccessorySerialNumber must
 * run before favorites are loaded or saved; edits made before that stay in memory only. A
 * ControlNotFoundException raised while applying a color closes the screen.
 */
package com.valtenia.android.controlcenter.ui.colorsettings

import android.graphics.Color
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.exception.BadFavoritesCountException
import com.valtenia.android.controlcenter.exception.ControlNotFoundException
import com.valtenia.android.controlcenter.models.FavoritesModel
import com.valtenia.android.controlcenter.mvpbase.BasePresenter
import com.valtenia.android.controlcenter.views.ColorPickerView
import timber.log.Timber

/**
 * Index of the brightness (value) component in an Android HSV array.
 */
private const val BRIGHTNESS_INDEX = 2

class ColorSettingsPresenter(
    val colorSettingsType: ColorSettingsType,
    view: ColorSettingsView
): BasePresenter<ColorSettingsView>(view) {

    private var accessorySerialNumber: String? = null
    /**
     * Hue, saturation and brightness as placed on the picker; only hue and saturation reach the
     * final color.
     */
    private var gradientHSBColor = floatArrayOf(0f, 0f, 0f)
    /**
     * Brightness in 0..1, kept apart from the picker so the slider can change it on its own.
     */
    private var brightness: Float = 1f
    private var favorites: MutableList<Int> = mutableListOf()

    /**
     * Gradient color at the picker's own brightness, used to paint the slider track; it starts
     * black because all three components are zero.
     */
    private val gradientColor: Int
        get() = Color.HSVToColor(gradientHSBColor)

    /**
     * Picker hue and saturation with the slider brightness, e.g. gradient (200, 0.8, 1) and
     * brightness 0.4 give (200, 0.8, 0.4).
     */
    private val resultHSBColor: FloatArray
        get() = floatArrayOf(gradientHSBColor[0], gradientHSBColor[1], brightness)

    private val resultColor: Int
        get() = Color.HSVToColor(resultHSBColor)

    override fun onStart() {
        super.onStart()
        view.updateFavorites(favorites)
        updateUIColor()
    }

    /* User Events */

    fun onDoneClicked() {
        view.close()
    }

    fun onPickerTypeCheckChanged(isChecked: Boolean) {
        val type = if (isChecked) {
            ColorPickerView.ColorPickerType.White
        } else {
            ColorPickerView.ColorPickerType.Color
        }
        view.changePickerType(type)
    }

    fun onGradientColorChanged(hsbColor: FloatArray) {
        // Copied so later writes to the caller's array don't change the presenter's state.
        gradientHSBColor = hsbColor.copyOf()
        view.updateBrightnessTrack(gradientColor)
        view.updateBrightnessThumb(resultColor)
        // A ControlNotFoundException from applying the color is logged and closes the screen.
        try {
            view.updateSelectedColor(resultHSBColor)
        } catch (e: ControlNotFoundException) {
            Timber.e(e)
            view.close()
        }
    }

    fun onColorUpdateFromAccessory(hsbColor: FloatArray) {
        // An accessory color (120, 1, 0.5) becomes gradient (120, 1, 1) with brightness 0.5, and
        // the slider progress is set to 50.
        brightness = hsbColor[BRIGHTNESS_INDEX]
        gradientHSBColor = floatArrayOf(hsbColor[0], hsbColor[1], 1f)
        updateUIColor()
    }

    fun onBrightnessChanged(progress: Int) {
        // Slider progress is a percent, so 75 becomes 0.75; the track is left as is because hue
        // and saturation did not change.
        brightness = progress / 100f
        view.updateBrightnessThumb(resultColor)
        try {
            view.updateSelectedColor(resultHSBColor)
        } catch (e: ControlNotFoundException) {
            Timber.e(e)
            view.close()
        }
    }

    @Throws(BadFavoritesCountException::class)
    fun onAddFaveClicked() {
        // At most six favorites are allowed; adding a seventh throws and stores nothing.
        if (favorites.size == 6) {
            throw BadFavoritesCountException()
        }
        favorites.add(resultColor)
        updatePreferenceFavorites()
        view.updateFavorites(favorites)
    }

    fun onRemoveFaveClicked(position: Int) {
        // removeAt throws IndexOutOfBoundsException for a position outside the list.
        favorites.removeAt(position)
        updatePreferenceFavorites()
        view.updateFavorites(favorites)
    }

    fun onFaveListOrderChanged(newFavoriteColors: List<Int>) {
        // Replaced in place so the order the view gives is the order that gets persisted.
        favorites.clear()
        favorites.addAll(newFavoriteColors)
        updatePreferenceFavorites()
        view.updateFavorites(favorites)
    }

    fun onFaveClicked(position: Int) {
        val hsv = floatArrayOf(0f,0f,0f)
        // Splits the stored ARGB favorite back into HSV and then sets state the same way an
        // accessory color does.
        Color.colorToHSV(favorites[position], hsv)
        brightness = hsv[BRIGHTNESS_INDEX]
        gradientHSBColor = floatArrayOf(hsv[0], hsv[1], 1f)
        updateUIColor()
        try {
            view.updateSelectedColor(resultHSBColor)
        } catch (e: ControlNotFoundException) {
            Timber.e(e)
            view.close()
        }
    }

    /* Business logic methods */

    fun initAccessorySerialNumber(newAccessorySN: String) {
        // Only the first serial number is taken; later calls leave the favorites untouched.
        if (accessorySerialNumber == null) {
            accessorySerialNumber = newAccessorySN
            val fav = PrefManager.favorites.firstOrNull { it.accessorySerialNumber == accessorySerialNumber }
            // An accessory with no saved entry starts with an empty list.
            favorites = fav?.favorites?.toMutableList() ?: mutableListOf()
            view.updateFavorites(favorites)
        }
    }

    private fun updatePreferenceFavorites() {
        // Without a serial number nothing is saved.
        val accessorySN = accessorySerialNumber ?: return
        val currentFavorites = PrefManager.favorites.toMutableList()
        val favoritesModel = currentFavorites.find { it.accessorySerialNumber == accessorySN }
        if (favoritesModel != null) {
            // Removing and re-adding moves an existing entry to the end of the stored list.
            currentFavorites.remove(favoritesModel)
            favoritesModel.favorites = favorites
            currentFavorites.add(favoritesModel)
        } else {
            currentFavorites.add(FavoritesModel(accessorySN, favorites))
        }
        // Writes the whole list back, including the entries for other accessories.
        PrefManager.favorites = currentFavorites
    }

    private fun updateUIColor() {
        view.updateBrightnessTrack(gradientColor)
        view.updateBrightnessThumb(resultColor)
        // Brightness 0.4 gives progress 40; toInt truncates, so 0.456 gives 45.
        view.updateBrightnessProgress((brightness * 100).toInt())
        view.updateColorPicker(gradientHSBColor)
    }
}
