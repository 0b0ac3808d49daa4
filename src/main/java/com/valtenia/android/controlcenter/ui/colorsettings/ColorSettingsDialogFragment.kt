/*
 * A full-screen dialog lets the user pick a color either for a light control or for the power-on
 * behavior setting, depending on the type passed in its arguments. UI events from the picker, type
 * switch, favorites strip and brightness bar go to a presenter, which calls back through the
 * ColorSettingsView methods to redraw the picker, favorites and brightness bar. A selected color
 * is written into controlModel and every linked model, or into powerSettingsModel, and each
 * updated model is handed to the selection listener found at attach time. A model can be assigned
 * before or after the presenter exists: createPresenter seeds it from models already set, and the
 * property setters seed it afterwards.
 */
package com.valtenia.android.controlcenter.ui.colorsettings

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.exception.BadFavoritesCountException
import com.valtenia.android.controlcenter.exception.ControlNotFoundException
import com.valtenia.android.controlcenter.exception.PowerSettingsNotFoundException
import com.valtenia.android.controlcenter.models.ControlModel
import com.valtenia.android.controlcenter.models.PowerSettingsModel
import com.valtenia.android.controlcenter.ui.BasePresenterDialogFragment
import com.valtenia.android.controlcenter.ui.faves.FavesView
import com.valtenia.android.controlcenter.utils.convertAccessoryLightToViewHSVColor
import com.valtenia.android.controlcenter.utils.convertPowerSettingsColorToViewHSVColor
import com.valtenia.android.controlcenter.utils.setAccessoryLightFromViewHSVColor
import com.valtenia.android.controlcenter.utils.setPowerSettingsColorFromViewHSVColor
import com.valtenia.android.controlcenter.utils.isEdgeToEdgeEnabled
import com.valtenia.android.controlcenter.utils.setGestureNavigateMargin
import com.valtenia.android.controlcenter.utils.setProgressDrawableOrientation
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.views.ColorPickerView
import com.valtenia.android.controlcenter.views.ColorPickerView.ColorPickerType
import com.valtenia.android.controlcenter.views.OnTooltipSeekBarChangeListener
import com.valtenia.android.controlcenter.views.RangeSeekBar

import timber.log.Timber

/**
 * Acts both as the dialog and as the view the presenter drives, so each override below is called
 * by the presenter, not by the UI.
 */
