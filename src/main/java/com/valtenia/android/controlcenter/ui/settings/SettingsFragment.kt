/*
 * Runs the settings screen, where the user can add an accessory, reveal hidden accessories and
 * toggle the link-controls and logging switches. Button clicks go to SettingsVM, and the view
 * model answers with events that this fragment turns into dialogs: an accessory network picker, a
 * Wi-Fi configuration dialog, a location-permission prompt or a location-settings resolution. The
 * permission and resolution results come back through onRequestPermissionsResult and
 * onActivityResult. Each result either tells the view model that location is ready or ends the
 * flow through noAccessory. Finished or abandoned flows are handed to the host through
 * SettingsListener, and enableButtons locks the controls while scanning.
 */
package com.valtenia.android.controlcenter.ui.settings

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.databinding.FragmentSettingsBinding
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.shared.ui.base.subscribe
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerDialogFragment
import com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration.WiFiConfigurationDialogFragment
import com.valtenia.android.controlcenter.utils.AlertUtils
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(R.layout.fragment_settings),
    View.OnClickListener,
    NewAccessoryPickerDialogFragment.OnConnectToAccessoryListener,
    WiFiConfigurationDialogFragment.OnConfirmListener {

    /**
     * Stays null when the host context does not implement SettingsListener, so every
     * listener?.addNewAccessory call is then skipped.
     */
    private var listener: SettingsListener? = null

    @Inject
    lateinit var prefManager: PrefManager

    override val viewModel: SettingsVM by viewModels()

    /**
     * Kept so that a later network list can replace an earlier picker that is no longer visible,
     * instead of stacking pickers.
     */
    private var accessoryPickerDialog: NewAccessoryPickerDialogFragment? = null

    private val binding: FragmentSettingsBinding by FragmentViewBindingProperty(
        DefaultViewBinder(FragmentSettingsBinding::class.java)
    )

    /**
     * Initialize listener to pass a new added accessory data out
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SettingsListener) this.listener = context
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment no longer references the host after detaching.
        listener = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the resolution started in showTurningOnLocation uses RC_LOCATION. Any result other
        // than RESULT_OK, such as the user declining, ends the add flow through noAccessory.
        if (requestCode == RC_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.locationWasUpdated()
            } else {
                noAccessory()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        with(viewModel) {
            // The description text is state pushed by the view model; the subscriptions below are
            // events from the add-accessory flow.
            subscribe(onLinkControlsDescriptionUpdated, ::onLinkControlsDescriptionUpdated)

            //observe events
            subscribeEvent(newAccessoryFound, ::newAccessoryFound)
            subscribeEvent(noAccessory) { noAccessory() }
            subscribeEvent(showAccessoryNetworks, ::showAccessoryNetworks)
            subscribeEvent(requestLocationPermission) { requestLocationPermission() }
            subscribeEvent(showTurningOnLocation) { showTurningOnLocation() }
            subscribeEvent(showWiFiScanning) { showWiFiScanning() }
        }
    }

    private fun initViews() {
        enableBackPress()
        with(binding) {
            // Click listeners
            tvAddAccessory.setOnClickListener(this@SettingsFragment)
            tvRevealHiddenAccessories.setOnClickListener(this@SettingsFragment)


            // The switch is seeded from PrefManager before its listener is attached, so setting
            // the stored value does not call onLinkControlsStateChanged.
            swLinkControls.isChecked = prefManager.isLinkControls
            swLinkControls.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onLinkControlsStateChanged(isChecked)
            }

            // The version text is formatted from the title_control_center resource with the
            // literal arguments shown.
            tvVersion.text = ResourceUtils.getString(R.string.title_control_center, "1.8.0", 339)

            // The logging switch is hidden, yet it is still seeded and wired, so the stored
            // preference stays untouched unless it is toggled.
            swAllowLogs.visibility = View.GONE
            swAllowLogs.isChecked = prefManager.isAllowLogs
            swAllowLogs.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onAllowLoggingStateChanged(isChecked)
            }
        }
    }

    private fun onLinkControlsDescriptionUpdated(description: String) {
        binding.tvLinkControlsDescription.text = description
    }

    override fun onClick(v: View?) {
        // A null view or any other id matches no branch and does nothing.
        when (v?.id) {
            R.id.tv_add_accessory -> {
                viewModel.onAddAccessoryClicked()
            }
            R.id.tv_reveal_hidden_accessories -> {
                viewModel.onRevealHiddenAccessories()
            }
        }
    }

    private fun newAccessoryFound(accessoryModel: AccessoryModel) {
        val mNewAccessoryDialog =
            WiFiConfigurationDialogFragment.newInstance(accessoryModel)
        // The null tag means each call shows a new dialog; the fragment implements
        // OnConfirmListener for that dialog's confirmation.
        mNewAccessoryDialog.show(childFragmentManager, null)
        enableButtons(true)
    }

    private fun noAccessory() {
        // Called with no arguments, so the accessory, ssid and password all take their null
        // defaults.
        listener?.addNewAccessory()
        enableButtons(true)
    }

    private fun showAccessoryNetworks(accessoryNetworks: List<InformationElementModel>) {
        // The check `!= true` treats a null picker and a hidden one alike. While a picker is
        // visible, a new list is ignored; an empty list never opens a picker.
        if (accessoryPickerDialog?.isVisible != true) {
            if (accessoryNetworks.isNotEmpty()) {
                // Dismisses any earlier picker that is not visible before the reference is
                // replaced.
                accessoryPickerDialog?.dismiss()
                accessoryPickerDialog = NewAccessoryPickerDialogFragment.newInstance(accessoryNetworks)
                accessoryPickerDialog!!.show(childFragmentManager, null)
            }
        }
        // The buttons are re-enabled even when no picker is shown, so an empty list still ends the
        // scanning lock.
        enableButtons(true)
    }

    //
    //region OnConnectToAccessoryListener
    //

    override fun onConnectToAccessory(accessoryModel: AccessoryModel) {
        // Choosing a network in the picker leads straight to the Wi-Fi configuration dialog.
        // newAccessoryFound already re-enables the buttons, so the next line repeats that.
        newAccessoryFound(accessoryModel)
        enableButtons(true)
    }

    //endregion

    //
    //region OnConfirmListener
    //

    override fun onWiFiConfigurationConfirm(
        accessoryModel: AccessoryModel,
        ssid: String,
        password: String?
    ) {
        // Hands the configured accessory and credentials to the host; the password may be null.
        listener?.addNewAccessory(accessoryModel, ssid, password)
    }

    //endregion

    private fun requestLocationPermission() {
        // Yes requests ACCESS_FINE_LOCATION under RC_FINE_LOCATION_PERMISSION, answered in
        // onRequestPermissionsResult. No ends the flow through noAccessory.
        AlertUtils.showYesNoDialog(
            requireActivity(),
            ResourceUtils.getString(R.string.location_permission),
            ResourceUtils.getString(R.string.permission_location_description),
            { _, _ ->
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    RC_FINE_LOCATION_PERMISSION
                )
            },
            { _, _ ->
                noAccessory()
            }
        )
    }

    private fun showTurningOnLocation() {
        val locationRequest: LocationRequest = LocationRequest.create()
        val builder: LocationSettingsRequest.Builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        // Asks Play services to always show the resolution dialog when settings need changing.
        builder.setAlwaysShow(true)
        val result: Task<LocationSettingsResponse> = LocationServices.getSettingsClient(
            requireActivity()
        ).checkLocationSettings(builder.build())
        // A successful check leaves the response unused and sends nothing to the view model; only
        // the failure branch acts.
        result.addOnCompleteListener { task ->
            try {
                val response: LocationSettingsResponse =
                    task.getResult(ApiException::class.java)
                // All location settings are satisfied. The client can initialize location
                // requests here.
            } catch (exception: ApiException) {
                // Status codes other than RESOLUTION_REQUIRED, such as
                // SETTINGS_CHANGE_UNAVAILABLE, match no branch and are dropped.
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        // Cast to a resolvable exception.
                        val resolvable = exception as ResolvableApiException
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        resolvable.startResolutionForResult(
                            requireActivity(),
                            RC_LOCATION
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        // Ignore the error.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The loop runs once per grant result. With one permission requested, a grant calls
        // locationWasUpdated once. An empty array, as when the request is interrupted, calls
        // neither branch.
        if (requestCode == RC_FINE_LOCATION_PERMISSION) {
            for (grant in grantResults) {
                if (grant == PackageManager.PERMISSION_GRANTED) {
                    viewModel.locationWasUpdated()
                } else {
                    noAccessory()
                }
            }
        }
    }

    private fun showWiFiScanning() {
        // The controls stay locked and the progress bar visible until a later event calls
        // enableButtons(true).
        enableButtons(false)
    }

    /**
     * Toggles three controls together and shows the progress bar exactly when they are disabled;
     * swAllowLogs is not affected.
     */
    private fun enableButtons(enable: Boolean) {
        binding.swLinkControls.isEnabled = enable
        binding.tvRevealHiddenAccessories.isEnabled = enable
        binding.tvAddAccessory.isEnabled = enable
        binding.pbProgress.visibility = if (enable) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * The two request codes differ, so each result callback matches only its own request.
         */
        private const val RC_LOCATION = 1002
        private const val RC_FINE_LOCATION_PERMISSION = 1001


        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    /**
     * Called without arguments when the flow ends with no accessory, and with the accessory, ssid
     * and password after Wi-Fi confirmation.
     */
    interface SettingsListener {

        fun addNewAccessory(accessoryModel: AccessoryModel? = null, ssid: String? = null, password: String? = null)
    }
}
