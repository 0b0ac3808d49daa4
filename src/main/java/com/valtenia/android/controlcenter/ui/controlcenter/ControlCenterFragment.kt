/*
 * Runs the control-center screen: a list of accessory controls, a toolbar with a settings button
 * and a master power checkbox, and two Compose overlays for rating the app and for pro-scene
 * loading. onViewCreated builds the views first and then connects view model streams to the
 * handler methods below. Those handlers show dialogs, toasts, the loading bar and navigation, and
 * user actions go back to ControlCenterVM. Pairing a new accessory runs as a chain: the
 * found-accessory dialog, then the accessory picker, then the Wi-Fi configuration dialog, then
 * viewModel.onAccessoryAdded. A cancel at any step calls onAccessoryRejected. The location
 * receiver is registered in onResume and unregistered in onPause, so those two calls must stay
 * paired.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.broadcasts.LocationBroadcastReceiver
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import com.valtenia.android.controlcenter.core.database.entity.isProSceneSupport
import com.valtenia.android.controlcenter.core.database.entity.isSceneSupport
import com.valtenia.android.controlcenter.databinding.FragmentControlCenterBinding
import com.valtenia.android.controlcenter.databinding.ToolbarControlCenterBinding
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.navigation.INavigation
import com.valtenia.android.controlcenter.permission.LocationAvailabilityManager
import com.valtenia.android.controlcenter.repository.UIRepository
import com.valtenia.android.controlcenter.shared.ui.ActivityResultHelper
import com.valtenia.android.controlcenter.shared.ui.base.BaseDialogResult
import com.valtenia.android.controlcenter.shared.ui.base.subscribe
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.ui.colorsettings.common.IColorSelectionListener
import com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.colorsettings.model.ColorSettingsType
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlsAdapter
import com.valtenia.android.controlcenter.ui.controlcenter.list.OnControlClickListener
import com.valtenia.android.controlcenter.ui.controlcenter.list.SettingType
import com.valtenia.android.controlcenter.ui.controlcenter.list.UpdateLighting
import com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerDialogFragment
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneLoaderFullScreen
import com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration.WiFiConfigurationDialogFragment
import com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration.WifiConfigurationResult
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty
import com.valtenia.android.controlcenter.utils.TurnOnLocationHelper
import com.valtenia.android.controlcenter.utils.UiText
import com.valtenia.android.controlcenter.utils.clearBackStack
import com.valtenia.android.controlcenter.utils.setContentWithStrategy
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ControlCenterFragment :
    Hilt_ControlCenterFragment(R.layout.fragment_control_center),
    IColorSelectionListener {

    companion object {
        /**
         * Only the intent's data Uri is kept, under "arg_result_data". For a null intent no
         * arguments bundle is set at all, so any code reading that key must expect arguments to be
         * null.
         */
        @JvmStatic
        fun newInstance(voiceAssistantIntent: Intent?): ControlCenterFragment =
            ControlCenterFragment().apply {
                if (voiceAssistantIntent != null) {
                    arguments = Bundle().apply {
                        val data: Uri? = voiceAssistantIntent.data
                        putParcelable("arg_result_data", data)
                    }
                }
            }
    }

    /**
     * Every screen change from this fragment goes through this navigator: settings, help,
     * permission settings, the Play Store, accessory settings, and scene screens.
     */
    @Inject
    lateinit var navigation: INavigation

    @Inject
    lateinit var locationAvailabilityManager: LocationAvailabilityManager

    @Inject
    lateinit var turnOnLocationHelper: TurnOnLocationHelper

    /**
     * Builds the alert dialogs for location permission, found and connected accessories, and
     * accessory-not-found. The caller supplies the button actions.
     */
    @Inject
    lateinit var dialogFactory: ControlCenterDialogFactory

    @Inject
    lateinit var uiRepository: UIRepository

    /**
     * Assigned in initViews. onToolbarLightSwitchDataUpdated reads it, so initViews must run
     * before the view model streams are subscribed.
     */
    private lateinit var toolbarBinding: ToolbarControlCenterBinding

    /**
     * Created as a field initializer, so it already exists during construction. It is handed to
     * turnOnLocationHelper when the view model asks to turn location on.
     */
    private val locationHelperLauncher: ActivityResultHelper<IntentSenderRequest, ActivityResult> =
        ActivityResultHelper.registerForLocationEnable(this)

    override val viewModel: ControlCenterVM by viewModels<ControlCenterVM>()
    internal val binding: FragmentControlCenterBinding by FragmentViewBindingProperty(
        DefaultViewBinder(FragmentControlCenterBinding::class.java)
    )

    /**
     * Holds at most one dialog. Each show dismisses the previous one, the connected and not-found
     * handlers dismiss it, and onDestroyView clears it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Kept so that a new scan result replaces the open found-accessory dialog instead of stacking
     * a second one.
     */
    private var foundNewAccessoryDialog: AlertDialog? = null

    private var controlsAdapter: ControlsAdapter? = null

    /**
     * Listens for location provider changes only between onResume and onPause.
     */
    private var locationReceiver = LocationBroadcastReceiver()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the subscriptions, because updateControls and the toolbar handler use
        // controlsAdapter and toolbarBinding, which are created here.
        initViews()
        with(viewModel) {
            subscribe(controlModelList, ::updateControls)
            subscribe(toolbarLightSwitchButtonData, ::onToolbarLightSwitchDataUpdated)
            subscribe(accessoryConnectedData, ::onAccessoryConnectionUpdate)
            subscribe(accessoryNotFoundData, ::showAccessoryNotFound)
            subscribe(informationElementModelList, ::foundNewAccessory)
            subscribeEvent(colorSettingsData, ::showColorSettings)
            subscribeEvent(loadingType, ::showLoading)
            subscribeEvent(helpInformationType) { showHelpInformation() }
            subscribeEvent(locationType, ::showLocationType)
            subscribeEvent(voiceQueryResult, ::updateVoiceQueryResult)
            subscribeEvent(updateShortcutState, ::onUpdateShortcutState)

            // This flow is collected in the view lifecycle scope, so it stops when the view is
            // destroyed.
            showRateAppDialog
                .onEach { state -> openRateAppDialog(state) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // The bottom bar height follows uiRepository.bottomHeight. Collection runs only while the
        // view is at least STARTED and restarts each time it returns there.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiRepository.bottomHeight.collect {
                    binding.bottomBar.layoutParams.height = it
                }
            }
        }
    }

    private fun initViews() {
        toolbarBinding = ToolbarControlCenterBinding.inflate(
            LayoutInflater.from(context),
            binding.toolbar,
            false
        )
        enableBackPress()
        controlsAdapter = ControlsAdapter(OnControlClickListenerImpl())
        val divider = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)

        with(binding) {
            rvControls.layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
            rvControls.adapter = controlsAdapter
            rvControls.addItemDecoration(divider)
            // With no item animator, list updates are drawn directly, without item change
            // animations.
            rvControls.itemAnimator = null

            toolbar.addView(toolbarBinding.root)
            with(toolbarBinding) {
                ivSettings.setOnClickListener { showSettings() }
                // Setting isChecked in code (see onToolbarLightSwitchDataUpdated) also fires this
                // listener. The isPressed check makes sure only a real user press reaches the view
                // model, so state pushed from the view model is not sent back as a new power
                // command.
                cbPowerAll.setOnCheckedChangeListener { button, checked ->
                    if (button.isPressed) {
                        viewModel.onChangePowerStateEvent(checked)
                    }
                }
            }

            // The composition is disposed when the view tree's lifecycle is destroyed, so it lives
            // as long as the fragment's view, not the fragment itself.
            cwRateDialog.setContentWithStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed) {
                RateAppDialog(rateAppClick = { viewModel.rateDialogClick(it) })
            }

            cwProSceneLoader.setContentWithStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed) {
                ProSceneLoaderFullScreen()
            }
        }
    }

    /**
     * Any other RateAppState value is ignored here.
     */
    private fun openRateAppDialog(rateAppState: RateAppState) {
        when (rateAppState) {
            RateAppState.SHOW_PLAY_DIALOG -> openPlayRateDialog()
            RateAppState.NAVIGATE_TO_PLAY_MARKET -> navigation.toGooglePlay(cont = this)
            else -> Unit
        }
    }

    /**
     * The in-app review request is asynchronous. If it succeeds, the review flow is launched and
     * its outcome is only logged. If it fails, the user is sent to the Play Store page instead, so
     * a failed request still leads to a rating path.
     */
    private fun openPlayRateDialog() {
        val manager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val flow = manager.launchReviewFlow(requireActivity(), task.result)
                flow.addOnCompleteListener { _ ->
                    Timber.d("Review complete.")
                }
                flow.addOnSuccessListener {
                    Timber.d("Review success.")
                }
                flow.addOnFailureListener { e ->
                    Timber.e(e, "Review failure.")
                }
            } else {
                navigation.toGooglePlay(cont = this)
            }
        }
    }

    internal fun showColorSettings(data: ColorSettingsData) {
        // The tag lookup stops a second color dialog from opening when the event arrives again
        // while one is already shown.
        if (childFragmentManager.findFragmentByTag(LightColorSettingsDialogFragment::class.qualifiedName) == null) {
            LightColorSettingsDialogFragment.newInstance(ColorSettingsType.Light(data))
                .show(childFragmentManager, LightColorSettingsDialogFragment::class.qualifiedName)
        }
    }

    /**
     * Each LocationType leads to one action: asking for the permission, asking to turn location on
     * (the result goes back through onLocationEnabledResult), or opening the app's permission
     * settings. Any other value does nothing.
     */
    internal fun showLocationType(type: LocationType) {
        when (type) {
            LocationType.ASK_PERMISSION ->
                showLocationPermission()
            LocationType.ASK_TURN_ON ->
                turnOnLocationHelper.showTurningOnLocation(locationHelperLauncher) {
                    viewModel.onLocationEnabledResult(it)
                }
            LocationType.OPEN_PERMISSION_SETTINGS ->
                navigation.toPermissionsSettings(cont = this)
            else -> Unit
        }
    }

    private fun showLocationPermission() {
        dialogFactory.showLocationPermission(
            positiveAction = {
                lifecycleScope.launch {
                    val result = locationAvailabilityManager.checkPermissions(requireActivity())
                    viewModel.handleLocationPermissionResult(result)
                }
            },
            negativeAction = {
                viewModel.locationPermissionDenied()
            }
        )
    }

    override fun onResume() {
        super.onResume()
        childFragmentManager.clearBackStack()
        requireContext().registerReceiver(locationReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        // Rebinds every row, so the list is redrawn on each resume, for example after coming back
        // from the settings or scene screens.
        controlsAdapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Undoes the registration from onResume. Removing either call breaks the pairing.
        requireContext().unregisterReceiver(locationReceiver)
    }

    override fun onDestroyView() {
        // The progress dialog belongs to the activity window, so it is dismissed and dropped here
        // rather than left showing after the view is gone.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    internal fun onToolbarLightSwitchDataUpdated(data: ToolbarLightSwitchButtonData) {
        with(toolbarBinding) {
            cbPowerAll.isVisible = data.isVisible
            // This triggers the checkbox listener, but isPressed is false, so nothing is sent back
            // to the view model.
            cbPowerAll.isChecked = data.isTurnedOn
        }
    }

    internal fun updateControls(controlModelList: List<ControlModelItem>) {
        controlsAdapter?.setData(controlModelList)
    }

    /**
     * Dismisses the connecting progress dialog before showing the result. Confirming calls
     * onAccessoryPairingFinished.
     */
    private fun showAccessoryConnected(accessoryName: String, ssid: String) {
        progressDialog?.dismiss()
        dialogFactory.showAccessoryConnected(
            accessoryName = accessoryName,
            ssid = ssid,
            positiveAction = {
                viewModel.onAccessoryPairingFinished()
            }
        )
    }

    /**
     * The scan results are captured by the positive action and handed on to the accessory picker.
     * Declining rejects the accessory.
     */
    internal fun foundNewAccessory(scanResults: List<InformationElementModel>) {
        foundNewAccessoryDialog?.dismiss()
        foundNewAccessoryDialog = dialogFactory.foundNewAccessory(
            positiveAction = { showNewAccessoryPickerDialogFragment(scanResults) },
            negativeAction = { onCancelConnect() },
        )
    }

    /**
     * The picker returns a Bundle. From API 33 (TIRAMISU) the typed getParcelable is used, and the
     * deprecated form is used below that. A missing result is ignored. Cancel rejects the
     * accessory. Confirm must carry an AccessoryModel, or the cast throws.
     */
    private fun showNewAccessoryPickerDialogFragment(scanResults: List<InformationElementModel>) =
        NewAccessoryPickerDialogFragment.showOn(this, scanResults) {
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "arg_fragment_dialog_result",
                    BaseDialogResult::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<BaseDialogResult<*>>("arg_fragment_dialog_result")
            }
            result?.apply {
                when (this) {
                    BaseDialogResult.Cancel -> onCancelConnect()
                    is BaseDialogResult.Confirm ->
                        onConnectToAccessory(data as AccessoryModel)
                }
            }
        }

    private fun showHelpInformation() {
        navigation.toHelpInformation(cont = this)
    }

    internal fun showAccessoryNotFound(data: AccessoryNotFoundData) {
        progressDialog?.dismiss()
        dialogFactory.showAccessoryNotFound(
            data = data,
            positiveAction = {
                viewModel.onAccessoryPairingFinished()
            }
        )
    }

    /**
     * This is the second step of pairing, after an accessory is picked. The result bundle is read
     * the same way as in the picker.
     */
    private fun onConnectToAccessory(accessoryModel: AccessoryModel) {
        Timber.tag("TAG_CONNECT_WIFI").d("onConnectToAccessory")
        WiFiConfigurationDialogFragment.showOn(this, accessoryModel) {
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "arg_fragment_dialog_result",
                    BaseDialogResult::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<BaseDialogResult<*>>("arg_fragment_dialog_result")
            }
            result?.apply {
                when (this) {
                    BaseDialogResult.Cancel -> onCancelConnect()
                    is BaseDialogResult.Confirm ->
                        with(data as WifiConfigurationResult) {
                            viewModel.onAccessoryAdded(
                                accessoryModel = this.accessoryModel,
                                ssid = ssid,
                                password = password
                            )
                        }
                }
            }
        }
    }

    /**
     * Not cancelable, so it stays on screen until the connected or not-found handler dismisses it
     * or the view is destroyed.
     */
    private fun showConnectingAccessory(accessoryName: String, ssid: String) {
        progressDialog?.dismiss()
        progressDialog = ProgressDialog.show(
            requireActivity(),
            null,
            ResourceUtils.getString(
                R.string.connecting_accessory,
                accessoryName,
                ssid
            )
        )
        progressDialog?.setCancelable(false)
    }

    internal fun onAccessoryConnectionUpdate(data: AccessoryData) {
        // Only CONNECTING and CONNECTED change the UI. Any other connection type is ignored.
        when (data.connectionType) {
            AccessoryData.ConnectionType.CONNECTING ->
                showConnectingAccessory(data.accessoryName, data.ssid)

            AccessoryData.ConnectionType.CONNECTED ->
                showAccessoryConnected(data.accessoryName, data.ssid)

            else -> Unit
        }
    }

    private fun onCancelConnect() = viewModel.onAccessoryRejected()

    internal fun showLoading(type: LoadingType) = with(binding.pbLoading) {
        // The when has no else branch, so adding a new LoadingType value needs a new branch here.
        visibility = when (type) {
            LoadingType.SHOW -> View.VISIBLE
            LoadingType.HIDE -> View.GONE
        }
    }

    /**
     * A color picked in the color settings dialog is handed to the view model as an updated
     * ControlModel.
     */
    override fun onLightColorSelected(controlModel: ControlModel) {
        viewModel.onLightChanged(controlModel)
    }

    /**
     * Power color selections are ignored on this screen.
     */
    override fun onPowerColorSelected(powerSettingsModel: PowerSettingsModel) {}

    /**
     * The UiText is resolved against the current context, so it works for both plain strings and
     * resources.
     */
    internal fun updateVoiceQueryResult(text: UiText) {
        val message = text.asString(requireContext())
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * state.toastMessage is passed to getString, so it must be a string resource id.
     */
    internal fun onUpdateShortcutState(state: UpdateShortcutState) {
        Toast.makeText(
            requireContext(),
            getString(state.toastMessage),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun onAccessoryInfoClick(accessoryModel: AccessoryModel) {
        navigation.toAccessorySettingActivity(cont = this, accessoryModel)
    }

    /**
     * The settings screen callback feeds the same onAccessoryAdded path that the Wi-Fi
     * configuration dialog uses.
     */
    private fun showSettings() = navigation.toSettings(this) {
        viewModel.onAccessoryAdded(
            accessoryModel = it.accessoryModel,
            ssid = it.ssid,
            password = it.password
        )
    }

    /**
     * Declared as an inner class, so it can reach the fragment's viewModel, navigation and
     * requireContext for the adapter's callbacks.
     */
    inner class OnControlClickListenerImpl : OnControlClickListener {
        override fun onAccessoryInfoClick(accessoryModel: AccessoryModel) =
            this@ControlCenterFragment.onAccessoryInfoClick(accessoryModel)

        override fun openSettings(type: SettingType) {
            when (type) {
                is SettingType.Color -> viewModel.openColorSettings(type.control)
                is SettingType.Scene -> navigateToSceneActivity(type.control.accessoryModel)
            }
        }

        private fun navigateToSceneActivity(accessoryModel: AccessoryModel?) {
            // Regular scene support is checked first, so an accessory that supports both opens the
            // scene screen. A null accessory, or one that supports neither, does nothing.
            if (accessoryModel?.isSceneSupport() == true) {
                navigation.toSceneActivity(cont = this@ControlCenterFragment, accessoryModel?.serialNumber)
            } else if (accessoryModel?.isProSceneSupport() == true) {
                navigation.toProSceneActivity(cont = this@ControlCenterFragment, accessoryModel?.serialNumber)
            }
        }

        override fun updateLighting(data: UpdateLighting) =
            viewModel.updateLighting(data)

        /**
         * The control argument is not used. Polling is stopped as a whole and only resumes when
         * unfreezePolling is called, so the two calls have to come in pairs.
         */
        override fun freezePolling(control: ControlModel) {
            viewModel.stopPolling()
        }

        override fun unfreezePolling(control: ControlModel) {
            viewModel.startPolling()
        }

        /**
         * The current context is passed along with the control so the view model can update the
         * device's dynamic shortcuts. The outcome comes back through updateShortcutState as a
         * toast.
         */
        override fun onAccessoryLongClick(control: ControlModel) {
            viewModel.updateDynamicShortcutsForDevice(requireContext(), control)
        }
    }
}
