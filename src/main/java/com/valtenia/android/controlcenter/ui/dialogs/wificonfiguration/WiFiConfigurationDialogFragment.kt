/*
 * Dialog where the user picks a scanned Wi-Fi network and enters a password for the accessory
 * passed in its arguments. UI events go to WiFiConfigurationVM, and its LiveData drives the OK
 * button, the password row, the network spinner, the error toasts and the final confirmation. On
 * confirmation the data goes to an OnConfirmListener found on attach, or otherwise to a fragment
 * result that showOn listens for. The Cancel button and back both post a Cancel result, and the
 * dialog dismisses itself whenever it stops.
 */
package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.support5HzNetwork
import com.valtenia.android.controlcenter.databinding.DialogFragmentWiFiConfigurationBinding
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.shared.ui.base.BaseDialogResult
import com.valtenia.android.controlcenter.shared.ui.base.BaseFragment
import com.valtenia.android.controlcenter.shared.ui.base.subscribe
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty
import com.valtenia.android.controlcenter.utils.SimpleTextWatcher
import com.valtenia.android.controlcenter.utils.UiText
import dagger.hilt.android.AndroidEntryPoint

private const val KEY_CALLBACK_BUNDLE = "WIFI_CONFIGURATION_DIALOG_FRAGMENT_RESULT"

@AndroidEntryPoint
class WiFiConfigurationDialogFragment : Hilt_WiFiConfigurationDialogFragment(R.layout.dialog_fragment_wi_fi_configuration) {

    private val binding by FragmentViewBindingProperty(DefaultViewBinder(DialogFragmentWiFiConfigurationBinding::class.java))

    /**
     * The view model reads the accessory from its SavedStateHandle under "arg_accessory", which
     * viewModels() fills from these arguments, so that key and ARG_ACCESSORY must stay equal.
     */
    override val viewModel: WiFiConfigurationVM by viewModels()

    /**
     * Set in onCreate from the arguments; if the fragment has no arguments it stays unset and any
     * later read throws.
     */
    private lateinit var accessoryModel: AccessoryModel

    private var networkAdapter: NetworkAdapter? = null

    private var onConfirmListener: OnConfirmListener? = null

    @Deprecated("Use showOn method with callback")
    interface OnConfirmListener {
        fun onWiFiConfigurationConfirm(accessoryModel: AccessoryModel, ssid: String, password: String?)
    }

    /**
     * Both branches throw if the bundle lacks the accessory; API 33 and above use the typed
     * getParcelable overload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            accessoryModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_ACCESSORY, AccessoryModel::class.java)!!
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(ARG_ACCESSORY)!!
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The host activity wins over the parent fragment; when neither implements the listener it
     * stays null, and onWifiConfirmed falls back to the fragment result.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        when {
            context is OnConfirmListener -> this.onConfirmListener = context
            parentFragment is OnConfirmListener -> this.onConfirmListener = parentFragment as OnConfirmListener
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the observers, so the spinner adapter exists when the first
        // network list arrives.
        initViews()
        subscribe(viewModel.onConfirmButtonUpdated, ::onConfirmButtonUpdated)
        subscribe(viewModel.securityTypeUpdated, ::securityTypeUpdated)
        subscribe(viewModel.onWifiConfirmed, ::onWifiConfirmed)
        subscribeEvent(viewModel.showErrorMessage, ::showErrorMessage)
        subscribe(viewModel.onNetworksUpdated, ::onNetworksUpdated)
    }

    private fun initViews() = with(binding) {
        // Cancel stops the view model directly, which unregisters it from WiFiManager, and then
        // posts Cancel to the parent fragment.
        btnCancel.setOnClickListener {
            dismiss()
            viewModel.onStop()
            setFragmentResult(
                BaseDialogResult.Cancel
            )
        }
        // The progress overlay stays up until showErrorMessage hides it or a confirmation
        // dismisses the dialog.
        btnOk.setOnClickListener {
            rlProgress.isVisible = true
            viewModel.onConfigurationConfirm()
        }
        etPassword.addTextChangedListener(object : SimpleTextWatcher() {
            // Every edit sends the whole text, and the view model recomputes whether OK is
            // enabled.
            override fun afterTextChanged(s: Editable?) {
                viewModel.onPasswordChanged(s.toString())
            }
        })
        networkAdapter = NetworkAdapter()
        spNetworks.adapter = networkAdapter
        spNetworks.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Selections made by setSelection in onNetworksUpdated also arrive here, which keeps
            // the view model's network in step with the spinner.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.onNetworkChanged(parent?.getItemAtPosition(position) as InformationElementModel)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The password is shown in plain text only while the icon is held down
        ivPasswordState.setOnTouchListener { _, event ->
            when {
                event?.action == MotionEvent.ACTION_DOWN -> {
                    etPassword.transformationMethod = null
                    // Swapping the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    etPassword.setSelection(etPassword.length())
                    ivPasswordState.setImageResource(R.drawable.ic_password_invisible_24dp)
                }
                event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL -> {
                    etPassword.transformationMethod = PasswordTransformationMethod()
                    etPassword.setSelection(etPassword.length())
                    ivPasswordState.setImageResource(R.drawable.ic_password_visible_24dp)
                }
            }
            // Returning true consumes ACTION_DOWN; otherwise the later UP or CANCEL would not
            // reach this listener and the password would stay visible.
            true
        }
    }

    /**
     * The dialog closes whenever the fragment stops; allowing state loss avoids the exception
     * dismiss throws once state has been saved.
     */
    override fun onStop() {
        super.onStop()
        dismissAllowingStateLoss()
    }

