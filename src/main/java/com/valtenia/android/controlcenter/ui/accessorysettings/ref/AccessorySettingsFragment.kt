/*
 * Shows the settings screen for one accessory, where a ViewModel feeds rows to a RecyclerView
 * adapter and user input on the rows goes back to the ViewModel. In onViewCreated the views and
 * adapter are built first, then the ViewModel's streams are subscribed, and only then is UI data
 * requested. One stream drives a firmware-update alert whose progress bar is updated in place by a
 * second stream. Another stream drives a chain of remote-control pairing dialogs (started, failed,
 * success) shown in the child fragment manager. Row navigation events are passed to INavigation
 * together with the row's AccessoryModel.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.databinding.FragmentAccessorySettingsRefBinding
import com.valtenia.android.controlcenter.databinding.ToolbarAccessorySettingsBinding
import com.valtenia.android.controlcenter.navigation.INavigation
import com.valtenia.android.controlcenter.observers.FwUploadProgress
import com.valtenia.android.controlcenter.shared.ui.base.subscribe
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsAdapter
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsNavigationClickType
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsProgress
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsRemoveControlProgress
import com.valtenia.android.controlcenter.ui.dialogs.remotecontrol.RemoteControlPairingFailedFragment
import com.valtenia.android.controlcenter.ui.dialogs.remotecontrol.RemoteControlPairingStartedFragment
import com.valtenia.android.controlcenter.ui.dialogs.remotecontrol.RemoteControlSuccessfullyPairedFragment
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AccessorySettingsFragment :
    Hilt_AccessorySettingsFragment(R.layout.fragment_accessory_settings_ref),
    RemoteControlPairingStartedFragment.RemoteControlPairingStartedListener {

    /**
     * The binding is resolved from the fragment's view, so it is only usable between view creation
     * and view destruction.
     */
    private val binding by FragmentViewBindingProperty(DefaultViewBinder(FragmentAccessorySettingsRefBinding::class.java))

    override val viewModel: AccessorySettingsVM by viewModels()

    private lateinit var toolbarBinding: ToolbarAccessorySettingsBinding

    private lateinit var asAdapter: AccessorySettingsAdapter

    @Inject
    lateinit var dialogFactory: AccessorySettingsProgressDialog

    @Inject
    lateinit var navigation: INavigation

    /**
     * Holds the one firmware alert at a time; showAlert replaces it and onDestroyView clears it.
     */
    private var firmwareDialog: AlertDialog? = null
    /**
     * These fields keep the last shown instance of each pairing dialog so that a repeat state does
     * not stack a second copy.
     */
    private var remoteControlPairingStartedDialog: RemoteControlPairingStartedFragment? = null
    private var remoteControlPairingFailedDialog: RemoteControlPairingFailedFragment? = null
    private var remoteControlSuccessfullyPairedDialog: RemoteControlSuccessfullyPairedFragment? = null

    /**
     * initViews must run before the subscriptions, because the bound reference asAdapter::setData
     * reads the lateinit adapter and would throw if it were not yet set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        subscribe(viewModel.accessorySettingsData, asAdapter::setData)
        subscribeEvent(viewModel.openAccessorySettingScreen, ::navigateTo)
        subscribe(viewModel.accessorySettingsProgress, ::showAlert)
        subscribe(viewModel.fwUploadProgress, ::setFwUploadProgress)
        subscribe(
            viewModel.accessorySettingsRemoveControlProgress,
            ::setRemoveControlProgress
        )

        // Data is requested after all subscriptions are in place, so the first emissions already
        // have observers.
        viewModel.requestUiData()
    }

    internal fun setFwUploadProgress(fwUploadProgress: FwUploadProgress) {
        // Progress is dropped when no alert is open or the alert's layout has no pbUpload view.
        val pbProgress = firmwareDialog?.findViewById<ProgressBar?>(R.id.pbUpload) ?: return
        pbProgress.progress = fwUploadProgress.currentValue
    }

    internal fun showAlert(accessorySettingsProgress: AccessorySettingsProgress) {
        // The previous alert is dismissed first, so a new progress state replaces the old dialog
        // instead of stacking on it.
        firmwareDialog?.dismiss()
        firmwareDialog = dialogFactory.showNewFwAvailableDialogWithButtons(
            accessorySettingsProgress,
            positiveAction = {
                viewModel.onFwAlertClick(accessorySettingsProgress)
            },
            negativeAction = {
                //ignore
            }
        )
        firmwareDialog?.show()
    }

    override fun onDestroyView() {
        // Clearing the reference also makes later upload progress updates return early until a new
        // alert is shown.
        firmwareDialog?.dismiss()
        firmwareDialog = null
        super.onDestroyView()
    }

    private fun initViews() {
        // The toolbar layout is inflated without attaching it, and it is added to binding.toolbar
        // by hand further down.
        toolbarBinding = ToolbarAccessorySettingsBinding.inflate(
            LayoutInflater.from(context), binding.toolbar, false
        )

        binding.run {
            asAdapter = AccessorySettingsAdapter(
                clickListener = viewModel::onItemClick,
                onAutoBrightnessChangedListener = viewModel::onAutoBrightnessChanged,
                onWifiBrightnessChangedListener = viewModel::onWifiBrightnessChanged,
            )
            rvContent.run {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                adapter = asAdapter
                // With no item animator, setData updates rows without change animations.
                itemAnimator = null
            }
            toolbar.addView(toolbarBinding.root)
            toolbarBinding.tvBack.setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    internal fun navigateTo(navData: AccessorySettingsNavigationClickType) {
        // Each navigation type maps to one INavigation call, passing this fragment and the row's
        // accessory.
        when (navData) {
            is AccessorySettingsNavigationClickType.OpenPowerOnBehaviorSettings ->
                openPowerOnBehaviorSettings(navData.accessoryModel)
            is AccessorySettingsNavigationClickType.OpenBatterySettingsSettings ->
                openBatterySettings(navData.accessoryModel)
        }
    }

    private fun openPowerOnBehaviorSettings(accessoryModel: AccessoryModel) {
        navigation.toPowerOnBehaviorSettings(this, accessoryModel)
    }

    private fun openBatterySettings(accessoryModel: AccessoryModel) {
        navigation.toBatterySettings(this, accessoryModel)
    }

    companion object {
        @JvmStatic
        fun newInstance(accessoryModel: AccessoryModel) =
            AccessorySettingsFragment().apply {
                arguments = Bundle().apply {
                    // The accessory travels in the fragment arguments under the "arg_accessory"
                    // key.
                    putParcelable("arg_accessory", accessoryModel)
                }
            }
    }

    /**
     * Called by the pairing-started dialog when the user cancels it; the fragment only forwards
     * this to the ViewModel.
     */
    override fun onRemoteControlPairingCancelled() {
        viewModel.onRemoteControlPairingCancelled()
    }

    internal fun setRemoveControlProgress(value: AccessorySettingsRemoveControlProgress) {
        setRemoveControlDialogState(value)
    }

    private fun setRemoveControlDialogState(value: AccessorySettingsRemoveControlProgress) {
        // States flagged as external are ignored here, and any state not matched below is ignored
        // as well.
        if (!value.external) {
            when (value) {
                is AccessorySettingsRemoveControlProgress.PairingStarted -> {
                    showRemoteControlPairingStartedDialog()
                }
                is AccessorySettingsRemoveControlProgress.PairingFailed -> {
                    showRemoteControlPairingFailedDialog()
                }
                is AccessorySettingsRemoveControlProgress.PairingCancelledByUser -> {
                    hideRemoteControlPairingStartedDialog()
                }
                is AccessorySettingsRemoveControlProgress.PairedSuccesfully -> {
                    // On success the started dialog is closed before the success dialog opens, so
                    // only one of them is on screen.
                    hideRemoteControlPairingStartedDialog()
                    showRemoteControlSuccessfullyPairedDialog()
                }
                else -> {}
            }
        }
    }

    private fun showRemoteControlPairingStartedDialog(){
        // If the started dialog is already visible, a repeated PairingStarted state changes
        // nothing.
        if (remoteControlPairingStartedDialog?.isVisible==true) return

        // A stale instance that is not visible is dismissed before a fresh one replaces the
        // reference.
        remoteControlPairingStartedDialog?.dismiss()
        remoteControlPairingStartedDialog = RemoteControlPairingStartedFragment
            .newInstance()
        // It is shown with no tag; a copy restored after recreation is found by type when hiding.
        remoteControlPairingStartedDialog?.show(childFragmentManager, null)
    }

    private fun hideRemoteControlPairingStartedDialog(){
        remoteControlPairingStartedDialog?.dismiss()
        // Dismissing the field alone misses a copy that the child fragment manager restored after
        // recreation, because the field is null then; scanning by type closes those copies too.
        childFragmentManager.fragments.filterIsInstance<RemoteControlPairingStartedFragment>()
            .forEach { it.dismiss() }
    }

    private fun showRemoteControlPairingFailedDialog(){
        // A failure first closes any pairing-started dialog, then shows the failed dialog unless
        // one is already visible.
        hideRemoteControlPairingStartedDialog()
        if (remoteControlPairingFailedDialog?.isVisible==true) return
        remoteControlPairingFailedDialog?.dismiss()
        remoteControlPairingFailedDialog = RemoteControlPairingFailedFragment.newInstance()
        remoteControlPairingFailedDialog?.show(childFragmentManager, null)
    }

    private fun showRemoteControlSuccessfullyPairedDialog() {
        // Same pattern as the failure path: close the started dialog, skip if a success dialog is
        // already visible, otherwise replace and show.
        hideRemoteControlPairingStartedDialog()
        if (remoteControlSuccessfullyPairedDialog?.isVisible==true) return
        remoteControlSuccessfullyPairedDialog?.dismiss()
        remoteControlSuccessfullyPairedDialog = RemoteControlSuccessfullyPairedFragment.newInstance()
        remoteControlSuccessfullyPairedDialog?.show(childFragmentManager, null)
    }
}