class ColorSettingsDialogFragment :
    BasePresenterDialogFragment<ColorSettingsView, ColorSettingsPresenter>(),
    ColorSettingsView {

    companion object {
        private const val ARG_COLOR_SETTINGS_TYPE = "arg_color_settings_type"

        /**
         * The type travels as a Serializable argument so it is still there when the fragment is
         * re-created; onCreate reads it back into the lateinit field.
         */
        fun newInstance(type: ColorSettingsType): ColorSettingsDialogFragment {
            val fragment = ColorSettingsDialogFragment()
            val arguments = Bundle()
            arguments.putSerializable(ARG_COLOR_SETTINGS_TYPE, type)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Receives each model after its color has been written, and a notice when the screen is closed
     * by back press or by close().
     */
    interface IColorSelectionListener {
        fun onLightColorSelected(model: ControlModel)
        fun onPowerColorSelected(model: PowerSettingsModel)
        fun onCloseColorSettings()
    }

    private lateinit var colorSettingsType: ColorSettingsType

    private var colorListener: IColorSelectionListener? = null

    /**
     * The host activity wins over the parent fragment. If neither implements the interface,
     * colorListener stays null and every callback is silently dropped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IColorSelectionListener) {
            colorListener = context
        } else if (parentFragment is IColorSelectionListener) {
            colorListener = parentFragment as IColorSelectionListener?
        }
    }

    /**
     * colorSettingsType is lateinit, so reading it in createPresenter or updateSelectedColor
     * before this assignment would throw. Portrait is requested for as long as the dialog lives;
     * onDestroy resets it to unspecified.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            colorSettingsType = it.getSerializable(ARG_COLOR_SETTINGS_TYPE) as ColorSettingsType
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    /**
     * Subclassing Dialog lets a back press both dismiss (via super) and tell the listener the
     * screen closed. onPause later replaces these window animations with the exit-only style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                super.onBackPressed()
                colorListener?.onCloseColorSettings()
            }
        }
        dialog.window?.setWindowAnimations(R.style.ColorSettingsEnterExitAnimation)

        return dialog
    }

    override fun getTheme(): Int = R.style.ColorSettingsDialogFragmentStyle

    override fun getLayoutId(): Int = R.layout.fragment_color_settings

    /**
     * Only wires listeners here; every value shown is pushed later by the presenter through the
     * view methods.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ColorPickerView>(R.id.vColorPicker)
            .setColorListener(object : ColorPickerView.IColorChangingListener {
                override fun onHSBColorChanged(hsbColor: FloatArray) {
                    presenter.onGradientColorChanged(hsbColor)
                }
            })

        requireView().findViewById<TextView>(R.id.tvDone)
            .setOnClickListener { presenter.onDoneClicked() }
        requireView().findViewById<SwitchCompat>(R.id.scPickerType)
            .setOnCheckedChangeListener { _, isChecked ->
                presenter.onPickerTypeCheckChanged(isChecked)
            }
        requireView().findViewById<FavesView>(R.id.vFaves).setFaveChangeListener(object :
            FavesView.IFaveChangeListener {
            // A BadFavoritesCountException from the presenter is logged as a warning, and the add
            // is dropped without telling the user.
            override fun onAddFaveClicked() {
                try {
                    presenter.onAddFaveClicked()
                } catch (e: BadFavoritesCountException) {
                    Timber.w(e)
                }
            }

            // A new confirmation dialog is built on each request and stored in the field, so the
            // button lambdas, which read the field when clicked, dismiss the dialog of this
            // request. The position is captured now and passed on only when Remove is pressed.
            override fun onRemoveFaveClicked(position: Int) {
                // Ask for confirmation before removing a favorite
                val builder = AlertDialog.Builder(requireContext())

                val inflater = layoutInflater
                val dialogLayout = inflater.inflate(
                    R.layout.dialog_fragment_remove_fave_confirmation, null
                )
                builder.setView(dialogLayout)


                val cancel = dialogLayout.findViewById<Button>(R.id.cancel)
                val remove = dialogLayout.findViewById<Button>(R.id.remove)
                cancel.setOnClickListener {
                    faveRemoveConfirmationAlertDialog.dismiss()
                }
                remove.setOnClickListener {
                    faveRemoveConfirmationAlertDialog.dismiss()

                    // Update the list
                    presenter.onRemoveFaveClicked(position)
                }

                faveRemoveConfirmationAlertDialog = builder.create()
                faveRemoveConfirmationAlertDialog.show()

            }

            override fun onFaveClicked(position: Int) {
                presenter.onFaveClicked(position)
            }

            override fun onFaveListOrderChanged(newFavoriteColors: MutableList<Int>) {
                presenter.onFaveListOrderChanged(newFavoriteColors)
            }
        })

        // The limits 3 and 100 are set before the listener is attached, so setting them triggers
        // no presenter callback from this listener.
        val brightnessSeekBar = requireView().findViewById<RangeSeekBar>(R.id.sbBrightness)
        brightnessSeekBar.setMinValue(3)
        brightnessSeekBar.setMaxValue(100)
        setProgressDrawableOrientation(brightnessSeekBar)

        val brightnessValue = requireView().findViewById<TextView>(R.id.tv_tooltip_brightness_value)
        // Only user drags reach the presenter, so progress set through updateBrightnessProgress
        // refreshes the tooltip text without echoing back and starting a loop.
        brightnessSeekBar.setOnSeekBarChangeListener(
            object : OnTooltipSeekBarChangeListener(brightnessValue) {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    super.onProgressChanged(seekBar, progress, fromUser)
                    requireView().findViewById<TextView>(R.id.tv_tooltip_brightness_value).text =
                        ResourceUtils.getString(R.string.brightness, progress)

                    if (fromUser) {
                        presenter.onBrightnessChanged(progress)
                    }
                }
            })

        // The switch is checked for any picker type other than Color. A programmatic change of
        // isChecked also fires the listener set above, so the presenter is told about picker-type
        // changes that started inside the picker view.
        requireView().findViewById<ColorPickerView>(R.id.vColorPicker)
            .switchTypeLiveData.observe(viewLifecycleOwner,
                Observer<ColorPickerView.ColorPickerType> { colorPickerType ->
                    val scPickerType = requireView().findViewById<SwitchCompat>(R.id.scPickerType)
                    scPickerType.isChecked = colorPickerType != ColorPickerType.Color
                })

        // Tapping the hint or the favorites title ends the favorites remove mode.
        requireView().findViewById<TextView>(R.id.tvHint).setOnClickListener {
            requireView().findViewById<FavesView>(R.id.vFaves).finishRemoving()
        }

        requireView().findViewById<TextView>(R.id.tvFavorites).setOnClickListener {
            requireView().findViewById<FavesView>(R.id.vFaves).finishRemoving()
        }

        // The gesture margin needs the picker's layout. If layout is already done, it is applied
        // now; otherwise the listener waits for the first layout pass and removes itself, so it
        // runs once. In both cases it is applied only when isEdgeToEdgeEnabled returns a positive
        // value.
        val colorPickerView: ColorPickerView = requireView().findViewById(R.id.vColorPicker)
        if (ViewCompat.isLaidOut(colorPickerView) && !colorPickerView.isLayoutRequested) {
            if (isEdgeToEdgeEnabled(view) > 0)
                setGestureNavigateMargin(colorPickerView)
        } else {
            colorPickerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    if (isEdgeToEdgeEnabled(view) > 0) {
                        val colorPickerView: ColorPickerView =
                            requireView().findViewById(R.id.vColorPicker)
                        setGestureNavigateMargin(colorPickerView)
                    }
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen each time the fragment starts.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onPause() {
        super.onPause()
        // Switches the window animations so the dismissal plays the exit animation.
        dialog?.window?.setWindowAnimations(R.style.ColorSettingsExitAnimation)
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Seeds the new presenter from whichever model is already assigned. For Light, the serial
     * number is passed only when the color conversion gives a value. For PowerOnBehavior, the
     * serial number is passed even when it gives none. Any other type leaves the presenter
     * unseeded.
     */
    override fun createPresenter(): ColorSettingsPresenter {
        val colorSettingsPresenter = ColorSettingsPresenter(colorSettingsType, this)
        when (colorSettingsType) {
            ColorSettingsType.Light -> {
                controlModel?.let {
                    it.convertAccessoryLightToViewHSVColor()?.let { color ->
                        colorSettingsPresenter.onColorUpdateFromAccessory(
                            color
                        )
                        colorSettingsPresenter.initAccessorySerialNumber(it.accessoryModel.serialNumber)
                    }
                }
            }
            ColorSettingsType.PowerOnBehavior -> {
                powerSettingsModel?.let {
                    it.convertPowerSettingsColorToViewHSVColor()?.let { color ->
                        colorSettingsPresenter.onColorUpdateFromAccessory(
                            color
                        )
                    }
                    colorSettingsPresenter.initAccessorySerialNumber(it.accessorySN)
                }
            }
            else -> {
            }
        }
        return colorSettingsPresenter
    }

    override fun updateColorPicker(hsb: FloatArray) {
        // Posting defers the update until the view's queued work runs, and the picker is looked up
        // again inside the runnable.
        requireView().findViewById<ColorPickerView>(R.id.vColorPicker)?.post {
            requireView().findViewById<ColorPickerView>(R.id.vColorPicker)
                ?.updateColor(hsb)
        }
    }

    override fun changePickerType(type: ColorPickerType) {
        requireView().findViewById<ColorPickerView>(R.id.vColorPicker)
            .setType(type)
    }

    /**
     * For Light, the same HSB value is written into the main model and then into each linked
     * model, and each one is reported separately. For example, one main model and two linked
     * models give three onLightColorSelected calls. A missing main model throws
     * ControlNotFoundException; a missing power settings model throws
     * PowerSettingsNotFoundException.
     */
    @Throws(ControlNotFoundException::class)
    override fun updateSelectedColor(hsb: FloatArray) {
        when (colorSettingsType) {
            ColorSettingsType.Light -> {
                var controlModel = controlModel ?: throw ControlNotFoundException()
                updateControl(controlModel, hsb)

                linkedModels.forEach {
                    controlModel = it
                    updateControl(controlModel, hsb)
                }

            }
            ColorSettingsType.PowerOnBehavior -> {
                var powerSettingsModel =
                    powerSettingsModel ?: throw PowerSettingsNotFoundException()
                powerSettingsModel.setPowerSettingsColorFromViewHSVColor(hsb)
                colorListener?.onPowerColorSelected(powerSettingsModel)
            }
            else -> {
            }
        }
    }

    /**
     * Changes the model in place before handing that same instance to the listener.
     */
    private fun updateControl(
        controlModel: ControlModel,
        hsb: FloatArray,
    ) {
        controlModel.setAccessoryLightFromViewHSVColor(hsb)
        colorListener?.onLightColorSelected(controlModel)
    }

    /**
     * A count error from FavesView is logged and not rethrown, so presenter updates never crash on
     * it.
     */
    override fun updateFavorites(favorites: MutableList<Int>) {
        try {
            requireView().findViewById<FavesView>(R.id.vFaves)
                ?.setFavoriteColors(favorites)
        } catch (e: BadFavoritesCountException) {
            Timber.w(e)
        }
    }

    /**
     * Draws the track as a gradient from black to the given color. Nothing happens if the progress
     * drawable is not a GradientDrawable; the same holds for the thumb below.
     */
    override fun updateBrightnessTrack(trackColor: Int) {
        (requireView().findViewById<RangeSeekBar>(R.id.sbBrightness)?.progressDrawable as? GradientDrawable)?.setColors(
            intArrayOf(
                Color.BLACK,
                trackColor
            )
        )
    }

    override fun updateBrightnessThumb(thumbColor: Int) {
        (requireView().findViewById<RangeSeekBar>(R.id.sbBrightness)?.thumb as? GradientDrawable)?.setColor(
            thumbColor
        )
    }

    override fun updateBrightnessProgress(progress: Int) {
        requireView().findViewById<RangeSeekBar>(R.id.sbBrightness)
            ?.setProgress(progress)
    }

    /**
     * The listener is told before dismissal. dismissAllowingStateLoss lets the close go through
     * even after the host's state has been saved.
     */
    override fun close() {
        colorListener?.onCloseColorSettings()
        dismissAllowingStateLoss()
    }

    /**
     * The first model is always accepted; later ones only if their serial number matches the
     * current one, and others are silently ignored. For example, once a model with serial A is
     * held, a model with serial B leaves the field unchanged. Null is accepted only while the
     * field is null or the held serial is null. When the presenter already exists, an accepted
     * non-null model also re-seeds its color and serial number.
     */
    var controlModel: ControlModel? = null
        set(value) {
            // Once set, only updates for the same accessory are accepted
            if (field == null || field?.accessoryModel?.serialNumber == value?.accessoryModel?.serialNumber) {
                field = value

                if (isPresenterInitialized() && null != field) {
                    field?.convertAccessoryLightToViewHSVColor()?.let {
                        presenter.onColorUpdateFromAccessory(
                            it
                        )
                    }
                    presenter.initAccessorySerialNumber(field?.accessoryModel?.serialNumber)
                }
            }
        }

    /**
     * Linked models receive the same color in updateSelectedColor, and their serial numbers are
     * not checked.
     */
    var linkedModels: ArrayList<ControlModel> = ArrayList()

    /**
     * Unlike controlModel, any value replaces the current one, with no serial-number check.
     */
    var powerSettingsModel: PowerSettingsModel? = null
        set(value) {
            field = value

            if (isPresenterInitialized() && null != field) {
                field?.convertPowerSettingsColorToViewHSVColor()?.let {
                    presenter.onColorUpdateFromAccessory(
                        it
                    )
                }
                presenter.initAccessorySerialNumber(field?.accessorySN)
            }
        }
    /**
     * Assigned anew each time a favorite removal asks for confirmation, and read only by that
     * dialog's buttons.
     */
    private lateinit var faveRemoveConfirmationAlertDialog: AlertDialog
}