    private fun onConfirmButtonUpdated(isEnabled: Boolean) = with(binding) {
        btnOk.isEnabled = isEnabled
    }

    /**
     * The view model sends true only for networks that support WPA, so the password row is hidden
     * for all others.
     */
    private fun securityTypeUpdated(isVisible: Boolean) = with(binding) {
        rlPassword.isVisible = isVisible
    }

    private fun onNetworksUpdated(infoElements: List<InformationElementModel>) = with(binding) {
        // The old selection is kept before the adapter data is replaced; its index is then looked
        // up in the adapter's new list. When nothing was selected or the item is gone, the first
        // network is selected, as the spinner itself does after a data change.
        val selectedItem = binding.spNetworks.selectedItem
        // An empty scan is ignored, so the spinner keeps its last list; passing it to setData
        // would clear the rows.
        if (infoElements.isEmpty()) return@with
        networkAdapter?.setData(filterNetwork(infoElements))
        // Matching uses InformationElementModel equality. For example, if the old selection now
        // sits at index 2 of the merged list, position becomes 2.
        val position = (0 until (networkAdapter?.count ?: 0))
            .firstOrNull { networkAdapter?.getItem(it) == selectedItem } ?: 0
        spNetworks.setSelection(position)
    }

    private fun showErrorMessage(error: UiText) {
        Toast.makeText(requireActivity(), error.asString(requireContext()), Toast.LENGTH_SHORT).show()
        // Hiding the overlay lets the user press OK again after a failed send.
        binding.rlProgress.isVisible = false
    }

    private fun onWifiConfirmed(wifiData: WifiData) {
        // A listener found in onAttach takes priority; the fragment result is sent only when there
        // is none.
        dismiss()
        val onConfirmListener = this.onConfirmListener
        if (onConfirmListener == null) {
            setFragmentResult(
                BaseDialogResult.Confirm(
                    WifiConfigurationResult(accessoryModel, wifiData.ssid, wifiData.password)
                )
            )
        } else {
            onConfirmListener.onWiFiConfigurationConfirm(
                accessoryModel, wifiData.ssid, wifiData.password
            )
        }
    }

    /**
     * The result goes through the parent fragment's fragment manager, which is the same one showOn
     * registers its listener on. With no parent fragment, nothing is sent.
     */
    private fun setFragmentResult(data: BaseDialogResult<WifiConfigurationResult>) {
        parentFragment?.setFragmentResult(
            REQUEST_KEY, buildResultBundle(data)
        )
    }

    private fun buildResultBundle(data: BaseDialogResult<WifiConfigurationResult>) = bundleOf(
        FRAGMENT_DIALOG_RESULT to data
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back posts Cancel like the Cancel button does, but does not call viewModel.onStop
        // itself.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                super.onBackPressed()
                setFragmentResult(
                    BaseDialogResult.Cancel
                )
            }
        }
    }

    // Accessories without 5 GHz support only get networks below 5000 MHz
    private fun filterNetwork(infoElements: List<InformationElementModel>): List<InformationElementModel> {
        // For example, a network at 2437 MHz is kept and one at 5180 MHz is dropped.
        return if (accessoryModel.support5HzNetwork()) infoElements
        else infoElements.filter { it.frequency < 5000 }
    }

    companion object {
        private const val ARG_ACCESSORY = "arg_accessory"
        private const val REQUEST_KEY = "WIFI_CONFIGURATION_DIALOG_FRAGMENT_RESULT"
        private const val FRAGMENT_DIALOG_RESULT = "arg_fragment_dialog_result"

        @Deprecated("Use showOn method")
        fun newInstance(accessoryModel: AccessoryModel) = WiFiConfigurationDialogFragment().apply {
            arguments = bundleOf(ARG_ACCESSORY to accessoryModel)
        }

        /**
         * The listener is registered on the given fragment and the dialog is shown on that
         * fragment's child manager, so the fragment becomes parentFragment and receives the
         * result. The callback gets the whole bundle, with the BaseDialogResult stored under
         * FRAGMENT_DIALOG_RESULT.
         */
        fun showOn(fragment: BaseFragment, accessoryModel: AccessoryModel, callback: (Bundle) -> Unit) {
            val dialogFragment = WiFiConfigurationDialogFragment().apply {
                arguments = bundleOf(ARG_ACCESSORY to accessoryModel)
            }
            fragment.setFragmentResultListener(REQUEST_KEY) { key, result ->
                if (key == REQUEST_KEY) {
                    callback(result)
                }
            }
            dialogFragment.show(fragment.childFragmentManager, null)
        }
    }
}
