/*
 * Shows and edits the battery settings of one accessory: studio mode, energy saving mode with its
 * battery threshold, a Wi-Fi switch and a brightness level. The accessory comes from the fragment
 * arguments, and the view model supplies its power source. User input goes from view listeners
 * into BatterySettingsVM, and view model streams push state back into the same views. Turning
 * studio mode on is routed through the view model, which answers with a power source that decides
 * between a deny dialog and a confirmation dialog; the confirmation answer returns through block.
 * The threshold is edited in a separate fragment that sends back a percent string as a fragment
 * result.
 */
package com.valtenia.android.controlcenter.ui.batterysettings

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.getDisplayName
import com.valtenia.android.controlcenter.databinding.FragmentBatterySettingsBinding
import com.valtenia.android.controlcenter.models.BatteryPowerSource
import com.valtenia.android.controlcenter.shared.ui.base.subscribe
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.shared.ui.views.OnTooltipSeekBarChangeListener
import com.valtenia.android.controlcenter.shared.ui.views.util.setProgressDrawableOrientation
import com.valtenia.android.controlcenter.ui.batterySettingsThreshold.BatterySettingsThresholdFragment
import com.valtenia.android.controlcenter.ui.dialogs.BatteryStudioModeFragment
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty
import com.valtenia.android.controlcenter.utils.ResourceUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BatterySettingsFragment : Hilt_BatterySettingsFragment(R.layout.fragment_battery_settings),
    BatteryStudioModeFragment.BatteryStudioModeListener {

    companion object {
        @JvmStatic
        fun newInstance(accessoryModel: AccessoryModel): BatterySettingsFragment {
            return BatterySettingsFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable("arg_accessory", accessoryModel)
                }
            }
        }
    }

    override val viewModel: BatterySettingsVM by viewModels()

    private val binding: FragmentBatterySettingsBinding by FragmentViewBindingProperty(
        DefaultViewBinder(FragmentBatterySettingsBinding::class.java)
    )
    lateinit var accessoryModel: AccessoryModel
    var powerSource: BatteryPowerSource? = null
    private var batteryStudioModeDialog: BatteryStudioModeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            // The typed getParcelable overload exists only from API 33, so older versions use the
            // deprecated untyped call. The !! makes a missing parcel fail here rather than later.
            accessoryModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("arg_accessory", AccessoryModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("arg_accessory")
            }!!
        }
        super.onCreate(savedInstanceState)

        // powerSource stays null when the view model has no battery model for this accessory.
        powerSource = viewModel.getBatteryModel(accessoryModel)?.powerSource
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // Subscriptions start after setupViews, so the listeners are already attached when the
        // first values arrive.
        subscribe(viewModel.studioModeIsEnabled, this::updateStudioModeIsEnabled)
        subscribeEvent(viewModel.studioModeTurnedOn, this::updateStudioModeTurnedOn)
        subscribe(viewModel.energySavingModeIsEnabled, this::updateEnergySavingModeIsEnabled)
        subscribe(viewModel.batteryLevelFallThreshold, this::updateBatteryLevelFallThreshold)
        subscribe(viewModel.wifiSwitchIsChecked, this::updateWifiSwitchIsChecked)
        subscribe(viewModel.adjustBrightnessIsRequired, this::updateAdjustBrightnessIsRequired)
        subscribe(viewModel.brightnessLevelWhenThresholdReached, this::updateBrightnessLevelWhenThresholdReached)

    }

    private fun setupViews() {
        enableBackPress()

        with(binding) {
            // Click listeners fire only on user taps, so the studio and energy switches can be set
            // in code without calling back into the view model. The checked state read here is the
            // state after the tap.
            swBatteryStudioMode.setOnClickListener {
                if (swBatteryStudioMode.isChecked) {
                    viewModel.onStudioModeTurnedOn()
                } else {
                    viewModel.onStudioModeDialogOptionAccepted(false)
                }
            }

            swBatteryEnergySavingMode.setOnClickListener {
                // The view model takes the energy mode as 1 for on and 0 for off, not as a
                // Boolean.
                viewModel.onEnergyModeCheckedChange(if (swBatteryEnergySavingMode.isChecked) 1 else 0)
            }

            rlBatteryThreshold.setOnClickListener {
                showThresholdDialog()
            }

            // The result arrives once the threshold fragment posts it on the parent manager and
            // this fragment is at least started. A missing "option" falls back to "15%".
            parentFragmentManager.setFragmentResultListener("threshold_option", this@BatterySettingsFragment) { _, bundle ->
                val result = bundle.getString("option", "15%")
                onFragmentResult(result)
            }

            // Checked-change listeners also fire when the update methods set isChecked, so state
            // pushed from the view model is sent back to it whenever the value actually changes.
            swDisableWifi.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onWifiIsEnabledChange(isChecked)
            }

            swAdjustBrightness.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onAdjustBrightnessIsRequiredChange(isChecked)
            }

            // The brightness slider runs from 3 to 100, and the tooltip listener keeps the value
            // label beside the thumb.
            with(sbAdjustBrightness) {
                minValue = 3
                maxValue = 100
                setProgressDrawableOrientation()

                setOnSeekBarChangeListener(object : OnTooltipSeekBarChangeListener(tvAdjustBrightnessValue) {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        super.onProgressChanged(seekBar, progress, fromUser)
                        binding.tvAdjustBrightnessValue.text = ResourceUtils.getString(R.string.brightness, progress)
                        // Progress set in code, such as by
                        // updateBrightnessLevelWhenThresholdReached, is not reported back, which
                        // avoids a loop with the view model.
                        if (fromUser) {
                            viewModel.onBrightnessChanged(progress)
                        }
                    }
                })
            }
        }
    }

    /**
     * Enabling studio mode hides and unchecks the energy saving switch and hides its settings.
     * Disabling only shows that switch again; its panel and checked state follow
     * energySavingModeIsEnabled.
     */
    private fun updateStudioModeIsEnabled(isEnabled: Boolean) {
        with(binding) {
            if (isEnabled) {
                swBatteryStudioMode.visibility = View.VISIBLE
                swBatteryStudioMode.isChecked = true

                swBatteryEnergySavingMode.visibility = View.GONE
                swBatteryEnergySavingMode.isChecked = false

                llEnergySavingModeSettings.visibility = View.GONE
            } else {
                swBatteryEnergySavingMode.visibility = View.VISIBLE
            }
        }
    }

    private fun updateEnergySavingModeIsEnabled(isEnabled: Boolean) {
        with(binding) {
            llEnergySavingModeSettings.visibility = if (isEnabled) View.VISIBLE else View.GONE
            swBatteryEnergySavingMode.isChecked = isEnabled
        }
    }

    private fun updateBatteryLevelFallThreshold(level: Float?) {
        // The level is cut to a whole number, so 15.7 shows as "15%". showThresholdDialog parses
        // this text back.
        binding.tvBatteryThreshold.text = "${level?.toInt()}%"
    }

    private fun updateWifiSwitchIsChecked(isEnabled: Boolean) {
        binding.swDisableWifi.isChecked = isEnabled
    }

    private fun updateAdjustBrightnessIsRequired(isRequired: Boolean) {
        with(binding) {
            clBrightness.visibility = if (isRequired) View.VISIBLE else View.GONE
            swAdjustBrightness.isChecked = isRequired
        }
    }

    private fun updateBrightnessLevelWhenThresholdReached(data: BrightnessLevelData) {
        with(binding) {
            // Interpolating the thumb color needs at least two colors, so a shorter list ignores
            // the whole update, progress included.
            if (data.colors.size < 2) {
                return
            }
            // The thumb color mixes colors[0] and colors[1] by progress / 100. At progress 50 it
            // is the midpoint, and at 100 it is colors[1]. Both casts require the thumb and
            // progress drawables to be GradientDrawable.
            data.progress?.let { sbAdjustBrightness.progress = it }
            (sbAdjustBrightness.thumb as GradientDrawable).setColor(
                ArgbEvaluator().evaluate(sbAdjustBrightness.progress / 100f, data.colors[0], data.colors[1]) as Int
            )

            if (data.updateProgressDrawable) {
                (sbAdjustBrightness.progressDrawable as GradientDrawable).colors = data.colors
            }
        }
    }

    private fun updateStudioModeTurnedOn(powerSource: BatteryPowerSource) {
        // The tap has already checked the switch, so a battery-powered accessory gets the deny
        // dialog and the switch is unchecked again.
        if (powerSource == BatteryPowerSource.InternalBattery) {
            showStudioModeDenyDialog()
            binding.swBatteryStudioMode.isChecked = false
        } else {
            showStudioModeDialog()
        }
    }

    private fun showStudioModeDialog() {
        // A dialog that is still visible is kept, which prevents stacked copies on repeated
        // events. An older hidden instance is dismissed before a new one is shown.
        if (batteryStudioModeDialog?.isVisible == true) {
            return
        }
        batteryStudioModeDialog?.dismiss()
        batteryStudioModeDialog = BatteryStudioModeFragment.newInstance()
        batteryStudioModeDialog?.show(childFragmentManager, null)
    }

    /**
     * The studio mode dialog calls back here. Only acceptance reaches the view model; declining
     * just unchecks the switch that the tap had checked.
     */
    override fun block(isAccepted: Boolean) {
        if (isAccepted) {
            viewModel.onStudioModeDialogOptionAccepted(true)
        } else {
            binding.swBatteryStudioMode.isChecked = false
        }
    }

    @SuppressLint("InflateParams")
    private fun showStudioModeDenyDialog() {
        // The view is inflated without a parent because the dialog supplies its own container. The
        // lookups below come after show(), once that content exists.
        val dialogView: View = layoutInflater.inflate( R.layout.dialog_studio_mode_deny, null)
        val dialog: AlertDialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .create()

        dialog.show()
        val denied: Button = dialog.findViewById<Button>(R.id.ok_button)
        val denyDialogDescription: TextView = dialog.findViewById<TextView>(R.id.denyDialogDescription)
        denyDialogDescription.text = getString(R.string.dialog_deny_studio_mode_description, accessoryModel.getDisplayName())
        denied.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun showThresholdDialog() {
        // Replaces the content of R.id.baseFragment in the parent manager and adds the transaction
        // to the back stack, so Back returns to these settings.
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_right,  // Animation when entering the fragment
            R.anim.slide_out_left,  // Animation when exiting the fragment
            R.anim.slide_in_left,   // Animation when returning to this fragment
            R.anim.slide_out_right  // Animation when popping back
        )
        // Drops the trailing "%" from the label and parses the rest, so "15%" becomes 15.0 and is
        // passed to the threshold screen.
        val currentValue =  binding.tvBatteryThreshold.text.subSequence(0,binding.tvBatteryThreshold.text.length-1).toString().toFloat()
        transaction.replace(R.id.baseFragment, BatterySettingsThresholdFragment.newInstance(currentValue))
        transaction.addToBackStack("name")  // Add to back stack
        transaction.commit()

    }


    private fun onFragmentResult(result: String) {
        // Strips the last character of the result, so "20%" becomes 20.0 before it reaches the
        // view model.
        val threshold = result.substring(0, result.length - 1).toFloat()
        viewModel.onMinimumBatteryLevelForAdjustChanged(threshold)
    }
}
