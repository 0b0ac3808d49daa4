/*
 * Shows and edits the settings of one accessory: its name, firmware version, serial number, hidden
 * flag and, when the accessory supports a battery, its power source, level and voltage.
 * newInstance packs the model and battery state into arguments, and onCreate unpacks them before
 * the base class's onCreate runs. User edits go to the presenter, are copied into the shared
 * accessoryModel, and are reported to the host activity through OnAccessorySettingsListener. The
 * presenter answers through the AccessorySettingsView methods. A firmware update runs from
 * needUpdateFirmware through the stages, which share one progress dialog, to firmwareWasUpdated or
 * showUpdatingException.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.api.entitydata.FirmwareHeaderData
import com.valtenia.android.controlcenter.models.AccessoryModel
import com.valtenia.android.controlcenter.models.BatteryInfoModel
import com.valtenia.android.controlcenter.models.BatteryPowerSource
import com.valtenia.android.controlcenter.models.isBatterySupported
import com.valtenia.android.controlcenter.ui.BasePresenterFragment
import com.valtenia.android.controlcenter.utils.AlertUtils
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.SimpleTextWatcher
import com.valtenia.android.controlcenter.utils.convertByteArrayToInt
import kotlin.math.roundToInt

class AccessorySettingsFragment : BasePresenterFragment<AccessorySettingsView, AccessorySettingsPresenter>(), View.OnClickListener, AccessorySettingsView {

    /**
     * Set from the arguments in onCreate and replaced in firmwareWasUpdated; the edit listeners
     * change this same instance and pass it to the host.
     */
    private lateinit var accessoryModel: AccessoryModel
    private var batteryInfoModel: BatteryInfoModel? = null
    /**
     * Unwrapped with !! wherever the battery level and voltage rows are evaluated, so it must hold
     * a value by then; onBypassModeUpdate overwrites it with the presenter's answer.
     */
    private var isBypassActive: Boolean? = null
    private var listener: OnAccessorySettingsListener? = null
    /**
     * Kept so needUpdateFirmware does not open a second prompt while one is showing, and so
     * onPause can close it.
     */
    private var updateDialog: AlertDialog? = null
    /**
     * One dialog is reused for every firmware stage; showProgressDialog either retitles it or
     * creates it.
     */
    private var firmwareProgress: ProgressDialog? = null

    override fun createPresenter(): AccessorySettingsPresenter {
        return AccessorySettingsPresenter(accessoryModel, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            // A missing or null accessory argument makes this cast throw; if arguments itself is
            // null, the whole block is skipped and the lateinit model stays unset.
            accessoryModel = it.getSerializable(ARG_ACCESSORY) as AccessoryModel
            batteryInfoModel = it.getSerializable(ARG_BATTERY_MODEL) as BatteryInfoModel?
            isBypassActive = it.getSerializable(ARG_BATTERY_BYPASS_MODE) as Boolean?
        }

        // Called after the arguments are read so the model is already set when the base class's
        // onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // Only battery-capable accessories are asked for their bypass state; the answer comes back
        // through onBypassModeUpdate.
        if (accessoryModel.isBatterySupported()) {
            presenter.onBypassModeUpdate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EditText>(R.id.et_accessory_name).setText(accessoryModel.displayName)
        view.findViewById<TextView>(R.id.tv_firmware_version).text = "${accessoryModel.firmwareVersion} (${accessoryModel.firmwareBuildNumber})"
        view.findViewById<TextView>(R.id.tv_serial_number).text = accessoryModel.serialNumber

        view.findViewById<TextView>(R.id.tv_battery).visibility = if (accessoryModel.isBatterySupported()) View.VISIBLE else View.GONE
        view.findViewById<RelativeLayout>(R.id.rl_power_source).visibility = if (accessoryModel.isBatterySupported()) View.VISIBLE else View.GONE
        // The && stops evaluation before isBypassActive is unwrapped when the accessory has no
        // battery.
        view.findViewById<RelativeLayout>(R.id.rl_battery_level).visibility = if (accessoryModel.isBatterySupported() && !isBypassActive!!) View.VISIBLE else View.GONE
        view.findViewById<RelativeLayout>(R.id.rl_battery_voltage).visibility = if (accessoryModel.isBatterySupported() && !isBypassActive!!) View.VISIBLE else View.GONE

        if (accessoryModel.isBatterySupported()) {
            // A null battery model or power source leaves the label as the layout has it.
            when (batteryInfoModel?.powerSource) {
                BatteryPowerSource.ExternalSource -> view.findViewById<TextView>(R.id.tv_power_source).text = resources.getString(R.string.power_adapter_source)
                BatteryPowerSource.InternalBattery -> view.findViewById<TextView>(R.id.tv_power_source).text = resources.getString(R.string.battery)
                else -> {
                }
            }

            if (!isBypassActive!! && batteryInfoModel != null) {
                // Rounds to the nearest multiple of 5, for example 47.4 / 5 = 9.48 rounds to 9 and
                // gives 45, while 47.6 gives 10 and then 50.
                var batteryLevel = batteryInfoModel?.let {
                    (it.level / 5).roundToInt() * 5
                }

                // Converts millivolts to volts as text, for example 3700 becomes "3.7". The when
                // below pads this to "3.70", and trims 3725 ("3.725") to "3.72" by dropping the
                // last digit, which truncates rather than rounds.
                var batteryVoltageVal = batteryInfoModel?.let { (it.currentBatteryVoltage.toFloat()) / 1000 }.toString()

                when {
                    batteryVoltageVal.substringAfter('.').length < 2 -> {
                        batteryVoltageVal += "0"
                    }
                    batteryVoltageVal.substringAfter('.').length > 2 -> {
                        batteryVoltageVal = batteryVoltageVal.substring(0, batteryVoltageVal.length - 1)
                    }
                }

                view.findViewById<TextView>(R.id.tv_battery_level).text = "$batteryLevel%"
                // The decimal point is shown as a comma, for example "3,70 V".
                view.findViewById<TextView>(R.id.tv_battery_voltage).text = "${batteryVoltageVal.replace('.', ',')} V"

            }

        }

        // All four rows share onClick, which picks the action by view id.
        view.findViewById<TextView>(R.id.tv_battery).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_power_on_behavior).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_identify_accessory).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_firmware_version).setOnClickListener(this)


        // On focus, moves the cursor to the end of the current name.
        view.findViewById<EditText>(R.id.et_accessory_name).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    requireView().findViewById<EditText>(R.id.et_accessory_name).setSelection(requireView().findViewById<EditText>(R.id.et_accessory_name).length())
                }
            }
        }

        // Fires on every text change, so the presenter and the host see each keystroke.
        view.findViewById<EditText>(R.id.et_accessory_name).addTextChangedListener(ProductNameTextWatcher())

        // The box is checked before the listener is attached, so setting the initial state does
        // not notify the presenter or the host.
        view.findViewById<CheckBox>(R.id.cb_hide_accessory).isChecked = accessoryModel.hide

        // The presenter is told first, then the model is changed and the host is told about the
        // new state.
        view.findViewById<CheckBox>(R.id.cb_hide_accessory).setOnCheckedChangeListener { button, isChecked ->
            presenter.onHiddenStateChanged(isChecked)
            accessoryModel.hide = isChecked
            listener?.onAccessoryModelChanged(accessoryModel)
        }
    }

    /**
     * Only the level and voltage rows depend on bypass; the power source row stays as it is.
     */
    override fun onBypassModeUpdate(bypass: Boolean) {
        isBypassActive = bypass
        requireView().findViewById<RelativeLayout>(R.id.rl_battery_level).visibility = if (accessoryModel.isBatterySupported() && !isBypassActive!!) View.VISIBLE else View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_battery_voltage).visibility = if (accessoryModel.isBatterySupported() && !isBypassActive!!) View.VISIBLE else View.GONE
    }

    override fun needUpdateFirmware(header: FirmwareHeaderData) {
        // The check is true both when no dialog exists yet and when an earlier one was dismissed,
        // so at most one prompt is shown at a time.
        if (updateDialog?.isShowing != true) {
            updateDialog = AlertDialog.Builder(requireActivity()).setPositiveButton(
                ResourceUtils.getString(R.string.update)
            ) { _: DialogInterface?, _: Int ->
                presenter.onUpdateFirmwareClicked(
                    header
                )
            }.setNegativeButton(ResourceUtils.getString(R.string.cancel), null)
                .setTitle(ResourceUtils.getString(R.string.firmware_update_available))
                .setMessage(
                    ResourceUtils.getString(
                        R.string.firmware_update_available_message,
                        convertByteArrayToInt(header.majorVersion),
                        convertByteArrayToInt(header.minorVersion),
                        convertByteArrayToInt(header.minorVersion2),
                        convertByteArrayToInt(header.versionBuildNumber),
                        accessoryModel.displayName,
                        accessoryModel.firmwareVersion,
                        accessoryModel.firmwareBuildNumber
                    )
                )
                .setCancelable(false)
                .show()
        }
        // The update icon is set even when a prompt is already showing; updateFirmwareVersion
        // clears it.
        requireView().findViewById<TextView>(R.id.tv_firmware_version).setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ResourceUtils.getDrawable(R.drawable.ic_update),
            null
        )
    }

    /**
     * Closing the prompt on pause lets a later needUpdateFirmware call show it again, because
     * isShowing is then false.
     */
    override fun onPause() {
        super.onPause()
        updateDialog?.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, listener stays null and every host
        // callback is skipped.
        if (context is OnAccessorySettingsListener) {
            listener = context
        }
    }

    override fun onDetach() {
        // Closes any progress dialog still open so it does not outlive the fragment's attachment
        // to its activity.
        firmwareProgress?.dismiss()
        super.onDetach()
        listener = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_power_on_behavior -> listener?.onPowerOnBehaviorClick(accessoryModel)
            // The power source is null when no battery info was passed in.
            R.id.tv_battery -> listener?.onBatterySettingsClick(accessoryModel, batteryInfoModel?.powerSource)
            R.id.tv_identify_accessory -> presenter.onIdentifyAccessory()
        }
    }

    /**
     * The presenter supplies the checkbox text, so the wording can follow the hidden state.
     */
    override fun updateHiddenStateDescription(description: String) {
        requireView().findViewById<CheckBox>(R.id.cb_hide_accessory).apply { text = description }
    }

    /**
     * If a progress dialog is open, its title and message are replaced; otherwise a new one is
     * shown. Each stage therefore reuses one dialog instead of stacking new ones.
     */
    private fun showProgressDialog(title: String, args: String) {
        if (firmwareProgress?.isShowing == true) {
            firmwareProgress?.setMessage(args)
            firmwareProgress?.setTitle(title)
        } else {
            firmwareProgress = ProgressDialog.show(requireActivity(), title, args)
        }
    }

    override fun showPreparing() {
        showProgressDialog(
            ResourceUtils.getString(R.string.preparing_firmware),
            ResourceUtils.getString(R.string.updating_firmware_description, accessoryModel.displayName)
        )
    }

    override fun showUploading() {
        showProgressDialog(
            ResourceUtils.getString(R.string.uploading_firmware),
            ResourceUtils.getString(R.string.updating_firmware_description, accessoryModel.displayName)
        )
    }

    override fun showExecuting() {
        showProgressDialog(
            ResourceUtils.getString(R.string.executing_firmware),
            ResourceUtils.getString(R.string.updating_firmware_description, accessoryModel.displayName)
        )
    }

    override fun showRestarting() {
        showProgressDialog(
            ResourceUtils.getString(R.string.restarting_device),
            ResourceUtils.getString(R.string.restarting_device_description, accessoryModel.displayName)
        )
    }

    /**
     * The new model replaces the stored one, so later prompts and messages use the updated version
     * numbers.
     */
    override fun firmwareWasUpdated(accessoryModel: AccessoryModel) {
        this.accessoryModel = accessoryModel
        firmwareProgress?.dismiss()
        AlertUtils.showInfoAlertDialog(
            requireActivity(),
            ResourceUtils.getString(R.string.firmware_update_succeeded),
            ResourceUtils.getString(
                R.string.firmware_update_succeeded_description,
                accessoryModel.displayName,
                accessoryModel.firmwareVersion,
                accessoryModel.firmwareBuildNumber
            )
        )
    }

    /**
     * A null message falls back to the generic error text.
     */
    override fun showUpdatingException(message: String?) {
        firmwareProgress?.dismiss()
        AlertDialog.Builder(requireActivity())
            .setMessage(message ?: ResourceUtils.getString(R.string.something_went_wrong))
            .setTitle(ResourceUtils.getString(R.string.error))
            .setPositiveButton(ResourceUtils.getString(R.string.ok), null)
            .show()
    }

    override fun updateFirmwareVersion(version: String) {
        requireView().findViewById<TextView>(R.id.tv_firmware_version).text = version
        // setCompoundDrawables with all nulls removes the update icon that needUpdateFirmware
        // added.
        requireView().findViewById<TextView>(R.id.tv_firmware_version).setCompoundDrawables(null, null, null, null)
    }

    /**
     * Uses the same rounding and voltage formatting as onViewCreated. The power source label is
     * refreshed even in bypass mode, but the level and voltage only when bypass is off.
     */
    override fun updateBatterySettingsInfo(powerSource: BatteryPowerSource, level: Float, voltage: Int) {
        when (powerSource) {
            BatteryPowerSource.ExternalSource -> requireView().findViewById<TextView>(R.id.tv_power_source).text = resources.getString(R.string.power_adapter_source)
            BatteryPowerSource.InternalBattery -> requireView().findViewById<TextView>(R.id.tv_power_source).text = resources.getString(R.string.battery)
        }

        // There is no battery-support check here, so isBypassActive must already be set when the
        // presenter calls this method.
        if (!isBypassActive!!) {
            val batteryLevel = (level / 5).roundToInt() * 5
            var batteryVoltageVal = (voltage.toFloat() / 1000).toString()

            when {
                batteryVoltageVal.substringAfter('.').length < 2 -> {
                    batteryVoltageVal += "0"
                }
                batteryVoltageVal.substringAfter('.').length > 2 -> {
                    batteryVoltageVal = batteryVoltageVal.substring(0, batteryVoltageVal.length - 1)
                }
            }

            requireView().findViewById<TextView>(R.id.tv_battery_level).text = "$batteryLevel%"
            requireView().findViewById<TextView>(R.id.tv_battery_voltage).text = "${batteryVoltageVal.replace('.', ',')} V"

        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_accessory_settings
    }

    // listener interface
    interface OnAccessorySettingsListener {
        /**
         * Implemented by the host activity, which attaches itself through onAttach.
         */
        fun onPowerOnBehaviorClick(accessoryModel: AccessoryModel)
        fun onBatterySettingsClick(accessoryModel: AccessoryModel, powerSource: BatteryPowerSource?)
        fun onAccessoryModelChanged(accessoryModel: AccessoryModel)
    }

    /**
     * Inner class so it can reach the presenter, the model and the listener of the enclosing
     * fragment.
     */
    inner class ProductNameTextWatcher : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val productName = s.toString()
            presenter.onProductNameChanged(productName)
            // Only localName is changed; the fields shown on screen and in dialogs are read from
            // displayName.
            accessoryModel.localName = productName
            listener?.onAccessoryModelChanged(accessoryModel)
        }
    }

    companion object {

        private const val ARG_ACCESSORY = "arg_accessory"
        private const val ARG_BATTERY_MODEL = "arg_battery_model"
        private const val ARG_BATTERY_BYPASS_MODE = "arg_battery_bypass_mode"

        /**
         * Creates the fragment with its arguments; the battery model and bypass flag may be null,
         * and onCreate reads them back under the same keys.
         */
        @JvmStatic
        fun newInstance(
            accessoryModel: AccessoryModel,
            batteryInfoModel: BatteryInfoModel?,
            isBypassActive: Boolean?
        ) =
            AccessorySettingsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ACCESSORY, accessoryModel)
                    putSerializable(ARG_BATTERY_MODEL, batteryInfoModel)
                    putSerializable(ARG_BATTERY_BYPASS_MODE, isBypassActive)
                }
            }
    }
}
