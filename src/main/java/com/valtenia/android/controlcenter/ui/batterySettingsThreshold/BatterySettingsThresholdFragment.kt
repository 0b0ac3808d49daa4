/*
 * Lets the user pick a minimum battery threshold from a radio group. newInstance puts the starting
 * value into the arguments. onViewCreated pre-checks the matching button before attaching the
 * change listener. When the user picks a button, its label text goes to the parent fragment
 * manager as a fragment result under "threshold_option" with the key "option", and the fragment
 * then pops itself off the back stack.
 */
package com.valtenia.android.controlcenter.ui.batterySettingsThreshold

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.core.os.bundleOf
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.FragmentBatterySettingsThresholdBinding
import com.valtenia.android.controlcenter.shared.ui.base.BaseFragment
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty

class BatterySettingsThresholdFragment : BaseFragment() {

    private val binding by FragmentViewBindingProperty(DefaultViewBinder(FragmentBatterySettingsThresholdBinding::class.java))

    override fun getLayoutId(): Int = R.layout.fragment_battery_settings_threshold

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pre-selection runs before the listener is attached, so it does not immediately post
        // a result and pop. requireArguments throws if no arguments were set. A missing float
        // reads as 0f and ends up on the 15% default.
        checkBatteryValueFromArguments(requireArguments().getFloat(ARG_INITIAL_VALUE))
        binding.rgBatteryThreshold.setOnCheckedChangeListener { group, checkedId ->
            val selectedOption = group.findViewById<RadioButton>(checkedId)

            // The result carries the button's displayed text, not a number, so the receiver has to
            // interpret the label.
            parentFragmentManager.setFragmentResult(
                "threshold_option",
                bundleOf(
                    "option" to selectedOption.text
                )
            )
            // Popping happens after the result is set, so a listener already registered for the
            // key receives it when this fragment leaves.
            parentFragmentManager.popBackStack()
        }
    }

    private fun checkBatteryValueFromArguments(initialMinBatteryValue: Float) = with(binding) {
        // Matching uses exact float equality against multiples of 5 up to 50. Any other value,
        // such as 12.5f or 55f, checks the 15% button.
        when (initialMinBatteryValue) {
            5f -> rgBatteryThreshold.check(R.id.rb_threshold_5_percent)
            10f -> rgBatteryThreshold.check(R.id.rb_threshold_10_percent)
            15f -> rgBatteryThreshold.check(R.id.rb_threshold_15_percent)
            20f -> rgBatteryThreshold.check(R.id.rb_threshold_20_percent)
            25f -> rgBatteryThreshold.check(R.id.rb_threshold_25_percent)
            30f -> rgBatteryThreshold.check(R.id.rb_threshold_30_percent)
            35f -> rgBatteryThreshold.check(R.id.rb_threshold_35_percent)
            40f -> rgBatteryThreshold.check(R.id.rb_threshold_40_percent)
            45f -> rgBatteryThreshold.check(R.id.rb_threshold_45_percent)
            50f -> rgBatteryThreshold.check(R.id.rb_threshold_50_percent)
            else -> rgBatteryThreshold.check(R.id.rb_threshold_15_percent)

        }

    }

    companion object {
        private const val ARG_INITIAL_VALUE = "initialValue"

        /**
         * Stores the initial value under ARG_INITIAL_VALUE so onViewCreated can read it back with
         * requireArguments.
         */
        fun newInstance(initialMinBatteryValue: Float): BatterySettingsThresholdFragment {
            val fragment = BatterySettingsThresholdFragment()
            val args = Bundle()
            args.putFloat(ARG_INITIAL_VALUE, initialMinBatteryValue)
            fragment.arguments = args
            return fragment
        }
    }
}
