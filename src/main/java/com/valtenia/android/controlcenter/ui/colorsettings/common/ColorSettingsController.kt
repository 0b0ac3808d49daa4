/*
 * Connects the color settings views to ColorSettingsVM in both directions: user input on the
 * picker, the picker-type switch, the favorites strip and the brightness bar is forwarded to the
 * view model, and the view model's LiveData streams are applied back to those views. The
 * controller registers itself as a lifecycle observer on construction, and all wiring happens in
 * onCreate, with the views set up before the observers. Removing a favorite goes through
 * ColorSettingsDialogFactory, so the view model only hears about removals the user confirms.
 */
package com.valtenia.android.controlcenter.ui.colorsettings.common

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.SeekBar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.IncludeColorSettingsBinding
import com.valtenia.android.controlcenter.exception.BadFavoritesCountException
import com.valtenia.android.controlcenter.shared.ui.views.ColorPickerView
import com.valtenia.android.controlcenter.shared.ui.views.OnTooltipSeekBarChangeListener
import com.valtenia.android.controlcenter.shared.ui.views.util.setProgressDrawableOrientation
import com.valtenia.android.controlcenter.ui.faves.FavesView
import com.valtenia.android.controlcenter.utils.ResourceUtils
import timber.log.Timber

class ColorSettingsController(
        val viewModel: ColorSettingsVM,
        val binding: IncludeColorSettingsBinding,
        val dialogFactory: ColorSettingsDialogFactory,
        lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    /**
     * Registering here means onCreate runs as soon as the lifecycle reaches CREATED; a lifecycle
     * already past that point replays the event to the new observer.
     */
    init {
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        initViews(owner)
        initObservers(owner)
    }

    private fun initViews(owner: LifecycleOwner) {
        binding.apply {
            vColorPicker.setColorListener(object : ColorPickerView.IColorChangingListener {
                override fun onHSBColorChanged(hsbColor: FloatArray) {
                    viewModel.onGradientColorChanged(hsbColor)
                }
            })

            scPickerType.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onPickerTypeCheckChanged(isChecked)
            }

            vFaves.setFaveChangeListener(object : FavesView.IFaveChangeListener {
                override fun onAddFaveClicked() {
                    viewModel.onAddFaveClicked()
                }

                // Removal is only passed to the view model once the user taps remove in the
                // confirmation dialog; cancelling leaves the favorites untouched.
                override fun onRemoveFaveClicked(position: Int) {
                    dialogFactory.showRemoveFaveConfirmation {
                        viewModel.onRemoveFaveClicked(position)
                    }
                }

                override fun onFaveClicked(position: Int) {
                    viewModel.onFaveClicked(position)
                }

                override fun onFaveListOrderChanged(newFavoriteColors: List<Int>) {
                    viewModel.onFaveListOrderChanged(newFavoriteColors)
                }
            })

            // The brightness bar is limited to 3..100.
            sbBrightness.apply {
                minValue = 3
                maxValue = 100
                setProgressDrawableOrientation()
                setOnSeekBarChangeListener(object : OnTooltipSeekBarChangeListener(tvTooltipBrightnessValue) {
                    override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                        super.onProgressChanged(seekBar, value, fromUser)
                        // The tooltip text refreshes on every progress change, whether it came
                        // from the user or from code.
                        binding.tvTooltipBrightnessValue.text = ResourceUtils.getString(R.string.brightness, value)

                        // The fromUser check keeps progress set by updateBrightnessProgress from
                        // being sent back to the view model as a new brightness value.
                        if (fromUser) viewModel.onBrightnessChanged(value)
                    }
                })
            }

            // The switch is checked for every picker type except Color, so changes made inside the
            // picker keep the switch in step.
            vColorPicker.switchTypeLiveData.observe(owner, { type ->
                scPickerType.isChecked = type != ColorPickerView.ColorPickerType.Color
            })

            // Tapping either label ends the favorites' remove mode.
            tvHint.setOnClickListener {
                vFaves.finishRemoving()
            }

            tvFavorites.setOnClickListener {
                vFaves.finishRemoving()
            }
        }
    }

    /**
     * Each view model stream is observed with the owner from onCreate, so updates stop when that
     * owner is destroyed.
     */
    private fun initObservers(owner: LifecycleOwner) {
        viewModel.apply {
            changePickerType.observe(owner, this@ColorSettingsController::changePickerType)
            updateColorPicker.observe(owner, this@ColorSettingsController::updateColorPicker)
            updateFavorites.observe(owner, this@ColorSettingsController::updateFavorites)
            updateBrightnessTrack.observe(owner, this@ColorSettingsController::updateBrightnessTrack)
            updateBrightnessThumb.observe(owner, this@ColorSettingsController::updateBrightnessThumb)
            updateBrightnessProgress.observe(owner, this@ColorSettingsController::updateBrightnessProgress)
        }
    }

    private fun updateColorPicker(hsb: List<Float>) {
        // The update is posted to the picker's message queue rather than applied at once, so it
        // runs after any work already queued for that view.
        binding.vColorPicker.post {
            binding.vColorPicker.updateColor(hsb.toFloatArray())
        }
    }

    private fun changePickerType(type: ColorPickerView.ColorPickerType) {
        binding.vColorPicker.type = type
    }

    /**
     * A list that FavesView rejects with BadFavoritesCountException is logged as a warning rather
     * than crashing the screen.
     */
    private fun updateFavorites(favorites: List<Int>) {
        try {
            binding.vFaves.setFavoriteColors(favorites)
        } catch (ex: BadFavoritesCountException) {
            Timber.w(ex)
        }
    }

    // Brightness track is a gradient from black to the selected color
    private fun updateBrightnessTrack(color: Int) {
        (binding.sbBrightness.progressDrawable as? GradientDrawable)?.apply {
            colors = listOf(Color.BLACK, color).toIntArray()
        }
    }

    /**
     * The thumb is filled with the same color as the track's bright end; a thumb that is not a
     * GradientDrawable is left as it is.
     */
    private fun updateBrightnessThumb(color: Int) {
        (binding.sbBrightness.thumb as? GradientDrawable)?.setColor(color)
    }

    /**
     * Setting progress fires onProgressChanged with fromUser false, which updates the tooltip
     * without calling the view model again.
     */
    private fun updateBrightnessProgress(progress: Int) {
        binding.sbBrightness.progress = progress
    }
}
