/*
 * Edits an accessory's power-on behaviour: a radio choice between keeping the last settings and
 * restoring defaults, plus a temperature or colour default and a brightness default. User input
 * flows one way into the view model, and the view model pushes state back through the streams
 * subscribed in onViewCreated, which this fragment only renders. Programmatic updates are kept
 * from echoing back as user changes by checking fromUser on the sliders and detaching the radio
 * listener. Colour picks come back from the dialog through IColorSelectionListener, and a
 * disconnect event returns to the control center activity.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior

import android.animation.ArgbEvaluator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import com.valtenia.android.controlcenter.databinding.FragmentControlBehaviorBinding
import com.valtenia.android.controlcenter.shared.ui.base.subscribe
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.shared.ui.views.OnTooltipSeekBarChangeListener
import com.valtenia.android.controlcenter.shared.ui.views.util.setProgressDrawableOrientation
import com.valtenia.android.controlcenter.ui.colorsettings.common.IColorSelectionListener
import com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.colorsettings.model.ColorSettingsType
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterActivity
import com.valtenia.android.controlcenter.utils.Constants
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.convertValueToKelvin
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ControlBehaviorFragment : Hilt_ControlBehaviorFragment(R.layout.fragment_control_behavior), RadioGroup.OnCheckedChangeListener, IColorSelectionListener {

    companion object {

        /**
         * Puts the accessory in the arguments under the key arg_accessory, so it survives fragment
         * recreation.
         */
        @JvmStatic
        fun newInstance(accessoryModel: AccessoryModel): ControlBehaviorFragment {
            val fragment = ControlBehaviorFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("arg_accessory", accessoryModel)
            }
            return fragment
        }

    }

    override val viewModel: ControlBehaviorVM by viewModels()

    private val binding: FragmentControlBehaviorBinding by FragmentViewBindingProperty(DefaultViewBinder(FragmentControlBehaviorBinding::class.java))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Views are set up first so slider ranges and listeners exist before any pushed progress
        // arrives.
        subscribe(viewModel.updateColorTemperature, ::updateColorTemperature)
        subscribe(viewModel.updateColorBrightness, ::updateColorBrightness)
        subscribe(viewModel.updatePowerOnBehavior, ::updatePowerOnBehavior)
        subscribe(viewModel.updateDefaultViewType, ::updateDefaultViewType)
        subscribe(viewModel.updateSelectedColor, ::updateSelectedColor)
        subscribeEvent(viewModel.showColorSettings, ::showColorSettings)
        subscribeEvent(viewModel.deviceDisconnectedEvent) { navigateToMainScreen() }
    }

    private fun setupViews() = with(binding) {
        enableBackPress()

        rgPowerOn.setOnCheckedChangeListener(this@ControlBehaviorFragment)

        sbTemperature.minValue = Constants.MIN_TEMPERATURE_VALUE
        sbTemperature.maxValue = Constants.MAX_TEMPERATURE_VALUE
        sbTemperature.setProgressDrawableOrientation()
        sbTemperature.setOnSeekBarChangeListener(object : OnTooltipSeekBarChangeListener(tvTemperatureValue) {
            // This also fires when updateColorTemperature sets progress in code. The label always
            // updates, but only user drags reach the view model, which avoids a feedback loop.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                tvTemperatureValue.text = ResourceUtils.getString(R.string.temperature_k, convertValueToKelvin(progress))
                if (fromUser) {
                    viewModel.onTemperatureChanged(progress)
                }
            }
        })

        // Brightness runs from 3 to 100. updateColorBrightness divides by 100 to get the thumb
        // colour fraction, so the lowest fraction is 0.03.
        sbBrightness.minValue = 3
        sbBrightness.maxValue = 100
        sbBrightness.setProgressDrawableOrientation()
        sbBrightness.setOnSeekBarChangeListener(object : OnTooltipSeekBarChangeListener(tvBrightnessValue) {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                tvBrightnessValue.text = ResourceUtils.getString(R.string.brightness, progress)
                if (fromUser) {
                    viewModel.onBrightnessChanged(progress)
                }
            }
        })

        ivSelectedColor.setOnClickListener {
            viewModel.onSelectedColorClicked()
        }
    }

    private fun updateColorBrightness(colorBrightness: ColorBrightness) {
        val binding = binding
        // With fewer than two colours the whole update is skipped, including any new progress
        // value.
        if (colorBrightness.colors.size >= 2) {
            colorBrightness.progress?.let {
                binding.sbBrightness.progress = it
            }
            val progressDrawable: GradientDrawable = binding.sbBrightness.thumb as GradientDrawable
            // The thumb colour blends colors[0] into colors[1] by the slider position after any
            // new progress is applied. For example, progress 50 gives the midpoint colour and
            // progress 100 gives colors[1].
            progressDrawable.setColor(ArgbEvaluator().evaluate(binding.sbBrightness.progress / 100f, colorBrightness.colors[0], colorBrightness.colors[1]) as Int)
            // The track gradient uses every colour in the list and is only replaced when asked, so
            // a progress-only update just recolours the thumb.
            if (colorBrightness.updateProgressDrawable) {
                val backgroundDrawable: GradientDrawable = binding.sbBrightness.progressDrawable as GradientDrawable
                backgroundDrawable.colors = colorBrightness.colors.toIntArray()
            }
        }
    }

    /**
     * The thumb colour is always set, while a null progress leaves the slider where it is.
     */
    private fun updateColorTemperature(colorTemperature: ColorTemperature) = with(binding) {
        (sbTemperature.thumb as GradientDrawable).setColor(colorTemperature.color)
        colorTemperature.progress?.let {
            sbTemperature.progress = it
        }
    }

    private fun updatePowerOnBehavior(powerOnBehavior: Int) = with(binding) {
        // The listener is removed while the button is checked in code, so onCheckedChanged does
        // not send the value straight back to the view model.
        rgPowerOn.setOnCheckedChangeListener(null)
        // Only 1 means last settings. Any other value shows the default-settings block and checks
        // restore default.
        if (powerOnBehavior == 1) {
            llDefaultSettings.visibility = View.GONE
            rbLastSettings.isChecked = true
        } else {
            llDefaultSettings.visibility = View.VISIBLE
            rbRestoreDefault.isChecked = true
        }
        rgPowerOn.setOnCheckedChangeListener(this@ControlBehaviorFragment)
    }

    /**
     * Maps the radio buttons to codes 1 and 2, matching the test in updatePowerOnBehavior. Other
     * ids are ignored.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) = when (checkedId) {
        R.id.rb_last_settings -> viewModel.onPowerOnChanged(1)
        R.id.rb_restore_default -> viewModel.onPowerOnChanged(2)
        else -> {}
    }

    private fun updateSelectedColor(selectedColor: Int) {
        binding.ivSelectedColor.imageTintList = ColorStateList.valueOf(selectedColor)
    }

    /**
     * Exactly one of the two rows is visible: colour selection for RGB lights and temperature
     * otherwise.
     */
    private fun updateDefaultViewType(isRGBLight: Boolean) = with(binding) {
        llTemperature.isVisible = !isRGBLight
        llColorSelection.isVisible = isRGBLight
    }

    private fun showColorSettings(powerOnBehavior: PowerSettingsModel) {
        val dialogFragmentTag = LightColorSettingsDialogFragment::class.qualifiedName
        // Looking up the tag stops repeated clicks from stacking a second dialog. The child
        // fragment manager ties the dialog to this fragment.
        if (childFragmentManager.findFragmentByTag(dialogFragmentTag) == null) {
            LightColorSettingsDialogFragment.newInstance(ColorSettingsType.PowerOnBehavior(powerOnBehavior))
                .show(childFragmentManager, dialogFragmentTag)
        }
    }

    /**
     * The dialog's chosen power settings are handed to the view model, which owns the state.
     */
    override fun onPowerColorSelected(powerOnBehavior: PowerSettingsModel) {
        viewModel.onPowerSettingsModelUpdated(powerOnBehavior)
    }

    override fun onLightColorSelected(colorController: ControlModel) {
        //do nothing
    }

    private fun navigateToMainScreen() {
        // CLEAR_TOP finishes any activities above an existing ControlCenterActivity, so the user
        // lands back on it rather than on a new copy stacked above this screen.
        val intent = Intent(requireActivity(), ControlCenterActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        requireActivity().startActivity(intent)
    }

}
